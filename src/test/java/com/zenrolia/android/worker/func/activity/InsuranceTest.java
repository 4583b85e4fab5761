package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** J19: my insurance, its notes, and buying insurance. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void myInsuranceOpensFromMyCenterWithThePolicyAndItsNotes() throws Exception {
		login("13800000001", "123456");
		Activity insurance = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdbx, MyBaoXianAppintActivity.class);
		View row = row((ListView) insurance.findViewById(R.id.my_baoxian_appint_xlistview), 0);
		List<String> texts = AppDriver.texts(row);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王秀兰", "阿姨意外险", "示例保险公司", "99元", "1年", "2024-01-01",
				"http://m.homecare.example/baodan/1.html", "400-800-0001")));
		row.findViewById(R.id.mybaoxian_my_appointment_bxqixiandianhua).performClick();
		assertEquals("是否拨打:400-800-0001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_content)).getText().toString());

		Activity notes = AppDriver.open(row, R.id.baoxian_shuoimg, BaoXianShuoMing_Activity.class);
		assertEquals("阿姨意外险", ((TextView) notes.findViewById(R.id.title_text)).getText().toString());
		assertEquals("意外伤害最高赔付10万元", shadowOf((WebView) notes.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void aUserWithoutInsuranceSeesTheEmptyHint() throws Exception {
		login("13900000002", "abc123");
		Activity insurance = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdbx, MyBaoXianAppintActivity.class);
		assertEquals(View.VISIBLE, insurance.findViewById(R.id.tv_baoxian_zwsu).getVisibility());
	}

	@Test
	public void insuranceFromThePaymentTabShowsItsNotesAndIsOrderedForPayment() throws Exception {
		login("13800000001", "123456");
		Activity choice = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 3), R.id.layout_bxf, BaoXian_Activity.class);
		ListView list = (ListView) choice.findViewById(R.id.bx_listview);
		assertEquals(2, list.getAdapter().getCount());
		View row = row(list, 0);
		assertTrue(AppDriver.texts(row).containsAll(Arrays.asList("阿姨意外险", "99", "保险", "返10元券")));

		Activity notes = AppDriver.open(row, R.id.img_bxsm, BaoXianShuoMing_Activity.class);
		assertEquals("阿姨意外险", ((TextView) notes.findViewById(R.id.title_text)).getText().toString());
		assertEquals("http://m.homecare.example/bmshuoming/baoxian.html", shadowOf((WebView) notes.findViewById(R.id.wb)).getLastLoadedUrl());

		row.findViewById(R.id.btn_bxgm).performClick();
		AppDriver.settle();
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SaoMiaoZhiFuActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("阿姨意外险", pay.getStringExtra("type"));
		assertEquals("99", pay.getStringExtra("bx_jine"));
		assertEquals("baoxianactivitytwo", pay.getStringExtra("baoxianactivity"));
		assertTrue(Integer.parseInt(pay.getStringExtra("ddhid")) > 0);
	}

	private static View row(ListView list, int n) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Map && n-- == 0) return list.getAdapter().getView(i, null, list);
		}
		throw new AssertionError("no row");
	}
}
