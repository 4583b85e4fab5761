/*
 * Checks the insurance screens: the my-insurance list opened from my center, the notes screen
 * reached from a policy row, and buying a policy from the payment tab with the balance. The list
 * screens are opened through AppDriver and read through row(), which builds Map-backed rows from
 * the adapter and finds the first whose texts hold the given text. The purchase test keeps one
 * main screen and moves from tab 3 back to tab 2 on it. That way the newly paid policy is looked
 * up in the same session that bought it.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** My insurance, its notes, and buying insurance. */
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
		// The row is found by the aunt's name; its texts must hold the whole policy, including the
		// link and the phone number.
		View row = row((ListView) insurance.findViewById(R.id.my_baoxian_appint_xlistview), "王秀兰");
		List<String> texts = AppDriver.texts(row);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王秀兰", "阿姨意外险", "示例保险公司", "99元", "1年", "2024-01-01",
				"http://m.homecare.example/baodan/1.html", "400-800-0001")));
		row.findViewById(R.id.mybaoxian_my_appointment_bxqixiandianhua).performClick();
		// Tapping the phone shows a confirm dialog that quotes the number; the check reads that
		// dialog's content view.
		assertEquals("是否拨打:400-800-0001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_content)).getText().toString());

		Activity notes = AppDriver.open(row, R.id.baoxian_shuoimg, BaoXianShuoMing_Activity.class);
		assertEquals("阿姨意外险", ((TextView) notes.findViewById(R.id.title_text)).getText().toString());
		// Opened from my insurance, the notes arrive as HTML data; opened from the payment tab
		// below, they are loaded from a URL.
		assertEquals("意外伤害最高赔付10万元", shadowOf((WebView) notes.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void aUserWithoutInsuranceSeesTheEmptyHint() throws Exception {
		login("13900000002", "abc123");
		Activity insurance = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdbx, MyBaoXianAppintActivity.class);
		assertEquals(View.VISIBLE, insurance.findViewById(R.id.tv_baoxian_zwsu).getVisibility());
	}

	@Test
	public void insuranceFromThePaymentTabShowsItsNotesAndPaidFromTheBalanceShowsInMyInsurance() throws Exception {
		login("13800000001", "123456");
		// main is kept so the test can switch tabs on the same screen after paying.
		TabActivity main = AppDriver.startMain();
		Activity choice = AppDriver.open(AppDriver.tab(main, 3), R.id.layout_bxf, BaoXian_Activity.class);
		ListView list = (ListView) choice.findViewById(R.id.bx_listview);
		// The choice list has exactly two rows.
		assertEquals(2, list.getAdapter().getCount());
		View row = row(list, "阿姨意外险");
		assertTrue(AppDriver.texts(row).containsAll(Arrays.asList("阿姨意外险", "99", "保险", "返10元券")));

		Activity notes = AppDriver.open(row, R.id.img_bxsm, BaoXianShuoMing_Activity.class);
		assertEquals("阿姨意外险", ((TextView) notes.findViewById(R.id.title_text)).getText().toString());
		assertEquals("http://m.homecare.example/bmshuoming/baoxian.html", shadowOf((WebView) notes.findViewById(R.id.wb)).getLastLoadedUrl());

		row.findViewById(R.id.btn_bxgm).performClick();
		AppDriver.settle();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof SaoMiaoZhiFuActivity);
		// The payment screen learns what it charges from these extras: the type, the amount and
		// the screen that started it.
		assertEquals("阿姨意外险", pay.getIntent().getStringExtra("type"));
		assertEquals("99", pay.getIntent().getStringExtra("bx_jine"));
		assertEquals("baoxianactivitytwo", pay.getIntent().getStringExtra("baoxianactivity"));
		// Confirming shows a popup; queren_fu_yue in that popup pays from the balance.
		pay.findViewById(R.id.smzf_queren).performClick();
		AppDriver.latestPopup().getContentView().findViewById(R.id.queren_fu_yue).performClick();
		AppDriver.settle();
		assertTrue(AppDriver.followNext() instanceof ZaiXianJiaoFei_ZhiFuSussess_Activity);

		Activity insurance = AppDriver.open(AppDriver.tab(main, 2), R.id.grzx_wdbx, MyBaoXianAppintActivity.class);
		// The new policy is found by today's date in the same yyyy-MM-dd form that the list shows.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<String> texts = AppDriver.texts(row((ListView) insurance.findViewById(R.id.my_baoxian_appint_xlistview), today));
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张雪", "阿姨意外险", "示例保险公司", "99元", "1年")));
		// The labels that belong to the address and link fields must not appear for this newly
		// bought policy.
		assertFalse(texts.toString(), texts.contains("保险地址") || texts.contains("保单链接"));
	}

	/** The first row of the list whose texts hold text. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only Map items are turned into rows, and the first row whose texts hold text is
			// returned; a miss fails the test.
			if (list.getAdapter().getItem(i) instanceof Map) {
				View row = list.getAdapter().getView(i, null, list);
				if (AppDriver.texts(row).contains(text)) return row;
			}
		}
		throw new AssertionError("no row with " + text);
	}
}
