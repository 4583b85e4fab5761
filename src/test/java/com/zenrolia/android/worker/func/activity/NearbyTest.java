/*
 * Robolectric tests that drive the app from the home tab into the nearby-nanny map, its bottom
 * panel and the paged list screen, against a backend server started once for the class. Every test
 * reaches the map through fromHome, which finds a home category by its "BIAOTI" value and follows
 * the activity it starts. The row helper reads adapter items as maps keyed by backend fields such
 * as "JULI" and "XINGMING". AppDriver.followNext turns the most recently started intent into the
 * next activity, so each click that opens a screen must come before its followNext call.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.main.NearbyBaoMuActivity;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Nearby nannies on the map, in its panel and in the list screen. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Runs once before any test in this class, so all tests here share one running backend.
		BackendServer.start();
	}

	@Test
	public void mapMarksNanniesNearestFirstAndHerMarkerOpensHerDetail() throws Exception {
		Activity map = fromHome("附近阿姨");
		assertTrue(map instanceof Nearby_Map_Activity);
		ListAdapter panel = ((ListView) map.findViewById(R.id.ay_listview)).getAdapter();
		// The footer text embeds the panel's adapter count, so the footer and the panel must agree
		// on how many nannies were found.
		assertEquals("共为您找到" + panel.getCount() + "位阿姨，点击或上滑查看列表", text(map, R.id.text_foot));
		// The nearby request "i_g_fujin" must have reached the backend over https.
		assertEquals("https", BackendServer.lastScheme("i_g_fujin"));
		// Pairwise check from index 1: each row's "JULI" must be no larger than the next row's.
		// With zero or one row the loop never runs and the check passes.
		for (int i = 1; i < panel.getCount(); i++) {
			assertTrue((Double) row(panel, i - 1).get("JULI") <= (Double) row(panel, i).get("JULI"));
		}

		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		// One overlay per panel row plus one more; for example, 5 rows must give 6 overlays.
		assertEquals(panel.getCount() + 1, baidu.getOverlays().size()); // her markers and the user's own
		// Overlay 1 is clicked but panel row 0's name is expected, so the other marker must sit at
		// overlay 0 and the nanny markers must follow in panel order.
		baidu.performMarkerClick((Marker) baidu.getOverlays().get(1));
		String name = (String) row(panel, 0).get("XINGMING");
		assertEquals(name, text(map, R.id.map_show_name));
		map.findViewById(R.id.map_show_qyxq).performClick();
		Activity detail = AppDriver.followNext();
		// A marker's detail button opens OtherAuntDetailActivity, whereas a panel row opens
		// AuntDetailActivity in the next test.
		assertTrue(detail instanceof OtherAuntDetailActivity);
		assertTrue(AppDriver.texts(detail).contains(name));

		// A map tap with a null point must remove the marker's info view, so its name view can no
		// longer be found.
		baidu.performMapClick(null);
		assertNull(map.findViewById(R.id.map_show_name));
	}

	@Test
	public void panelRowAndListScreenRowOpenTheNannyAndTheListPagesByTen() throws Exception {
		Activity map = fromHome("附近阿姨");
		ListView panel = (ListView) map.findViewById(R.id.ay_listview);
		String nearest = (String) row(panel.getAdapter(), 0).get("XINGMING");
		// Clicks panel position 0, the nearest nanny, with a null view.
		panel.performItemClick(null, 0, 0);
		Activity detail = AppDriver.followNext();
		assertTrue(detail instanceof AuntDetailActivity);
		assertTrue(AppDriver.texts(detail).contains(nearest));

		map.findViewById(R.id.img_title_dituliebiao).performClick();
		NearbyBaoMuActivity list = (NearbyBaoMuActivity) AppDriver.followNext();
		ListView rows = (ListView) list.findViewById(R.id.nearby_listview);
		// The adapter count includes the list's header and footer views, so a first page of ten
		// nannies gives 10 plus those views.
		assertEquals(10 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
		// Position 0 is the pull header, so position 1 is the first nanny, who must be the same
		// one as the map's nearest.
		rows.performItemClick(null, 1, 1); // the first row, under the pull header
		detail = AppDriver.followNext();
		assertTrue(AppDriver.texts(detail).contains(nearest));
		// Loads the next page directly, then settles so the response lands before the count is
		// read.
		list.onLoadMore();
		AppDriver.settle();
		// After the second page, the list must hold as many nannies as the map panel. For example,
		// a panel of 14 makes the list grow from 10 to 14 rows.
		assertEquals(panel.getAdapter().getCount() + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
	}

	@Test
	public void theListScreensBackButtonLeavesItWhenItsLoadFailed() throws Exception {
		Activity map = fromHome("附近阿姨");
		// Runs the click and follow while the backend is unreachable and returns the list activity
		// the lambda produced.
		Activity list = AppDriver.offline(() -> {
			map.findViewById(R.id.img_title_dituliebiao).performClick();
			return AppDriver.followNext();
		});
		assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.all_tab_title_back_layout).performClick();
		// Back must finish the screen even after its load failed.
		assertTrue(list.isFinishing());
	}

	/** Splash, Main, home tab, then the home category titled title. */
	static Activity fromHome(String title) throws Exception {
		// Tab 0 of a freshly started main screen.
		Activity home = AppDriver.tab(AppDriver.startMain(), 0);
		GridView grid = (GridView) home.findViewById(R.id.ayileixing_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The first grid item whose "BIAOTI" equals the title is clicked and its activity
			// returned.
			if (title.equals(row(grid.getAdapter(), i).get("BIAOTI"))) {
				grid.performItemClick(null, i, i);
				return AppDriver.followNext();
			}
		}
		// A missing category fails the test rather than returning null.
		throw new AssertionError("no category " + title);
	}

	private static Map<?, ?> row(ListAdapter adapter, int i) {
		// Adapter items must be maps, or this cast throws ClassCastException.
		return (Map<?, ?>) adapter.getItem(i);
	}
}
