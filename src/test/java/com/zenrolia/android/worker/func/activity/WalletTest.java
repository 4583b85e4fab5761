/*
 * Robolectric tests of the wallet, reached from the my-center tab after a login. wallet() logs in,
 * opens the wallet screen and returns it. activate() opens the card-activation dialog, types a
 * code, confirms and lets the reply arrive. balance() reads the balance view as an integer, so a
 * test can compare it before and after. The tests cover activating a fixture card, three kinds of
 * refused code, a user with no card records, a recharge that ends on the failure screen, and the
 * withdrawal screen's nearest shop.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Wallet and stored-value cards, from my-center's "my stored-value card". */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@BeforeClass
	public static void backend() throws Exception {
		// All tests share one backend, started before the first test.
		BackendServer.start();
	}

	@Test
	public void activatedCardRaisesTheBalanceAndShowsInTheCardRecords() throws Exception {
		Activity wallet = wallet("13800000001", "123456");
		int before = balance(wallet);
		activate(wallet, "CZK500A");
		assertEquals("激活成功", ((TextView) wallet.findViewById(R.id.toast_error)).getText().toString());
		// A good code raises the shown balance by the card's value, 500 for this fixture card.
		assertEquals(before + 500, balance(wallet));
		// lastScheme reports the scheme of the latest request to the named endpoint, so activation
		// must go over https.
		assertEquals("https", BackendServer.lastScheme("i_p_chuzhikajihuo"));

		wallet.findViewById(R.id.layout_wdqb_qbjl).performClick();
		Activity records = AppDriver.followNext();
		assertTrue(records instanceof MyChuXuCaActivity);
		// The records text is the failure message, and the records must show the credited amount.
		assertTrue(text(records), text(records).contains("+500"));
	}

	@Test
	public void usedUnknownAndEmptyCardCodesAreRefused() throws Exception {
		Activity wallet = wallet("13800000001", "123456");
		int before = balance(wallet);
		activate(wallet, "CZK200B");
		assertEquals("该卡已激活", ((TextView) wallet.findViewById(R.id.toast_error)).getText().toString());
		activate(wallet, "NOSUCHCARD");
		assertEquals("卡密不存在", ((TextView) wallet.findViewById(R.id.toast_error)).getText().toString());
		activate(wallet, "");
		assertEquals("请输入充值卡密码", ((TextView) wallet.findViewById(R.id.toast_error)).getText().toString());
		// None of the three refused codes changed the balance.
		assertEquals(before, balance(wallet));
	}

	@Test
	public void userWithoutCardsSeesTheEmptyHint() throws Exception {
		Activity wallet = wallet("13900000002", "abc123");
		// The second fixture user starts with a zero balance.
		assertEquals(0, balance(wallet));
		wallet.findViewById(R.id.layout_wdqb_qbjl).performClick();
		Activity records = AppDriver.followNext();
		// img_zwsu is the hint shown when the user has no card records.
		assertEquals(View.VISIBLE, records.findViewById(R.id.img_zwsu).getVisibility());
	}

	@Test
	public void rechargeIsNotPaidAndShowsTheFailureScreen() throws Exception {
		Activity wallet = wallet("13800000001", "123456");
		wallet.findViewById(R.id.layout_wdqb_czfx).performClick();
		Activity recharge = AppDriver.followNext();
		assertTrue(recharge instanceof WoDeQianBao_ChongZhi_Activity);
		assertTrue(text(recharge), text(recharge).contains("充500返50"));
		recharge.findViewById(R.id.czfx_queren).performClick();
		// Confirming without a payment method only shows a toast and starts nothing.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		((RadioButton) recharge.findViewById(R.id.czfx_zhifubao)).setChecked(true);
		recharge.findViewById(R.id.czfx_queren).performClick();
		// settle lets the payment attempt finish before the next started activity is taken.
		AppDriver.settle();
		Activity failure = AppDriver.followNext();
		assertTrue(failure instanceof ChongZhiFanXian_ZhiFuFailure_Activity);
		assertTrue(text(failure), text(failure).contains("支付失败"));
		failure.findViewById(R.id.back_qianbao).performClick();
		// Going back from the failure screen finishes both it and the recharge screen, returning
		// to the wallet.
		assertTrue(failure.isFinishing() && recharge.isFinishing());
	}

	@Test
	public void withdrawalShowsTheNearestShop() throws Exception {
		Activity wallet = wallet("13800000001", "123456");
		wallet.findViewById(R.id.layout_wdqb_yetx).performClick();
		Activity withdraw = AppDriver.followNext();
		assertTrue(withdraw instanceof WoDeQianBao_TiXian_Activity);
		withdraw.findViewById(R.id.btn_ckssmd).performClick();
		// The shop map is not followed. Its Intent must name the withdrawal shop map and carry a
		// "mendian" extra.
		Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TiXian_Shop_Map_Activity.class.getName(), shop.getComponent().getClassName());
		assertNotNull(shop.getStringExtra("mendian"));
	}

	private static void activate(Activity wallet, String code) {
		wallet.findViewById(R.id.layout_wdqb_czkjh).performClick();
		// The dialog just opened by the click is the latest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed_czkjh)).setText(code);
		dialog.findViewById(R.id.czkjh_qd).performClick();
		// settle delivers the backend's reply, so the toast text and balance can be read at once
		// afterwards.
		AppDriver.settle();
	}

	private static int balance(Activity wallet) {
		// Integer.parseInt throws NumberFormatException on text that is not a whole number, which
		// would fail the calling test.
		return Integer.parseInt(((TextView) wallet.findViewById(R.id.tv_qbye)).getText().toString());
	}

	/** Logs in as the password login screen does, then opens my-center's wallet from the start. */
	private static Activity wallet(String phone, String password) throws Exception {
		login(phone, password);
		// Picks tab 2, the my-center tab, straight away.
		Activity center = AppDriver.tab(AppDriver.startMain(), 2);
		center.findViewById(R.id.grzx_wdcxk).performClick();
		return AppDriver.followNext();
	}
}
