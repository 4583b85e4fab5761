/*
 * Tests the address screens, each logging in through StartTest.login before starting the app and
 * reaching the addresses from the my-center tab. List contents are read by rendering each adapter
 * row with getView and gathering its texts, and a row is found by the DIZHI value of its Map item.
 * City and area pickers are dialogs, reached through ShadowDialog.getLatestDialog. The add, edit
 * and delete test also checks that the address endpoints were called over https.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** My addresses: the list, adding, editing and deleting an address, and picking one for a booking. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

	/**
	 * Started once before the tests of the class, since each of them reaches the backend through
	 * the app.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void addressesOpenFromMyCenter() throws Exception {
		Activity addresses = addresses(myCenter("13800000001", "123456"));
		List<String> texts = texts(addresses);
		assertTrue(texts.toString(), texts.contains("建国路88号2单元1201"));
		assertTrue(texts.toString(), texts.contains("海淀区"));
		// The list has rows, so the empty hint is not visible.
		assertTrue(addresses.findViewById(R.id.tv_zwsu).getVisibility() != View.VISIBLE);
	}

	@Test
	public void anAddressAddedThenEditedThenDeletedShowsSoInTheList() throws Exception {
		Activity center = myCenter("13800000001", "123456");
		Activity addresses = addresses(center);
		addresses.findViewById(R.id.btn_xuanzedizhi_tianjia).performClick();
		Activity add = AppDriver.followNext();
		assertTrue(add instanceof TianJiaDiZhi_Activity);
		add.findViewById(R.id.btn_baocuidizhi).performClick();
		// With nothing filled in, saving asks for the city first, then for the detail.
		assertEquals("请选择城市", error(add));
		add.findViewById(R.id.tianjiacity_layout).performClick();
		pick("北京");
		add.findViewById(R.id.btn_baocuidizhi).performClick();
		assertEquals("请输入详细的小区地址", error(add));
		((EditText) add.findViewById(R.id.ed_xiangxidizhi)).setText("望京街9号");
		add.findViewById(R.id.btn_baocuidizhi).performClick();
		// Lets the save request finish before checking that the screen closed.
		AppDriver.settle();
		assertTrue(add.isFinishing());

		// Reopened from the tab so that the list is loaded again after the save.
		addresses = addresses(center);
		Activity edit = edit(addresses, "望京街9号");
		assertEquals("北京", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
		EditText detail = (EditText) edit.findViewById(R.id.ed_xiangxidizhi);
		assertEquals("望京街9号", detail.getText().toString());
		// A single space is refused like an empty detail.
		detail.setText(" ");
		edit.findViewById(R.id.btn_baocuidizhi).performClick();
		assertEquals("请输入详细的小区地址", error(edit));
		detail.setText("望京街10号");
		edit.findViewById(R.id.btn_baocuidizhi).performClick();
		AppDriver.settle();
		assertTrue(edit.isFinishing());

		addresses = addresses(center);
		assertFalse(texts(addresses).contains("望京街9号"));
		int row = row(addresses, "望京街10号");
		ListView list = (ListView) addresses.findViewById(R.id.xz_discount_activity_listview);
		// Calls the long-click listener directly with a freshly rendered row, which opens the
		// delete confirmation dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_dizhi_qd).performClick();
		AppDriver.settle();
		assertFalse(texts(addresses).contains("望京街10号"));
		assertTrue(texts(addresses).contains("建国路88号2单元1201"));
		// Each endpoint name is the assert message, so a failure names the endpoint that did not
		// use https.
		for (String endpoint : new String[] { "i_p_wodedizhixiugai", "i_p_wodedizhishanchu", "i_g_wodedizhi" }) {
			assertEquals(endpoint, "https", BackendServer.lastScheme(endpoint));
		}
	}

	@Test
	public void anAddressInAnotherCityIsEditedWithThatCitysAreas() throws Exception {
		// This account's address belongs to another city, so the area picker must list that city's
		// areas.
		Activity edit = edit(addresses(myCenter("13900000002", "abc123")), "世纪大道100号");
		assertEquals("上海", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
		edit.findViewById(R.id.tianjiaquyu_layout).performClick();
		pick("徐汇区");
		assertEquals("徐汇区", ((TextView) edit.findViewById(R.id.tv_quyu)).getText().toString());
	}

	@Test
	public void aCarerBookingFromTheOrderTabTakesAnAddressPickedFromTheList() throws Exception {
		TabActivity main = start("13800000001", "123456");
		Activity orders = AppDriver.tab(main, 1);
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		// Clicks the qx_order button of the order row whose DINGDANHAO is 100003; the loop does
		// not stop, so every matching row would be clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof Map && "100003".equals(((Map<?, ?>) o).get("DINGDANHAO"))) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.qx_order).performClick();
			}
		}
		Activity booking = AppDriver.followNext();
		assertTrue(booking instanceof Appointment_YuYue_HuGongActivity);
		booking.findViewById(R.id.layout_xuanzedizhi).performClick();
		// peek leaves the intent queued, so followNext still launches the picker, while the intent
		// is kept to hand the result back.
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity picker = AppDriver.followNext();
		assertTrue(picker instanceof XuanZeDiZhi_Activity);
		int row = row(picker, "中关村大街20号");
		ListView addresses = (ListView) picker.findViewById(R.id.xz_discount_activity_listview);
		View item = addresses.getAdapter().getView(row, null, addresses);
		assertTrue(AppDriver.texts(item).contains("北京市"));
		item.findViewById(R.id.xuanze_layout).performClick();
		assertTrue(picker.isFinishing());
		// The picker's result is delivered to the booking screen by hand, with the picker's own
		// result code and intent.
		shadowOf(booking).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("北京海淀区中关村大街20号", ((TextView) booking.findViewById(R.id.appointment_yuyue_hugong_adress)).getText().toString());
	}

	@Test
	public void aUserWithoutAddressesSeesTheEmptyHint() throws Exception {
		Activity addresses = addresses(myCenter("13700000011", "pass011"));
		// No rows, so no texts at all.
		assertEquals(0, texts(addresses).size());
		assertEquals(View.VISIBLE, addresses.findViewById(R.id.tv_zwsu).getVisibility());
	}

	private static String error(Activity activity) {
		return ((TextView) activity.findViewById(R.id.toast_error)).getText().toString();
	}

	/** Picks the row with this text in the open city or area dialog. */
	private static void pick(String value) {
		// The city and area pickers both use this list view in the latest dialog.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.citys_and_shops_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (AppDriver.texts(v).contains(value)) {
				list.performItemClick(v, i, 0);
				return;
			}
		}
		throw new AssertionError("no " + value);
	}

	/** The texts of the addresses the list shows. */
	private static List<String> texts(Activity addresses) {
		ListView list = (ListView) addresses.findViewById(R.id.xz_discount_activity_listview);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	private static int row(Activity addresses, String detail) {
		ListView list = (ListView) addresses.findViewById(R.id.xz_discount_activity_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each item is a Map whose DIZHI value is the address detail.
			if (detail.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("DIZHI"))) return i;
		}
		throw new AssertionError("no address " + detail);
	}

	/** Taps the address with this detail in the list; its edit screen. */
	private static Activity edit(Activity addresses, String detail) throws Exception {
		int row = row(addresses, detail);
		ListView list = (ListView) addresses.findViewById(R.id.xz_discount_activity_listview);
		// A tap on a row opens the edit screen for that address.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Activity edit = AppDriver.followNext();
		assertTrue(edit instanceof BianJi_DiZhi_Activity);
		return edit;
	}

	/** Taps "my addresses" in the my-center tab. */
	private static Activity addresses(Activity center) throws Exception {
		return AppDriver.open(center, R.id.grzx_changyongdizhi, XuanZeDiZhiZhanShi_Activity.class);
	}

	/** Logs in, starts the app and opens the my-center tab. */
	private static Activity myCenter(String phone, String password) throws Exception {
		return AppDriver.tab(start(phone, password), 2);
	}

	/** Logs in and starts the app; its home tab shows first and loads the city list. */
	private static TabActivity start(String phone, String password) throws Exception {
		// Logs in before the app starts, so it starts with the session.
		login(phone, password);
		TabActivity main = AppDriver.startMain();
		AppDriver.tab(main, 0);
		return main;
	}
}
