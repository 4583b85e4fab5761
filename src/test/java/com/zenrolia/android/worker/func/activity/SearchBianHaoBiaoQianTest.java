/*
 * Robolectric tests of the number search and the tag search, both reached from the home tab,
 * against a backend started once for the class. Each test builds its screens from the start
 * through open(), which starts Main, picks the home tab, clicks a view and returns whatever
 * activity that started. Input is typed into boxes or picked by visible text, buttons are clicked,
 * and the next activity is taken from AppDriver.followNext. Results are read back through names(),
 * which binds every data row of a list and reads its name view. find and click locate labels
 * anywhere in a view tree, and position locates a list row, both by their whole text.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

/** Searching nannies by number and by tags, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchBianHaoBiaoQianTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Started in @BeforeClass, so all tests of the class query the same backend and its
		// fixture data.
		BackendServer.start();
	}

	@Test
	public void numbersListThoseNanniesAndOpenOne() throws Exception {
		Activity numbers = open(R.id.home_layout_bianhaozhaobm);
		assertTrue(numbers instanceof SearchBianHaoActivity);
		((EditText) numbers.findViewById(R.id.search_editext_bh)).setText("5");
		// The search starts the result list as a new activity, which followNext hands back without
		// the test starting it itself.
		numbers.findViewById(R.id.search_btn_cz).performClick();
		Activity list = AppDriver.followNext();
		assertTrue(list instanceof SearchBianHaoList);
		// names keeps row order and toString gives a form like "[a, b]", so this one comparison
		// checks both the row count and the name.
		assertEquals("[陈红霞]", names(list, R.id.searchbhlist_listview).toString());

		((ListView) list.findViewById(R.id.searchbhlist_listview)).performItemClick(null, 0, 0);
		// The detail screen is not followed. Its Intent is read from the application shadow, and
		// the "employer" extra is expected to carry the tapped nanny's name.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AuntDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("employer").contains("陈红霞"));
	}

	@Test
	public void addedBoxesAddTheirNumbersAndEmptyOrDeletedOnesAddNone() throws Exception {
		Activity numbers = open(R.id.home_layout_bianhaozhaobm);
		numbers.findViewById(R.id.search_btn_cz).performClick();
		// With the main box empty the search starts nothing, so followNext returns null, and the
		// error view shows the prompt below instead.
		assertNull(AppDriver.followNext());
		assertEquals(View.VISIBLE, numbers.findViewById(R.id.toast_error).getVisibility());
		assertEquals("请输入编号", ((TextView) numbers.findViewById(R.id.toast_error)).getText().toString());

		((EditText) numbers.findViewById(R.id.search_editext_bh)).setText("5");
		// Two clicks add two extra boxes to search_linearLayout. Only the last one gets a number,
		// so the other stays empty and must add nothing to the query.
		numbers.findViewById(R.id.search_btn_add).performClick();
		numbers.findViewById(R.id.search_btn_add).performClick();
		ViewGroup boxes = (ViewGroup) numbers.findViewById(R.id.search_linearLayout);
		((EditText) boxes.getChildAt(boxes.getChildCount() - 1).findViewById(R.id.search_item_editText)).setText("31");
		numbers.findViewById(R.id.search_btn_cz).performClick();
		Activity list = AppDriver.followNext();
		// Two numbers give two rows whose order is not checked, so both sides are compared after a
		// collator sort.
		assertEquals("[陈红霞, 周桂英]", sorted(names(list, R.id.searchbhlist_listview)));
		// thress_bianhao is visible while extra boxes take part, and is GONE again once they have
		// all been deleted, as the end of this test checks.
		assertEquals(View.VISIBLE, list.findViewById(R.id.thress_bianhao).getVisibility());

		((EditText) numbers.findViewById(R.id.search_editext_bh)).setText("999");
		numbers.findViewById(R.id.search_btn_cz).performClick();
		list = AppDriver.followNext();
		// The main box now holds a number no nanny has, so only the extra box's number still
		// yields a row.
		assertEquals("[周桂英]", names(list, R.id.searchbhlist_listview).toString());

		// The lookup is repeated after every click because each click removes its box. The loop
		// ends when no delete button is left in the container.
		for (View del = boxes.findViewById(R.id.search_item_btn_del); del != null; del = boxes.findViewById(R.id.search_item_btn_del)) {
			del.performClick();
		}
		((EditText) numbers.findViewById(R.id.search_editext_bh)).setText("5");
		numbers.findViewById(R.id.search_btn_cz).performClick();
		list = AppDriver.followNext();
		assertEquals("[陈红霞]", names(list, R.id.searchbhlist_listview).toString());
		assertEquals(View.GONE, list.findViewById(R.id.thress_bianhao).getVisibility());
	}

	@Test
	public void tagsOfATypeListTheCitysNanniesHavingThemAll() throws Exception {
		Activity tags = open(R.id.hometitle_tv_search);
		assertTrue(tags instanceof BiaoQianSouSuoLeiXing_Activity);
		assertTrue(AppDriver.texts(tags.findViewById(R.id.id_flowlayout)).contains("有文化"));
		ListView types = (ListView) tags.findViewById(R.id.listview);
		// A height above zero means the type list was given a real size, so its rows can be bound
		// and clicked.
		assertTrue(types.getLayoutParams().height > 0);
		// position looks the row up by its text, so the test does not depend on the order in which
		// the types arrive.
		types.performItemClick(null, position(types, "性格品质"), 0);
		AppDriver.settle();
		List<String> shown = AppDriver.texts(tags.findViewById(R.id.id_flowlayout));
		// The flow layout now shows the picked type's tags and has dropped the first type's tags,
		// so it is replaced, not appended to.
		assertTrue(shown.toString(), shown.contains("有耐心") && !shown.contains("有文化"));

		click(tags.findViewById(R.id.id_flowlayout), "有耐心");
		// title_left acts as the search button on this screen.
		tags.findViewById(R.id.title_left).performClick();
		Activity list = AppDriver.followNext();
		assertTrue(list instanceof SearchBiaoQianList_Activity);
		List<String> names = names(list, R.id.searchbhlist_listview);
		assertTrue(names.toString(), names.contains("李桂芳") && names.contains("周桂英"));
		assertFalse(names.toString(), names.contains("赵丽娟") || names.contains("王秀兰"));

		click(tags.findViewById(R.id.id_flowlayout), "干净");
		tags.findViewById(R.id.title_left).performClick();
		list = AppDriver.followNext();
		// A second tag narrows the result to nannies that carry both tags. bianqian_tishi lists
		// the chosen tags.
		assertEquals("[周桂英]", names(list, R.id.searchbhlist_listview).toString());
		assertTrue(AppDriver.texts(list.findViewById(R.id.bianqian_tishi)).containsAll(java.util.Arrays.asList("有耐心", "干净")));
	}

	@Test
	public void tagChoiceRulesAndAnEmptyResult() throws Exception {
		Activity tags = open(R.id.hometitle_tv_search);
		TextView error = (TextView) tags.findViewById(R.id.toast_error);
		tags.findViewById(R.id.title_left).performClick();
		// A search with no tag chosen starts nothing and sets the error text instead.
		assertNull(AppDriver.followNext());
		assertEquals("请选择标签进行搜索", error.getText().toString());

		click(tags.findViewById(R.id.id_flowlayout), "有文化");
		click(tags.findViewById(R.id.id_flowlayout), "经验丰富");
		tags.findViewById(R.id.title_left).performClick();
		Activity list = AppDriver.followNext();
		assertTrue(names(list, R.id.searchbhlist_listview).isEmpty());
		// Tags that no nanny has together give a list with no rows, and tv_yhjzwsu shows the empty
		// hint.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_yhjzwsu).getVisibility());

		ListView types = (ListView) tags.findViewById(R.id.listview);
		types.performItemClick(null, position(types, "性格品质"), 0);
		AppDriver.settle();
		for (String tag : new String[] {"干净", "勤快", "有耐心", "守时"}) {
			click(tags.findViewById(R.id.id_flowlayout), tag);
		}
		// Tags picked under the earlier type stay chosen after the type is switched. After these
		// picks the counter jishu reads 5, the cap.
		assertEquals("5", ((TextView) tags.findViewById(R.id.jishu)).getText().toString());
		click(tags.findViewById(R.id.id_flowlayout), "细心");
		// A pick past the cap only sets the error text.
		assertEquals("最多只能选择5个标签", error.getText().toString());
		click(tags.findViewById(R.id.id_xuanzhogn), "有文化");
		// Clicking a chosen tag in the id_xuanzhogn area unpicks it and lowers the counter by one.
		assertEquals("4", ((TextView) tags.findViewById(R.id.jishu)).getText().toString());
	}

	/** Splash, then Main (through Welcome on a first launch), the home tab, then the view with this id. */
	private static Activity open(int id) throws Exception {
		// Each call starts Main afresh, so earlier screens of the same test do not affect the
		// screen it returns.
		Activity home = AppDriver.tab(AppDriver.startMain(), 0);
		home.findViewById(id).performClick();
		return AppDriver.followNext();
	}

	private static int position(ListView list, String text) {
		// Each row is bound anew with a null convertView, so its texts are those the adapter gives
		// that position.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		}
		// A label that no row shows fails the test, with that label as the message.
		throw new AssertionError(text);
	}

	private static void click(View root, String text) {
		View view = find(root, text);
		// The label is the failure message, so a missing tag names itself.
		assertTrue(text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		// The whole text must match, so a label that only contains the searched text is skipped.
		// Buttons count too, since Button is a TextView.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// Depth first, in child order. The first match is returned, so with duplicate labels
			// the earliest one in the tree wins.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String sorted(List<String> names) {
		// The caller's list is copied, so it is left unsorted.
		List<String> out = new ArrayList<String>(names);
		// A Collator for Locale.CHINA orders Chinese names consistently, so the expected string
		// can be written in that fixed order.
		java.util.Collections.sort(out, java.text.Collator.getInstance(java.util.Locale.CHINA));
		return out.toString();
	}

	/** The names the list's rows show, in order. */
	private static List<String> names(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		// The adapter count includes the ListView's header and footer views, so both are skipped.
		// For example, with one header, one footer and a count of 4, only positions 1 and 2 are
		// read.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.collect_name)).getText().toString());
		}
		return out;
	}
}
