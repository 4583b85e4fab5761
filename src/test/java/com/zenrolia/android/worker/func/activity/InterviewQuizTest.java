/*
 * Walks through the interview screens from my center: waiting interviews, picking a quiz type,
 * answering the quiz page by page, the result, and the history with its status filter and review.
 * Rows are found by text through row(), which builds each row from the adapter. The quiz pager is
 * taken from dt_layout, and each page is built through instantiateItem, so questions can be
 * answered without swiping. Popup filters are tapped through clickInPopup, which needs the popup
 * the history screen showed last.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Interviews waiting, the quiz on an interview, its result, the history and the review. */
@RunWith(RobolectricTestRunner.class)
public class InterviewQuizTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void quizOnAWaitingInterviewGivesItsResultAndTheReviewShowsTheAnswers() throws Exception {
		Activity waiting = waitingInterviews();
		List<String> texts = AppDriver.texts(waiting);
		assertTrue(texts.toString(), texts.contains("杨春花"));
		// tv_txtx in the row opens the type choice for that interview.
		row((ListView) waiting.findViewById(R.id.daimianshi_listview), "杨春花").findViewById(R.id.tv_txtx).performClick();
		Activity types = AppDriver.followNext();
		assertTrue(types instanceof MianShiLeiXing_Activity);

		Activity quiz = pickType(types, "育儿嫂");
		assertTrue(quiz instanceof DaTi_Activity);
		ViewPager pager = pager(quiz);
		assertEquals(10, pager.getAdapter().getCount());
		// Questions 0 to 8 are answered, all satisfied except index 3; with one question left, the
		// quiz must not open any screen yet.
		for (int i = 0; i < 9; i++) {
			answer(pager, i, i == 3 ? R.id.dt_bumanyi : R.id.dt_manyi);
		}
		AppDriver.settle();
		assertNull(AppDriver.followNext());
		// The tenth answer completes the quiz: 8 satisfied answers plus this one make 9 of 10,
		// which is the 90% the result must show.
		answer(pager, 9, R.id.dt_manyi);
		AppDriver.settle();
		Activity result = AppDriver.followNext();
		assertTrue(result instanceof CeShiSussess_Activity);
		texts = AppDriver.texts(result);
		assertTrue(texts.toString(), texts.contains("90%"));

		// title_left on the waiting screen opens the history.
		waiting.findViewById(R.id.title_left).performClick();
		Activity history = AppDriver.followNext();
		assertTrue(history instanceof MianShiLiShi_Activity);
		// Right after the quiz, the history as first shown does not list the interview; it only
		// shows up once the btn_qb filter is chosen.
		assertTrue(AppDriver.texts(history).toString(), !AppDriver.texts(history).contains("杨春花"));
		history.findViewById(R.id.layout_mianshizhuangtai).performClick();
		clickInPopup(history, R.id.btn_qb);
		AppDriver.settle();
		View row = row((ListView) history.findViewById(R.id.daimianshi_listview), "杨春花");
		assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("90%"));
		row.findViewById(R.id.layout_shitihuigu).performClick();
		Activity review = AppDriver.followNext();
		assertTrue(review instanceof MianshiHuiGu_Activity);
		// The review shows the same ten questions in its own pager.
		assertEquals(10, pager(review).getAdapter().getCount());
	}

	@Test
	public void aTypeWithoutQuestionsShowsTheMessageAndCancelledHistoryIsEmpty() throws Exception {
		Activity waiting = waitingInterviews();
		row((ListView) waiting.findViewById(R.id.daimianshi_listview), "李桂芳").findViewById(R.id.tv_txtx).performClick();
		// This type has no questions, so the quiz screen shows a message instead of pages.
		Activity quiz = pickType(AppDriver.followNext(), "护工");
		List<String> texts = AppDriver.texts(quiz);
		assertTrue(texts.toString(), texts.contains("暂时没有这类试题"));

		waiting.findViewById(R.id.title_left).performClick();
		Activity history = AppDriver.followNext();
		assertTrue(AppDriver.texts(history).contains("王秀兰"));
		history.findViewById(R.id.layout_mianshizhuangtai).performClick();
		// After btn_yqx is chosen, a name that was listed before the filter must be gone.
		clickInPopup(history, R.id.btn_yqx);
		AppDriver.settle();
		texts = AppDriver.texts(history);
		assertTrue(texts.toString(), !texts.contains("王秀兰"));
	}

	/** Main, the "my" tab, its waiting-interviews row. */
	private static Activity waitingInterviews() throws Exception {
		login("13800000001", "123456");
		return AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_mianshiayi, Daimianshiayi_Activity.class);
	}

	/** Taps the row of that type (the rows show the type's picture). */
	private static Activity pickType(Activity types, String type) throws Exception {
		ListView list = (ListView) types.findViewById(R.id.mstlx_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every item is cast to Map, so an item that is not a Map ends the loop with a
			// ClassCastException.
			if (type.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("CHUTI_LEIXING"))) {
				// The item is clicked with a row built by the adapter and with i as the id.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return AppDriver.followNext();
			}
		}
		throw new AssertionError(type + " not a quiz type");
	}

	/** The quiz's pager, inside its dt_layout. */
	private static ViewPager pager(Activity activity) {
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.dt_layout);
		// The pager is the first child of dt_layout, so the layout must have at least one child.
		assertTrue(layout.getChildCount() > 0);
		return (ViewPager) layout.getChildAt(0);
	}

	/** Taps satisfied / not satisfied on question i, as its page shows it. */
	private static void answer(ViewPager pager, int i, int id) throws Exception {
		// instantiateItem builds the page for question i directly, so pages that are off screen
		// can still be answered.
		View page = (View) pager.getAdapter().instantiateItem(pager, i);
		page.findViewById(id).performClick();
		Thread.sleep(150);
	}

	/** The row of a list whose texts hold text, as its adapter makes it. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			// getView may return null, and such rows are skipped.
			if (v != null && AppDriver.texts(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError(text + " not in the list");
	}

	/** Clicks a view of the popup window the activity shows last. */
	private static void clickInPopup(Activity activity, int id) {
		// The popup must exist before its content view is searched.
		android.widget.PopupWindow popup = AppDriver.latestPopup();
		assertNotNull(popup);
		popup.getContentView().findViewById(id).performClick();
	}
}
