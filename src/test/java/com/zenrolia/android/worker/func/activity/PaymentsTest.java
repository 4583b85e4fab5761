/*
 * Robolectric tests for the payment flows. They cover the platform fee reached from the fourth
 * tab, unpaid orders reached from the orders tab, a membership plan, prepaid wages launched with
 * extras, and the lottery dialog on success screens. Most flows pick a method by popup or radio
 * button, confirm, settle, then follow the started intent to the result screen and check its class
 * and text. Each test logs in with a fixed account before starting the main screen. The helpers
 * payBy, balance, platformFee and item hold the shared steps.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.HuiYuanActivity;
import com.zenrolia.android.worker.func.main.WuYouZhiFu_Activity;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Payments, from the fourth tab and from an unpaid order; the pay stand-ins answer not paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Starts the shared backend once before any test in this class.
		BackendServer.start();
	}

	@Test
	public void platformFeeByAlipayIsNotPaidAndShowsTheFailureScreen() throws Exception {
		Activity pay = platformFee();
		// The screen's full text is the assertion message, so a failure shows what the screen
		// displayed.
		assertTrue(text(pay), text(pay).contains("平台使用费"));
		((EditText) pay.findViewById(R.id.smzf_jine)).setText("300");
		Activity failure = payBy(pay, R.id.queren_fuzhifubao);
		assertTrue(failure instanceof ZaiXianJiaoFei_ZhiFuFailure_Activity);
		assertTrue(text(failure), text(failure).contains("支付失败"));
	}

	@Test
	public void platformFeeRefusalsAndWeChat() throws Exception {
		Activity pay = platformFee();
		// Confirming with no amount entered must only toast and open no way-of-paying popup.
		pay.findViewById(R.id.smzf_queren).performClick();
		assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());

		((EditText) pay.findViewById(R.id.smzf_jine)).setText("300");
		// Paying 300 from the balance gives the insufficient-balance toast and still leads to the
		// failure screen.
		Activity failure = payBy(pay, R.id.queren_fu_yue);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertTrue(failure instanceof ZaiXianJiaoFei_ZhiFuFailure_Activity);

		// Reuses the same pay screen, with the amount still entered; WeChat leads to its own
		// failure screen class.
		assertTrue(payBy(pay, R.id.queren_fuweixin) instanceof WxZhiFuFailure_Activity);
	}

	@Test
	public void unpaidOrderByAlipayIsNotPaidAndShowsTheFailureScreen() throws Exception {
		login("13800000001", "123456");
		Activity orders = AppDriver.tab(AppDriver.startMain(), 1);
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		// Opens order 100001 by clicking the order_state view in the row whose texts contain that
		// number.
		item(list, "100001").findViewById(R.id.order_state).performClick();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof ZhiFuActivity);
		// The pay screen must show 160 for this order.
		assertTrue(text(pay), text(pay).contains("160"));
		// Confirming before a method is checked must toast and go nowhere.
		pay.findViewById(R.id.zf_queren).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		((RadioButton) pay.findViewById(R.id.zf_zhifubao)).setChecked(true);
		pay.findViewById(R.id.zf_queren).performClick();
		// Settles so pending work finishes before the started intent is followed.
		AppDriver.settle();
		Activity failure = AppDriver.followNext();
		assertTrue(failure instanceof ZhiFuFailure_Activity);
		assertTrue(text(failure), text(failure).contains("100001"));
	}

	@Test
	public void unpaidOrderPaidFromTheBalanceReadsPaidAndTheBalanceDrops() throws Exception {
		login("13800000001", "123456");
		TabActivity main = AppDriver.startMain();
		// The wallet balance is read before paying so the drop can be checked afterwards.
		int before = balance(main);
		ListView list = (ListView) AppDriver.tab(main, 1).findViewById(R.id.order_activity_listview);
		item(list, "100007").findViewById(R.id.order_state).performClick();
		Activity pay = AppDriver.followNext();
		((RadioButton) pay.findViewById(R.id.zf_yue)).setChecked(true);
		pay.findViewById(R.id.zf_queren).performClick();
		AppDriver.settle();
		Activity paid = AppDriver.followNext();
		assertTrue(paid instanceof ZhiFuSussess_Activity);
		assertTrue(text(paid), text(paid).contains("100007"));
		// Reopens tab 1 so the order list is fetched again instead of reusing the old list view.
		list = (ListView) AppDriver.tab(main, 1).findViewById(R.id.order_activity_listview);
		assertTrue(AppDriver.texts(item(list, "100007")).contains("已支付"));
		// The balance must fall by exactly 80.
		assertEquals(before - 80, balance(main));
	}

	/** No screen of the app opens the membership plans: launched as Android launches a registered activity. */
	@Test
	public void membershipPlanByWeChatIsNotPaidAndShowsTheFailureScreen() throws Exception {
		login("13800000001", "123456");
		AppDriver.startMain();
		// Launched with a null intent, as no screen of the app opens it.
		Activity plans = AppDriver.launch(HuiYuanActivity.class, null);
		// Picks the plan row whose texts contain "365" and clicks its top-up button.
		item((ListView) plans.findViewById(R.id.hy_listview), "365").findViewById(R.id.taocan_cz).performClick();
		AppDriver.settle();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof ZhiFuActivity);
		assertTrue(text(pay), text(pay).contains("年度会员"));
		// Creating the top-up order through "i_p_chuzhixiadan" must have gone over https.
		assertEquals("https", BackendServer.lastScheme("i_p_chuzhixiadan"));
		((RadioButton) pay.findViewById(R.id.zf_weixin)).setChecked(true);
		pay.findViewById(R.id.zf_queren).performClick();
		assertTrue(AppDriver.followNext() instanceof HuiYuanTaoChan_ZhiFuFailure_Activity);
	}

	/** Prepaid nanny wages, as online payment opens the pay screen: not paid, then back to home from the failure screen. */
	@Test
	public void prepaidWagesNotPaidThenBackHomeFromTheFailureScreen() throws Exception {
		login("13800000001", "123456");
		AppDriver.startMain();
		Intent intent = new Intent();
		intent.putExtra("type", "预付保姆工资");
		intent.putExtra("ddhid", "100001");
		intent.putExtra("yue", "0");
		intent.putExtra("yufubaomugongzi", "yufubaomugongzi");
		// Launched directly with the extras that set type, order number and balance for this case.
		Activity pay = AppDriver.launch(SaoMiaoZhiFuActivity.class, intent);
		((EditText) pay.findViewById(R.id.smzf_jine)).setText("300");
		Activity failure = payBy(pay, R.id.queren_fuzhifubao);
		assertTrue(failure instanceof ZaiXianJiaoFei_ZhiFuFailure_Activity);
		failure.findViewById(R.id.back_home).performClick();
		// Back-home must finish both the failure screen and the pay screen under it.
		assertTrue(failure.isFinishing());
		assertTrue(pay.isFinishing());
	}

	/** A salary payment's success screens offer the lottery the server allows; an offer that comes after the screen is left shows no dialog. */
	@Test
	public void lotteryDialogShowsOnlyWhileTheSuccessScreenIsOpen() throws Exception {
		login("13700000011", "pass011");
		// The phone number is serialized to JSON with the shared ObjectMapper and set as the
		// request's data.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("shoujihao", "13700000011");
		ReqProtocol req = new ReqProtocol();
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		// Posts straight to the lottery-count endpoint for this user before any success screen
		// opens, and transform runs the request through RespTransformer.
		JsonLoader.postJsonLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_p_zengjiachoujiangcishu", req.toRequestMap(), null)
				.transform(RespTransformer.getInstance());
		Intent salary = new Intent().putExtra("type", "雇主发工资订单");
		// With the lottery allowed, the salary success screen shows its dialog while it is open.
		AppDriver.launch(ZhiFuSussess_Activity.class, salary);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		for (Class<? extends Activity> screen : Arrays.asList(ZhiFuSussess_Activity.class, ZhiFuBao_ZhiFuSussess_Activity.class)) {
			// Clears the recorded dialogs so the null check below sees only what this iteration
			// shows.
			ShadowDialog.reset();
			// Each screen is created and finished at once, so an offer that arrives after settling
			// finds the screen gone and must show no dialog.
			Robolectric.buildActivity(screen, salary).create().get().finish();
			AppDriver.settle();
			assertNull(screen.getName(), ShadowDialog.getLatestDialog());
		}
	}

	/** Picks a way to pay in the pay popup; the result screen it leads to. */
	private static Activity payBy(Activity pay, int way) throws Exception {
		// The smzf_queren button opens the way-of-paying popup, so this helper fits only screens
		// that have that button.
		pay.findViewById(R.id.smzf_queren).performClick();
		AppDriver.latestPopup().getContentView().findViewById(way).performClick();
		AppDriver.settle();
		return AppDriver.followNext();
	}

	/** The balance that my-center's wallet shows, the one a balance payment draws on. */
	private static int balance(TabActivity main) throws Exception {
		Activity wallet = AppDriver.open(AppDriver.tab(main, 2), R.id.grzx_wdcxk, WoDeQianBao_Activity.class);
		// The wallet text must be a plain integer, or Integer.parseInt throws
		// NumberFormatException.
		return Integer.parseInt(text(wallet, R.id.tv_qb_czye));
	}

	private static Activity platformFee() throws Exception {
		login("13800000001", "123456");
		Activity tab = AppDriver.tab(AppDriver.startMain(), 3);
		assertTrue(tab instanceof WuYouZhiFu_Activity);
		tab.findViewById(R.id.layout_ptsyf).performClick();
		AppDriver.settle();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof SaoMiaoZhiFuActivity);
		return pay;
	}

	private static View item(ListView list, String contains) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Positions whose item is null, such as header and footer views, are skipped.
			if (adapter.getItem(i) == null) continue;
			View v = adapter.getView(i, null, list);
			// Matches against the row's texts joined as one string, so the first row containing
			// the value anywhere wins; null when no row matches.
			if (AppDriver.texts(v).toString().contains(contains)) return v;
		}
		return null;
	}
}
