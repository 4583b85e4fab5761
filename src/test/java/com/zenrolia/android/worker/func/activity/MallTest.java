/*
 * Covers the mall: its start page, the goods list of a type, a good's details, order confirmation,
 * paying with the mall balance, the mall orders and the web view's back key. Activities that
 * nothing in the app opens are started directly with AppDriver.launch. The rest are followed from
 * the clicks that start them. confirm() runs the shared path from goods list to order
 * confirmation, and the tests go on from the screen it returns.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.main.ShangCheng_Activity;
import com.zenrolia.android.worker.func.main.MainActivity;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The mall. No screen of the app opens ShangCheng_Activity or the goods list, so they are
 * launched as Android launches a registered activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void goodsBoughtWithTheMallBalanceShowInTheMallOrders() throws Exception {
		login("13800000001", "123456");
		// No main screen is shown on this path: one left by an earlier test would be asked by
		// reset(4) for a tab it doesn't have, which Android ignores and Robolectric's TabHost doesn't.
		Field tabHost = MainActivity.class.getDeclaredField("tabHost");
		tabHost.setAccessible(true);
		tabHost.set(null, null);
		// Passes no intent, as the mall's start page needs no extras.
		Activity mall = AppDriver.launch(ShangCheng_Activity.class, null);
		assertTrue(text(mall).contains("无忧商城"));
		Activity confirm = confirm("生鲜水果", "时令水果礼盒");
		// Submitting the order opens the wallet payment screen once settle() has let the reply
		// arrive.
		confirm.findViewById(R.id.sc_xq_order_tjdd).performClick();
		AppDriver.settle();
		Activity wallet = AppDriver.followNext();
		assertTrue(wallet instanceof Open_Sc_QianBaoZhiFu_Activity);
		wallet.findViewById(R.id.btn_qbzf_qd).performClick();
		AppDriver.settle();
		Activity paid = AppDriver.followNext();
		assertTrue(paid instanceof Sc_QianBao_ZhiFuSussess_Activity);
		// The balance payment must have gone over https.
		assertEquals("https", BackendServer.lastScheme("i_p_shangcheng_yuezhifu"));
		assertTrue(text(paid), text(paid).contains("时令水果礼盒"));

		// btn_ckdd on the success screen opens the mall orders list.
		paid.findViewById(R.id.btn_ckdd).performClick();
		Activity orders = AppDriver.followNext();
		assertTrue(orders instanceof Sc_Order_Activity);
		assertTrue(text(orders), text(orders).contains("时令水果礼盒"));
		((ListView) orders.findViewById(R.id.sc_order_listview)).performItemClick(null, 1, 0);
		Activity order = AppDriver.followNext();
		assertTrue(order instanceof Sc_Order_XiangQing_Activity);
		assertTrue(text(order), text(order).contains("时令水果礼盒"));
		assertEquals("https", BackendServer.lastScheme("i_g_shangchengdingdanxiangqing"));
	}

	@Test
	public void orderNeedsAPhoneAndAShortBalanceIsRefused() throws Exception {
		login("13800000001", "123456");
		Activity confirm = confirm("有机蔬菜", "有机蔬菜季卡");
		EditText phone = (EditText) confirm.findViewById(R.id.ed_phone);
		TextView error = (TextView) confirm.findViewById(R.id.toast_error);
		// The phone is checked before anything is submitted: an empty field first, then a number
		// that is too short, and each check writes to toast_error.
		phone.setText("");
		confirm.findViewById(R.id.sc_xq_order_tjdd).performClick();
		assertEquals("手机号不能为空", error.getText().toString());
		phone.setText("12345");
		confirm.findViewById(R.id.sc_xq_order_tjdd).performClick();
		assertEquals("您输入的手机号格式不正确", error.getText().toString());
		phone.setText("13800000001");
		confirm.findViewById(R.id.sc_xq_order_tjdd).performClick();
		AppDriver.settle();
		// With a valid phone, a balance that is too low brings up a dialog holding cz_qd;
		// followNext returning null shows that no payment screen was started.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cz_qd) != null);
		assertNull(AppDriver.followNext());
	}

	/** A page reached without the link callback (a redirect or a form post): back goes back in the mall. */
	@Test
	public void backAfterAPageNotPassedToTheLinkCallbackGoesBack() throws Exception {
		Activity mall = AppDriver.launch(ShangCheng_Activity.class, null);
		WebView web = (WebView) mall.findViewById(R.id.webview);
		// Two history entries, the mall address and one more page after it, stand in for pages the
		// link callback never saw.
		shadowOf(web).pushEntryToHistory(Constants.shangchengdizhi);
		shadowOf(web).pushEntryToHistory("http://m.housekeeping.example/shangcheng/goods.html");
		// Back must be consumed, which is the true return, and must call goBack exactly once.
		assertTrue(mall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void goodsTypeWithoutGoodsShowsTheEmptyHint() throws Exception {
		// The type is passed in the leixing extra, as confirm() does.
		Activity goods = AppDriver.launch(Sc_YouJiShuCai_Activity.class, new Intent().putExtra("leixing", "母婴用品"));
		assertEquals(View.VISIBLE, goods.findViewById(R.id.img_zwsu).getVisibility());
	}

	/** The goods list of a type, one good's details, then its order confirmation. */
	private static Activity confirm(String type, String name) throws Exception {
		Activity goods = AppDriver.launch(Sc_YouJiShuCai_Activity.class, new Intent().putExtra("leixing", type));
		ListView list = (ListView) goods.findViewById(R.id.sc_yjsc_listview);
		// Every row whose texts hold name is clicked, with no break; when none matches, the detail
		// assert below fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null && AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(name)) {
				// The item click is given no view, only the position.
				list.performItemClick(null, i, 0);
			}
		}
		Activity detail = AppDriver.followNext();
		assertTrue(detail instanceof Sc_shangpingxiangqing_Activity);
		assertTrue(text(detail), text(detail).contains(name));
		detail.findViewById(R.id.sc_xq_ljyy).performClick();
		Activity confirm = AppDriver.followNext();
		assertTrue(confirm instanceof Sc_QueRenOrder_Activity);
		return confirm;
	}
}
