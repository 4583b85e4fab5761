/*
 * Robolectric tests for the nanny search screen reached through the home tab's first nanny type.
 * They cover list content, the sort dialog, popup filters for salary, area, age and birthplace,
 * drawer filters, the load-more footer and the empty hint. names() reads the name each data row
 * renders, while tap, click and find locate popup rows by exact text. Filters build on each other
 * within a test, so each expected list depends on the choices made before it.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Searching nannies from the home tab's nanny types. */
@RunWith(RobolectricTestRunner.class)
public class SearchAuntTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Starts the shared backend once before any test in this class.
		BackendServer.start();
	}

	@Test
	public void liveInNannyTypeListsTheCitysLiveInNanniesAndOpensOne() throws Exception {
		SearchAuntActivity search = search();
		List<String> names = names(search);
		assertTrue(names.toString(), names.contains("王秀兰") && names.contains("杨春花"));
		assertFalse(names.toString(), names.contains("李桂芳") || names.contains("黄美玲"));

		ListView list = (ListView) search.findViewById(R.id.searchEmployerListView);
		// Adds 1 because position 0 is the list's header.
		list.performItemClick(null, names.indexOf("王秀兰") + 1, 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AuntDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("employer").contains("王秀兰"));
	}

	@Test
	public void sortOnTheFullListThenSalaryAndAreaNarrowTheSortedList() throws Exception {
		SearchAuntActivity search = search();
		search.findViewById(R.id.relativelayou_paixu).performClick();
		Activity sort = AppDriver.followNext();
		assertTrue(sort instanceof PaiXu_Dialog_Activity);
		sort.findViewById(R.id.px_qwgz).performClick();
		assertTrue(sort.isFinishing());
		// The sort dialog's result code and intent are handed to the search screen by hand, then
		// the screen is resumed and settled so it reloads sorted.
		shadowOf(search).receiveResult(new Intent(search, PaiXu_Dialog_Activity.class), shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(search);
		AppDriver.settle();
		// The full list in the order the chosen sort must give.
		assertEquals("[许玉兰, 吴秀梅, 高秀珍, 杨春花, 郑春梅, 王秀兰, 何凤英, 孙海燕, 林桂兰, 周桂英]", names(search).toString());

		// The salary choice narrows the sorted list to three nannies, still in sorted order.
		tap(search, R.id.search_chose_earnings_layout, "7000以上");
		assertEquals("[林桂兰, 周桂英, 冯丽]", names(search).toString());

		search.findViewById(R.id.search_title_chose_city_layout).performClick();
		// A district is clicked in the area popup; tap with id 0 then clicks only the sub-area row
		// in that same popup.
		click(popup(), "朝阳区");
		tap(search, 0, "望京");
		assertEquals("望京", ((TextView) search.findViewById(R.id.search_title_text)).getText().toString());
		assertEquals("[周桂英]", names(search).toString());

		search.findViewById(R.id.search_title_chose_city_layout).performClick();
		click(popup(), "朝阳区");
		// The sub-area choice in the child container clears the sub-area and keeps the district,
		// so two nannies return.
		click(popup().findViewById(R.id.category_child_container), "不限");
		AppDriver.settle();
		assertEquals("[林桂兰, 周桂英]", names(search).toString());
	}

	@Test
	public void moreRowsLoadOnDemandUntilTheLastPage() throws Exception {
		SearchAuntActivity search = search();
		assertEquals(10, names(search).size());
		ListView list = (ListView) search.findViewById(R.id.searchEmployerListView);
		// The last adapter position is the footer, which holds the load-more text.
		View more = find(list.getAdapter().getView(list.getCount() - 1, null, list), "查看更多");
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		AppDriver.settle();
		List<String> names = names(search);
		// The second page adds one nanny with no duplicate names, and the footer hides because no
		// page is left.
		assertEquals(11, names.size());
		assertEquals(names.size(), new java.util.HashSet<String>(names).size());
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void aFilterNoNannyMatchesShowsTheEmptyHint() throws Exception {
		SearchAuntActivity search = search();
		// The empty hint starts invisible while rows are present.
		assertEquals(View.INVISIBLE, search.findViewById(R.id.tv_zwsu).getVisibility());
		tap(search, R.id.search_chose_birthplace_layout, "湖南");
		assertTrue(names(search).isEmpty());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_zwsu).getVisibility());

		// The age filter stays in force when the birthplace choice is replaced, so only one nanny
		// matches both.
		tap(search, R.id.search_chose_age_layout, "30-40岁");
		tap(search, R.id.search_chose_birthplace_layout, "河南");
		assertEquals("[冯丽]", names(search).toString());
	}

	@Test
	public void drawerChoicesOnTheFullListAndWithABirthplace() throws Exception {
		SearchAuntActivity search = search();
		drawer(search, R.id.btn_xz_tp);
		// Each drawer choice replaces the last one applied through the drawer, as the second
		// choice brings back all ten.
		assertEquals("[王秀兰, 周桂英]", names(search).toString());
		drawer(search, R.id.btn_xz_bx);
		assertEquals(10, names(search).size());
		drawer(search, R.id.btn_xl_xx);
		assertEquals("[杨春花]", names(search).toString());

		tap(search, R.id.search_chose_birthplace_layout, "河南");
		// The last drawer choice stays in force, and with this birthplace no nanny matches.
		assertTrue(names(search).isEmpty());
	}

	/** Opens the filter drawer, taps the choice with this id and confirms. */
	private static void drawer(Activity search, int id) {
		// Opens the drawer, taps the choice, then confirms; the list reloads only after
		// confirming.
		search.findViewById(R.id.relativelayou_shaixuan).performClick();
		search.findViewById(id).performClick();
		search.findViewById(R.id.sx_queding_layout).performClick();
		AppDriver.settle();
	}

	/** Splash, then Main (through Welcome on a first launch), then the home tab's first nanny type. */
	private static SearchAuntActivity search() throws Exception {
		Activity home = AppDriver.tab(AppDriver.startMain(), 0);
		GridView grid = (GridView) home.findViewById(R.id.ayileixing_gridview);
		// Clicks the first grid item, passing its child view and item id.
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		return (SearchAuntActivity) AppDriver.followNext();
	}

	/** Clicks the view with the given id (none: 0), then the popup row showing text, and waits for the list. */
	private static void tap(Activity activity, int id, String text) {
		// An id of 0 skips the click, leaving the popup already open.
		if (id != 0) {
			activity.findViewById(id).performClick();
		}
		click(popup(), text);
		AppDriver.settle();
	}

	private static View popup() {
		return AppDriver.latestPopup().getContentView();
	}

	private static void click(View root, String text) {
		View view = find(root, text);
		// Fails with the missing text as its message when no view shows it.
		assertTrue(text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		// Depth-first search that needs an exact text match and returns the first match, parent
		// before children.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The names the list's rows show, in order. */
	private static List<String> names(Activity search) {
		ListView list = (ListView) search.findViewById(R.id.searchEmployerListView);
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		// Skips header and footer positions, so only data rows are read.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.search_nurse_name)).getText().toString());
		}
		return out;
	}
}
