/*
 * Robolectric tests for the aunt ranking screen opened from the home tab's ranking button. They
 * cover the first page and its top entry, the type filter chosen from the title popup, rank badges
 * after scrolling, and paging plus an offline refresh. ranking() starts the main screen anew for
 * each test. rows() counts only aunt rows by subtracting header and footer views, and row() builds
 * the view at an adapter position, where position 0 is the pull header.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.widget.XListView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The ranking of aunts, opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class PaiHangBangTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Starts the shared backend once before any test in this class.
		BackendServer.start();
	}

	/** Splash, Main, the home tab, then its ranking button. */
	private static PaiHangBang_Activity ranking() throws Exception {
		HomeActivity home = (HomeActivity) AppDriver.tab(AppDriver.startMain(), 0);
		return AppDriver.open(home, R.id.home_layout_wyphb, PaiHangBang_Activity.class);
	}

	/** The texts row i of the list shows (row 0 is the pull header). */
	private static List<String> row(ListView list, int position) {
		// Passing a null convertView builds a fresh row each time, so the texts come from the
		// adapter's data and not from a recycled child.
		return AppDriver.texts(list.getAdapter().getView(position, null, list));
	}

	/** The aunts the list holds, without its header and footer. */
	private static int rows(ListView list) {
		// For example, an adapter count of 12 with one header and one footer gives 10 aunts.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void rankingListsBestReviewedFirstFiltersByTypeAndOpensAnAunt() throws Exception {
		PaiHangBang_Activity ranking = ranking();
		ListView list = (ListView) ranking.findViewById(R.id.order_activity_listview);
		assertTrue(AppDriver.texts(ranking).contains("综合排行榜"));
		// The first page holds ten aunts, and the best reviewed one is at position 1, just under
		// the header.
		assertEquals(10, rows(list));
		assertTrue(row(list, 1).contains("吴翠英"));

		// Tapping the title opens the type popup, and latestPopup returns the most recently shown
		// one.
		ranking.findViewById(R.id.title_text).performClick();
		PopupWindow popup = AppDriver.latestPopup();
		popup.getContentView().findViewById(R.id.btn_yuesao).performClick();
		AppDriver.settle();
		// Picking a type must close the popup and narrow the list to that type's two aunts, in
		// ranking order.
		assertFalse(popup.isShowing());
		assertEquals(2, rows(list));
		assertTrue(row(list, 1).contains("马金凤"));
		assertTrue(row(list, 2).contains("刘淑珍"));

		// Position 2 is the second aunt; its own built view is passed to the click.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		// Reads the started intent directly and checks only the target class and that the
		// "employer" extra names the aunt.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AuntDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("employer").contains("刘淑珍"));
	}

	@Test
	public void scrolledDownOnlyTheTopThreeRowsWearARankBadge() throws Exception {
		ListView list = (ListView) ranking().findViewById(R.id.order_activity_listview);
		// Twenty scrolls of 100 pixels, then the first visible position must be past 3, so only
		// rows ranked below the top three are on screen.
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(100);
		}
		assertTrue(list.getFirstVisiblePosition() > 3);
		for (int i = 0; i < list.getChildCount(); i++) {
			View badge = list.getChildAt(i).findViewById(R.id.img_paiming);
			// Children without a badge view are skipped; those that have one must show no
			// drawable.
			if (badge != null) {
				assertNull(((ImageView) badge).getDrawable());
			}
		}
	}

	@Test
	public void aFullPageLetsTheNextPageLoadAndALostConnectionSaysSo() throws Exception {
		PaiHangBang_Activity ranking = ranking();
		XListView list = (XListView) ranking.findViewById(R.id.order_activity_listview);
		assertEquals(10, rows(list));
		// onLoadMore is called directly; because the first page was full, a second page of ten
		// loads, giving 20.
		ranking.onLoadMore();
		AppDriver.settle();
		assertEquals(20, rows(list));

		// A refresh while offline must show the network-error toast and keep the 20 rows already
		// loaded.
		AppDriver.offline(() -> {
			ranking.onRefresh();
			return null;
		});
		assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(20, rows(list));
	}
}
