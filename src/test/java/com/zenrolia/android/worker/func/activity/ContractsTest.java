/*
 * Drives the contract list under the my-center tab against a backend that is started once for the
 * class. Each test logs in and opens the list through contracts(). It then reads or taps rows that
 * the list's adapter builds on demand. row() and evaluate() choose rows by their bound Map data,
 * not by position, so any item that is not a Map is passed over. The evaluation test depends on
 * the order of its steps: the first submit must succeed before a second submit on the same
 * contract is refused.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** My contracts, their type and status filters, and evaluating the aunt of a contract. */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Runs before any test of the class; every test below reaches this backend through the
		// app's own network calls.
		BackendServer.start();
	}

	@Test
	public void contractsOpenFromMyCenterWithTheirAuntsWagesAndTerms() throws Exception {
		Activity contracts = contracts("13800000001", "123456");
		ListView list = (ListView) contracts.findViewById(R.id.my_data_compact_xlistview);
		// row() only matches when the row map's ID equals a Double, so the IDs are given as 1.0
		// and 2.0 rather than as int literals.
		List<String> texts = AppDriver.texts(row(list, 1.0));
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1", "王秀兰", "6500元", "2024-01-01~2024-12-31", "2023-12-25")));
		texts = AppDriver.texts(row(list, 2.0));
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2", "刘淑珍", "12000元")));
	}

	@Test
	public void typeAndStatusFiltersNarrowTheListDownToNone() throws Exception {
		Activity contracts = contracts("13800000001", "123456");
		ListView list = (ListView) contracts.findViewById(R.id.my_data_compact_xlistview);
		// Picking the type alone leaves one row and keeps the empty hint hidden; adding the status
		// filter on top then narrows the same list to zero rows, and the hint must show.
		choose(contracts, R.id.layout_leixing, "月嫂");
		assertEquals(1, AppDriver.rows(list).size());
		assertEquals("月嫂", AppDriver.rows(list).get(0).get("LEIXING"));
		assertTrue(contracts.findViewById(R.id.tv_compact_zwsu).getVisibility() != View.VISIBLE);

		choose(contracts, R.id.layout_zhuangtai, "已签约");
		assertEquals(0, AppDriver.rows(list).size());
		assertEquals(View.VISIBLE, contracts.findViewById(R.id.tv_compact_zwsu).getVisibility());
	}

	@Test
	public void evaluatingTheAuntNeedsACommentAndIsTakenOnceOnly() throws Exception {
		Activity contracts = contracts("13900000002", "abc123");
		ListView list = (ListView) contracts.findViewById(R.id.my_data_compact_xlistview);
		Activity evaluation = evaluate(list);
		assertTrue(AppDriver.texts(evaluation).contains("赵丽娟"));
		evaluation.findViewById(R.id.btn_pjtj).performClick();
		// The refusal appears in the screen's toast_error view, which is where error() reads it.
		assertEquals("请输入您的评论", error(evaluation));

		((RatingBar) evaluation.findViewById(R.id.jn_ratingbar)).setRating(4);
		submit(evaluation, "阿姨很细心");
		assertEquals("您的评价是好评", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pingjiashow)).getText().toString());
		assertEquals(4, newestSkillStars());

		// evaluate() picks the first Map row again, which is the contract just evaluated, so this
		// second submit must be refused.
		evaluation = evaluate(list);
		submit(evaluation, "再评一次");
		assertEquals("该合同已经评价过了", error(evaluation));
	}

	private static String error(Activity evaluation) {
		return ((TextView) evaluation.findViewById(R.id.toast_error)).getText().toString();
	}

	/** The skill stars that my newest aunt evaluation shows, opened from my center's evaluations. */
	private static int newestSkillStars() throws Exception {
		// Position 1 is clicked because row 0 of these lists is the header; only the aunt
		// evaluation fragment's list is clicked.
		MyPingJiaActivity mine = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdpj, MyPingJiaActivity.class);
		for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
			if (f instanceof PingJiaayiActivity) ((ListView) f.getView().findViewById(R.id.kefulist_xlistview)).performItemClick(null, 1, 0);
		}
		// The count of stars on the item's rating bar is compared with the rating of 4 that was
		// set on the evaluation screen.
		return ((RatingBar) AppDriver.followNext().findViewById(R.id.pjay_item_jn_ratingbar)).getNumStars();
	}

	/** Taps "evaluate the aunt" on the list's first contract; the evaluation screen. */
	private static Activity evaluate(ListView list) throws Exception {
		// Only the first Map item is used. Its row is built afresh by the adapter, so the button's
		// listener is attached even though the row is not laid out on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Map) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.compact_pjay).performClick();
				break;
			}
		}
		Activity evaluation = AppDriver.followNext();
		assertTrue(evaluation instanceof Compact_PingJiaay_Activity);
		return evaluation;
	}

	/** Taps the comment field, types a comment and submits it. */
	private static void submit(Activity evaluation, String comment) {
		EditText text = (EditText) evaluation.findViewById(R.id.edittext_pjkf);
		text.requestFocus();
		// Robolectric does not track the window's focus: tell it, as the tap on the field would
		shadowOf(evaluation).setCurrentFocus(text);
		text.setText(comment);
		evaluation.findViewById(R.id.btn_pjtj).performClick();
		// Callers read the dialog or the error text only after settle() returns.
		AppDriver.settle();
	}

	/** Opens the type or status filter and picks the value shown as text. */
	private static void choose(Activity contracts, int filter, String value) {
		contracts.findViewById(filter).performClick();
		AppDriver.settle();
		// The filter values sit in the latest popup window, not in the activity's own view tree.
		ListView values = (ListView) AppDriver.latestPopup().getContentView().findViewById(R.id.ordertypeshaixuan_listview);
		for (int i = 0; i < values.getAdapter().getCount(); i++) {
			// Each row whose label equals value is clicked; the loop does not stop at the first
			// match.
			View v = values.getAdapter().getView(i, null, values);
			if (value.equals(((TextView) v.findViewById(R.id.xmsx_leixing)).getText().toString())) {
				values.performItemClick(v, i, 0);
			}
		}
		AppDriver.settle();
	}

	/** The bound row of the contract with this ID. */
	private static View row(ListView list, double id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// The ID is compared as a Double through equals, so an ID stored as any other number
			// type never matches and the method ends in the AssertionError.
			if (o instanceof Map && Double.valueOf(id).equals(((Map<?, ?>) o).get("ID"))) return list.getAdapter().getView(i, null, list);
		}
		throw new AssertionError("no contract " + id);
	}

	/** Logs in, starts the app, opens the my-center tab and taps "my contracts". */
	private static Activity contracts(String phone, String password) throws Exception {
		// login() runs first so that the main screen started next belongs to this user; tab 2
		// holds the my-contracts entry.
		login(phone, password);
		return AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdht, MyDataCompactActivity.class);
	}
}
