/*
 * Covers the coupon screen of my center: redeeming codes in the dialog opened from the title bar,
 * the unused list and its pull-to-refresh, the empty state for a user without coupons, and
 * spending a coupon on the platform fee. Each test reaches the screen through coupons(), which
 * logs in, opens tab 2 and taps the coupons entry. item() finds list rows by text and builds each
 * one from the adapter. Outcomes are read from toasts, from dialog and screen text, and from the
 * scheme the app used for an endpoint as BackendServer.lastScheme reports it.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.widget.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Coupons, from my-center's "my coupons". */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void redeemedCodeShowsInTheUnusedCoupons() throws Exception {
		Activity coupons = coupons("13800000001", "123456");
		// The count in the expired label is checked first, which shows the lists were loaded when
		// the screen opened.
		assertTrue(text(coupons).contains("已过期(1)"));
		redeem(coupons, "YH2024A");
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(item((ListView) coupons.findViewById(R.id.weishiyong_xlistview), "新客专享") != null);

		// A down at y 10, a move to y 400 and an up, 390 pixels in all, are fed straight to the
		// list's onTouchEvent as a pull-down; the redeemed coupon must still be listed after the
		// reload.
		XListView unused = (XListView) coupons.findViewById(R.id.weishiyong_xlistview);
		unused.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		unused.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 10, 400, 0));
		unused.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 10, 400, 0));
		AppDriver.settle();
		assertTrue(item(unused, "新客专享") != null);
		// The reload of the unused coupons must have gone over https.
		assertEquals("https", BackendServer.lastScheme("i_g_wodeyouhuiquan_xin"));
	}

	@Test
	public void usedUnknownAndEmptyCodesAreRefused() throws Exception {
		Activity coupons = coupons("13800000001", "123456");
		redeem(coupons, "YH2024B");
		assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
		redeem(coupons, "NOSUCHCODE");
		assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
		// An empty code gets its own message, separate from the unknown-code message above.
		redeem(coupons, "");
		assertEquals("请输入优惠券兑换码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userWithoutCouponsSeesTheEmptyHint() throws Exception {
		Activity coupons = coupons("13900000002", "abc123");
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.img_appint_zwsu).getVisibility());
		assertTrue(text(coupons).contains("未使用(0)"));
	}

	/** A household coupon opens the platform fee payment; its coupon picker hands the chosen coupon back. */
	@Test
	public void householdCouponPaysThePlatformFeeWithAChosenCoupon() throws Exception {
		Activity coupons = coupons("13800000001", "123456");
		// The click goes to the row's background view, not to the row, because that view carries
		// the listener that opens the payment.
		item((ListView) coupons.findViewById(R.id.weishiyong_xlistview), "满300元可用").findViewById(R.id.background).performClick();
		AppDriver.settle();
		Activity pay = AppDriver.followNext();
		assertTrue(pay instanceof SaoMiaoZhiFuActivity);
		assertTrue(text(pay).contains("平台使用费"));
		assertEquals("https", BackendServer.lastScheme("i_p_chuzhixiadan"));
		((EditText) pay.findViewById(R.id.smzf_jine)).setText("300");
		pay.findViewById(R.id.smzf_youhuiquan_layout).performClick();
		// The started intent is peeked, not taken, so followNext can still open the picker; it is
		// kept for receiveResult below.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity picker = AppDriver.followNext();
		assertTrue(picker instanceof XuanZeDiscountCoupon);
		item((ListView) picker.findViewById(R.id.xz_discount_activity_listview), "满300元可用").findViewById(R.id.xuanze_layout).performClick();
		// Choosing a coupon finishes the picker, leaving its result code and result intent on its
		// shadow.
		assertTrue(picker.isFinishing());
		// Hands the picker's result back to pay for the request whose intent was kept above.
		shadowOf(pay).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(text(pay).toString(), text(pay).contains("-50元"));
	}

	private static void redeem(Activity coupons, String code) {
		// title_left opens the redeem dialog, so the latest dialog right after the click is that
		// dialog.
		coupons.findViewById(R.id.title_left).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_ed_dhyhj)).setText(code);
		dialog.findViewById(R.id.duihuan_queding).performClick();
		// Each caller reads the latest toast only after settle() returns.
		AppDriver.settle();
	}

	/** The item view of the list whose texts contain the given text, made by the list's adapter. */
	private static View item(ListView list, String contains) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Null items are skipped before getView is asked for them.
			if (adapter.getItem(i) == null) continue;
			View v = adapter.getView(i, null, list);
			// The texts are joined with toString(), so contains can match part of a single text or
			// run across neighbouring texts.
			if (AppDriver.texts(v).toString().contains(contains)) return v;
		}
		// A miss returns null; the callers either assert it is not null or call findViewById on
		// the result directly.
		return null;
	}

	/** Logs in as the password login screen does, then opens my-center's coupons from the start. */
	private static Activity coupons(String phone, String password) throws Exception {
		login(phone, password);
		Activity center = AppDriver.tab(AppDriver.startMain(), 2);
		center.findViewById(R.id.grzx_wdyhj).performClick();
		// The coupons screen is whatever the click on grzx_wdyhj started.
		return AppDriver.followNext();
	}
}
