package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.main.HuiYuanActivity;
import com.zenrolia.android.worker.func.main.WuYouZhiFu_Activity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** J28: payments, from the fourth tab and from an unpaid order; the pay stand-ins answer not paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void platformFeeByAlipayIsNotPaidAndShowsTheFailureScreen() throws Exception {
		Activity pay = platformFee();
		assertTrue(text(pay), text(pay).contains("平台使用费"));
		((EditText) pay.findViewById(R.id.smzf_jine)).setText("300");
		Activity failure = payBy(pay, R.id.queren_fuzhifubao);
		assertTrue(failure instanceof ZaiXianJiaoFei_ZhiFuFailure_Activity);
		assertTrue(text(failure), text(failure).contains("支付失败"));
	}

	@Test
	public void platformFeeRefusalsAndWeChat() throws Exception {
		Activity pay = platformFee();
		pay.findViewById(R.id.smzf_queren).performClick();
		assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());

		((EditText) pay.findViewById(R.id.smzf_jine)).setText("300");
		Activity failure = payBy(pay, R.id.queren_fu_yue);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertTrue(failure instanceof ZaiXianJiaoFei_ZhiFuFailure_Activity);

		assertTrue(payBy(pay, R.id.queren_fuweixin) instanceof WxZhiFuFailure_Activity);
	}

	@Test
	public void unpaidOrderByAlipayIsNotPaidAndShowsTheFailureScreen() throws Exception {
		Activity orders = AppDriver.tab(main(), 1);
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		item(list, "100001").findViewById(R.id.order_state).performClick();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof ZhiFuActivity);
		assertTrue(text(pay), text(pay).contains("160"));
		pay.findViewById(R.id.zf_queren).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		((RadioButton) pay.findViewById(R.id.zf_zhifubao)).setChecked(true);
		pay.findViewById(R.id.zf_queren).performClick();
		AppDriver.settle();
		Activity failure = AppDriver.followNext();
		assertTrue(failure instanceof ZhiFuFailure_Activity);
		assertTrue(text(failure), text(failure).contains("100001"));
	}

	/** No screen of the app opens the membership plans: launched as Android launches a registered activity. */
	@Test
	public void membershipPlanByWeChatIsNotPaidAndShowsTheFailureScreen() throws Exception {
		main();
		Activity plans = AppDriver.launch(HuiYuanActivity.class, null);
		item((ListView) plans.findViewById(R.id.hy_listview), "365").findViewById(R.id.taocan_cz).performClick();
		AppDriver.settle();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof ZhiFuActivity);
		assertTrue(text(pay), text(pay).contains("年度会员"));
		((RadioButton) pay.findViewById(R.id.zf_weixin)).setChecked(true);
		pay.findViewById(R.id.zf_queren).performClick();
		assertTrue(AppDriver.followNext() instanceof HuiYuanTaoChan_ZhiFuFailure_Activity);
	}

	/** Picks a way to pay in the pay popup; the result screen it leads to. */
	private static Activity payBy(Activity pay, int way) throws Exception {
		pay.findViewById(R.id.smzf_queren).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(way).performClick();
		AppDriver.settle();
		return AppDriver.followNext();
	}

	private static Activity platformFee() throws Exception {
		Activity tab = AppDriver.tab(main(), 3);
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
			if (adapter.getItem(i) == null) continue;
			View v = adapter.getView(i, null, list);
			if (AppDriver.texts(v).toString().contains(contains)) return v;
		}
		return null;
	}

	private static String text(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView()).toString();
	}

	/** Logs in as the password login screen does, then starts the app. */
	private static TabActivity main() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("shoujihao", "13800000001");
		data.put("mima", "123456");
		ReqProtocol req = new ReqProtocol();
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		SessionService.saveSession(JsonLoader.postJsonLoader(
				"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan", req.toRequestMap(), null)
				.transform1(LoginTransformer.getInstance()).getSession());
		AppDriver.launch(SplashActivity.class, null);
		Activity main = AppDriver.followNext();
		if (main instanceof WelcomeActivity) {
			main = AppDriver.followNext();
		}
		return (TabActivity) main;
	}
}
