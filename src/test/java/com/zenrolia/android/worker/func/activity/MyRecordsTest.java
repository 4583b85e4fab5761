/*
 * Covers records in my center, each reached from a fresh login and main screen: evaluations of
 * customer service and aunts, collected aunts and browsing history, invoices, and the salary
 * calculator on home. tab() logs in and shows a main tab. open() taps a view and follows the
 * screen it starts. Rows are reached in one of two ways: item() taps a list position, while row()
 * and find() search the window's lists for a row built by the adapter that holds some text. One
 * test writes collections straight to the backend with collection() and removes them again in a
 * finally block.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** Evaluations, collection and history, invoices, salary calculator: each from the start. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	// ---- evaluations

	@Test
	public void myEvaluationsShowKefuAndAuntEvaluationsAndOpenTheirDetails() throws Exception {
		// Tab 2 is opened again for each path because every call to tab() logs in and starts a new
		// main screen.
		Activity list = open(tab("13800000001", "123456", 2), R.id.grzx_wdpj);
		assertTrue(list instanceof MyPingJiaActivity);
		String texts = text(list);
		assertTrue(texts, texts.contains("赵老师很负责，推荐的阿姨很合适"));
		assertTrue(texts, texts.contains("专业的月嫂，产后照顾得很好"));

		// Each evaluation list sits in its own fragment of the evaluations screen; position 1 is
		// the first row under the header.
		Activity aunt = item(fragment(list, PingJiaayiActivity.class), R.id.kefulist_xlistview, 1);
		assertTrue(aunt instanceof PingJiaAyi_Item_Activity);
		assertTrue(text(aunt), text(aunt).contains("专业的月嫂，产后照顾得很好"));
		Activity kefu = item(fragment(list, PingJiaKeFuActivity.class), R.id.kefulist_xlistview, 1);
		assertTrue(kefu instanceof PingJiaKeFu_Item_Activity);
		assertTrue(text(kefu), text(kefu).contains("赵老师很负责，推荐的阿姨很合适"));
	}

	@Test
	public void kefuEvaluationNeedsTextAndOnceWrittenShowsOnTheKefuPageAndInMyEvaluations() throws Exception {
		Activity kefuPage = open(tab("13800000001", "123456", 2), R.id.layout_ckssmd);
		assertTrue(kefuPage instanceof GeRenZhongXin_KeFuXiangQing_Activity);
		assertTrue(text(kefuPage), text(kefuPage).contains("赵敏"));
		Activity write = open(kefuPage, R.id.title_left);
		assertTrue(write instanceof MyPingJiaKeFu_Activity);
		assertTrue(text(write), text(write).contains("朝阳门店"));

		write.findViewById(R.id.btn_pjtj).performClick();
		assertEquals("请输入您的评价", ((TextView) write.findViewById(R.id.toast_error)).getText().toString());

		// The nanosecond suffix makes the text unique, so the checks below cannot match an
		// evaluation written earlier on the same backend.
		String text = "客服回访及时 " + System.nanoTime();
		type(write, R.id.edittext_pjkf, text);
		write.findViewById(R.id.btn_pjtj).performClick();
		AppDriver.settle();
		// A successful submit finishes the write screen and goes over https.
		assertTrue(write.isFinishing());
		assertEquals("https", BackendServer.lastScheme("i_p_pingjiakefurenyuan"));

		Activity mine = open(tab("13800000001", "123456", 2), R.id.grzx_wdpj);
		assertTrue(text(mine), text(mine).contains(text));
		kefuPage = open(tab("13800000001", "123456", 2), R.id.layout_ckssmd);
		// The new row on the service page must also carry the name that belongs to this user.
		assertTrue(texts(row(kefuPage, text)), texts(row(kefuPage, text)).contains("张雪"));
	}

	@Test
	public void hourlyOrderEvaluationNeedsTenCharactersIsStoredAndASecondOneIsRefused() throws Exception {
		Activity orders = tab("13900000002", "abc123", 1);
		// Tab 1 holds the orders; the row is found by its order number.
		View row = row(orders, "140001");
		row.findViewById(R.id.order_state).performClick();
		Activity write = AppDriver.followNext();
		assertTrue(write instanceof PingJiaActivity);
		assertTrue(text(write), text(write).contains("140001"));

		// The two-character text is refused; the text that follows has 13 characters and passes
		// the limit of 10.
		type(write, R.id.edittext_pj, "很好");
		write.findViewById(R.id.btn_pjtj).performClick();
		assertEquals("请输入至少10个字符", ((TextView) write.findViewById(R.id.toast_error)).getText().toString());
		type(write, R.id.edittext_pj, "阿姨打扫得很干净，准时到达");
		write.findViewById(R.id.btn_pjtj).performClick();
		AppDriver.settle();
		// After a successful submit, the button's own text changes instead of the screen closing.
		assertEquals("已提交", ((TextView) write.findViewById(R.id.btn_pjtj)).getText().toString());

		// the same order again, from the list as it was shown before
		row.findViewById(R.id.order_state).performClick();
		Activity again = AppDriver.followNext();
		type(again, R.id.edittext_pj, "再评价一次这个订单可以吗");
		again.findViewById(R.id.btn_pjtj).performClick();
		AppDriver.settle();
		// The refusal comes from the backend, read after settle(), because the old row still
		// offers the evaluation.
		assertEquals("该订单不能评价", ((TextView) again.findViewById(R.id.toast_error)).getText().toString());

		orders = tab("13900000002", "abc123", 1);
		// A fresh orders list marks the order as evaluated.
		assertTrue(texts(row(orders, "140001")), texts(row(orders, "140001")).contains("已评价"));
	}

	@Test
	public void auntEvaluationTagsAreChosenFromAllTagsAndNoneIsRefused() throws Exception {
		Activity contracts = open(tab("13800000001", "123456", 2), R.id.grzx_wdht);
		// The contracts list is searched for the aunt's name, and her row's compact_pjay opens the
		// evaluation.
		row(contracts, "刘淑珍").findViewById(R.id.compact_pjay).performClick();
		Activity evaluate = AppDriver.followNext();
		Activity tags = open(evaluate, R.id.btn_addbiaoqian);
		assertTrue(tags instanceof PingJiaAYi_AddBiaoQian_Activity);
		assertTrue(text(tags), text(tags).contains("有耐心"));

		tags.findViewById(R.id.title_left).performClick();
		// title_left with no tag chosen is refused in toast_error; once a tag is chosen, it
		// finishes with result code 1.
		assertEquals("请选择标签进行搜索", ((TextView) tags.findViewById(R.id.toast_error)).getText().toString());
		ViewGroup all = (ViewGroup) tags.findViewById(R.id.id_flowlayout);
		for (int i = 0; i < all.getChildCount(); i++) {
			// Only the tag view whose text equals the wanted tag is clicked.
			if ("有文化".equals(((TextView) all.getChildAt(i)).getText().toString())) all.getChildAt(i).performClick();
		}
		tags.findViewById(R.id.title_left).performClick();
		assertTrue(tags.isFinishing());
		assertEquals(1, shadowOf(tags).getResultCode());
	}

	// ---- collection and history

	@Test
	public void collectedAuntOpensHerDetailWhichShowsInHistoryUntilItIsCleared() throws Exception {
		Activity collect = open(tab("13800000001", "123456", 2), R.id.grzx_wdsc);
		assertTrue(collect instanceof MyCollectActivity);
		assertTrue(text(collect), text(collect).contains("李桂芳"));

		Activity history = open(tab("13800000001", "123456", 2), R.id.grzx_wllday);
		assertTrue(history instanceof MyLiuLanLiShi_Activity);
		// The history is empty before any detail is opened in this test.
		assertTrue(text(history), text(history).contains("暂无数据"));

		// Opening a collected aunt's detail is what puts her into the history.
		Activity detail = item(collect, R.id.collect_activity_listview, 1);
		assertTrue(detail instanceof AuntDetailActivity);

		history = open(tab("13800000001", "123456", 2), R.id.grzx_wllday);
		String shown = text(history);
		// Either name is accepted, since the test does not fix which collected aunt sits at
		// position 1.
		assertTrue(shown, shown.contains("刘淑珍") || shown.contains("李桂芳"));
		Activity clear = open(history, R.id.title_left);
		assertTrue(clear instanceof com.zenrolia.android.worker.func.dialog.Clear_LiuLanJiLu_Dialog);
		// morelxkf_boda confirms the clear and finishes the dialog activity.
		clear.findViewById(R.id.morelxkf_boda).performClick();
		assertTrue(clear.isFinishing());
		// The history is resumed by hand, so its onResume runs again and reloads the list that the
		// clear emptied.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
		AppDriver.settle();
		assertFalse(text(history), text(history).contains("刘淑珍") || text(history).contains("李桂芳"));
	}

	@Test
	public void loadMoreAfterAFullPageOfCollectionsStopsTheFooterWhenNothingMoreComes() throws Exception {
		// Ten collected nannies fill exactly one page; the next page comes back empty.
		int[] aunts = { 1, 2, 3, 4, 5, 7, 8, 9, 10, 11 };
		// The finally block takes the ten collections out again even when an assert fails, so user
		// 2 is left as before.
		try {
			for (int aunt : aunts) {
				collection("i_p_shoucangayi", aunt);
			}
			Activity collect = open(tab("13900000002", "abc123", 2), R.id.grzx_wdsc);
			TextView footer = footer(collect.findViewById(R.id.collect_activity_listview));
			// The hint reads the same before and after the load-more click, because the second
			// page comes back empty.
			assertEquals("查看更多", footer.getText().toString());
			footer.performClick();
			AppDriver.settle();
			assertEquals("查看更多", footer.getText().toString());
		} finally {
			for (int aunt : aunts) {
				collection("i_p_shoucangayiquxiao", aunt);
			}
		}
	}

	/** Collects nanny aunt for user 2, or takes her out, as her detail screen's star does. */
	private static void collection(String endpoint, int aunt) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		// The request body is this map turned into a JSON string and set as ReqProtocol's data.
		data.put("yonghu_id", 2);
		data.put("baomu_id", aunt);
		ReqProtocol req = new ReqProtocol();
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		// The reply is run through RespTransformer and its result is not kept.
		JsonLoader.postJsonLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/" + endpoint,
				req.toRequestMap(), null).transform(RespTransformer.getInstance());
	}

	/** The load-more footer's hint of an XListView ("查看更多" / "正在加载..."). */
	private static TextView footer(View list) throws Exception {
		// mFooterHint is private to XListView, so it is read through reflection.
		Field hint = XListView.class.getDeclaredField("mFooterHint");
		hint.setAccessible(true);
		return (TextView) hint.get(list);
	}

	// ---- invoices

	@Test
	public void invoiceRequestedForAPaidOrderShowsInTheHistoryAndLeavesTheOrderList() throws Exception {
		Activity orders = open(tab("13900000002", "abc123", 2), R.id.grzx_wdfp);
		assertTrue(orders instanceof MyFaPiao_Activity);
		row(orders, "140002").findViewById(R.id.fp_layout).performClick();
		Activity form = AppDriver.followNext();
		assertTrue(form instanceof FaPiao_LeiXing_XuanZe_Activity);

		// The form is checked in order: the company name first, then the mailing address; each
		// refusal goes to toast_error.
		form.findViewById(R.id.btn_fptj).performClick();
		assertEquals("请输入企业名称", ((TextView) form.findViewById(R.id.toast_error)).getText().toString());
		type(form, R.id.ed_qymc, "示例科技有限公司");
		form.findViewById(R.id.btn_fptj).performClick();
		assertEquals("请选择邮寄地址", ((TextView) form.findViewById(R.id.toast_error)).getText().toString());
		form.findViewById(R.id.relayout_dizhi).performClick();
		Intent picked = new Intent().putExtra("city", "上海").putExtra("quyu", "浦东新区").putExtra("xiangxidizhi", "世纪大道100号");
		// Stands in for the address picker: the result code is 1, with city, quyu and xiangxidizhi
		// as extras.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1, picked);
		form.findViewById(R.id.btn_fptj).performClick();
		AppDriver.settle();
		assertTrue(AppDriver.followNext() instanceof FaPiaoShengQing_SussessActivity);

		orders = open(tab("13900000002", "abc123", 2), R.id.grzx_wdfp);
		// Once an invoice is requested, the order leaves the invoice order list and the request
		// appears in the history.
		assertFalse(text(orders), text(orders).contains("140002"));
		Activity history = open(orders, R.id.title_left);
		assertTrue(history instanceof FaPiaoLiShi_Activity);
		Activity detail = item(history, R.id.fapiaolishi_xlistview, 1);
		assertTrue(detail instanceof FaPiaoLiShi_XiangQing_Activity);
		assertTrue(text(detail), text(detail).contains("示例科技有限公司"));
	}

	@Test
	public void invoiceFormKeepsTheTypedRecipientAndPhoneWhenTheAddressPickerReturns() throws Exception {
		login("13900000002", "abc123");
		ActivityController<FaPiao_LeiXing_XuanZe_Activity> controller = Robolectric
				.buildActivity(FaPiao_LeiXing_XuanZe_Activity.class, new Intent().putExtra("ddh", "140002")).setup();
		Activity form = controller.get();
		assertEquals("李明", text(form, R.id.ed_sjr));
		type(form, R.id.ed_sjr, "王芳");
		type(form, R.id.ed_lxrdh, "13700000003");
		form.findViewById(R.id.relayout_dizhi).performClick();
		// The pause before the result and the resume after it follow a real return from the
		// picker; the typed recipient and phone must survive the resume.
		controller.pause();
		Intent picked = new Intent().putExtra("city", "上海").putExtra("quyu", "浦东新区").putExtra("xiangxidizhi", "世纪大道100号");
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1, picked);
		controller.resume();
		assertEquals("王芳", text(form, R.id.ed_sjr));
		assertEquals("13700000003", text(form, R.id.ed_lxrdh));
		// The address shows as city, then quyu, then xiangxidizhi joined with no separator.
		assertEquals("上海浦东新区世纪大道100号", text(form, R.id.tv_dizhi));
	}

	// ---- salary calculator

	@Test
	public void salaryCalculatorFromHomeFollowsTheChosenType() throws Exception {
		Activity home = tab("13800000001", "123456", 0);
		GridView grid = (GridView) home.findViewById(R.id.ayileixing_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid item is cast to Map, and every item titled 工资计算器 is clicked.
			if ("工资计算器".equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("BIAOTI"))) {
				grid.performItemClick(null, i, 0);
			}
		}
		Activity calc = AppDriver.followNext();
		assertTrue(calc instanceof GongZiJiSuanQi_Activity);
		TextView average = (TextView) calc.findViewById(R.id.tv_pjgz);
		// live-in nannies of Beijing: 6500, 6000, 6800
		assertEquals("6500元/月", average.getText().toString());

		choose(calc, R.id.appointment_bm_gzjsq_type, "月嫂");
		assertEquals("月嫂", ((TextView) calc.findViewById(R.id.appointment_bm_gzjsq_type)).getText().toString());
		// maternity nurses of Beijing: 12000, 11000
		assertEquals("11500元/月", average.getText().toString());
		// a service item only changes its label; the next choice sends it
		choose(calc, R.id.appointment_bm_gzjsq_fwxm, "照顾老人");
		assertEquals("11500元/月", average.getText().toString());
		// The city is the choice that sends the service item chosen above.
		choose(calc, R.id.appointment_bm_gzjsq_city, "上海");
		// none in Shanghai does all of that: the average of Shanghai's nannies, 8000 and 7000
		assertEquals("7500元/月", average.getText().toString());
	}

	// ---- helpers

	/** Opens the choice list of a label and picks value in it. */
	private static void choose(Activity activity, int label, String value) {
		activity.findViewById(label).performClick();
		// The choices sit in the latest dialog, not in the activity.
		ListView list = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.citys_and_shops_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(value)) {
				// Only the first matching row is clicked; settle() runs before returning so the
				// average is updated for the caller.
				list.performItemClick(null, i, i);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError(value + " not in the list");
	}

	/** Logs in as the password login screen does, starts the app and shows tab i of the main screen. */
	private static Activity tab(String phone, String password, int i) throws Exception {
		login(phone, password);
		// login() must come before startMain() so that the new main screen belongs to this user.
		return AppDriver.tab(AppDriver.startMain(), i);
	}

	private static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return AppDriver.followNext();
	}

	/** Taps row position of the list (its header is row 0) and follows the screen it opens. */
	private static Activity item(Object parent, int id, int position) throws Exception {
		// parent must be an Activity or a support Fragment; anything else fails the cast.
		View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : ((Fragment) parent).getView();
		ListView list = (ListView) root.findViewById(id);
		// The clicked view is the list's laid-out child at that index, which is null when the list
		// has fewer laid-out children.
		list.performItemClick(list.getChildAt(position), position, 0);
		return AppDriver.followNext();
	}

	private static Fragment fragment(Activity pager, Class<?> cls) {
		for (Fragment f : ((android.support.v4.app.FragmentActivity) pager).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) return f;
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** The row of a list on the screen that shows text, as its adapter makes it. */
	private static View row(Activity activity, String text) {
		View row = find(activity.getWindow().getDecorView(), text);
		// On a miss, the message carries every text on the screen.
		if (row == null) throw new AssertionError(text + " not in " + text(activity));
		return row;
	}

	private static View find(View view, String text) {
		// A ListView's adapter rows are tried before its laid-out children, and the tree is
		// searched depth-first, so the first row in that order wins.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View child = list.getAdapter().getView(i, null, list);
				if (AppDriver.texts(child).contains(text)) return child;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		// Views that are neither lists nor groups, and groups with no match, give null.
		return null;
	}

	private static void type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		// the focus as the window reports it (Robolectric keeps it apart from the view tree)
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	/**
	 * Flattens the row's texts into one string, used both as the assert message and for the
	 * contains check.
	 */
	private static String texts(View view) {
		return AppDriver.texts(view).toString();
	}
}
