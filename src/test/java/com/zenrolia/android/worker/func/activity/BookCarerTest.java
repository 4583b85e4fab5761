package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.error;
import static com.zenrolia.android.worker.func.AppDriver.latestPopup;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.widget.WheelView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Book a carer from the home page; the order goes on to payment and shows in the orders tab.
 * Logged in as the second seeded user, whose orders no other job lists; booking again from an
 * order uses the first user's paid carer order, and the backend's data is reloaded after it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCarerTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void carerBookedForThreeDaysGoesToPaymentAndShowsInOrders() throws Exception {
		login("13900000002", "abc123");
		TabActivity main = AppDriver.startMain();
		Activity form = form(main);
		pickDay(form, R.id.appointment_yuyue_start_data, 1);
		pickDay(form, R.id.appointment_yuyue_end_data, 3);
		assertEquals("3", ((TextView) form.findViewById(R.id.data_number)).getText().toString());
		((EditText) form.findViewById(R.id.appointment_edit_huliren_name)).setText("张父");
		pickAddress(form);
		form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
		AppDriver.settle();
		Intent pay = payment();
		assertEquals("护工", pay.getStringExtra("type"));
		assertEquals("840", pay.getStringExtra("jinr"));
		assertInOrders(main, pay);
	}

	@Test
	public void carerFormAsksForDatesNameAndAddressAndAnEndBeforeTheStartIsRefused() throws Exception {
		login("13900000002", "abc123");
		Activity form = form(AppDriver.startMain());
		form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
		assertEquals("开始时间为空", error(form));
		pickDay(form, R.id.appointment_yuyue_start_data, 3);
		form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
		assertEquals("结束时间为空", error(form));
		pickDay(form, R.id.appointment_yuyue_end_data, 1);
		form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
		assertEquals("姓名为空", error(form));
		((EditText) form.findViewById(R.id.appointment_edit_huliren_name)).setText("张父");
		form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
		assertEquals("请输入详细地址", error(form));
		pickAddress(form);
		form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
		assertEquals("预约天数不能为0", error(form));
	}

	/** 再来一单 on user 1's paid carer order: the form keeps the order's address and the booking carries it. */
	@Test
	public void aPaidCarerOrderBookedAgainGoesToPaymentWithItsAddress() throws Exception {
		try {
			login("13800000001", "123456");
			TabActivity main = AppDriver.startMain();
			ListView orders = (ListView) AppDriver.tab(main, 1).findViewById(R.id.order_activity_listview);
			for (int i = 0; i < orders.getAdapter().getCount(); i++) {
				View row = orders.getAdapter().getView(i, null, orders);
				if (AppDriver.texts(row).contains("100003")) row.findViewById(R.id.qx_order).performClick();
			}
			Activity form = AppDriver.followNext();
			assertTrue(form instanceof Appointment_YuYue_HuGongActivity);
			assertTrue(AppDriver.texts(form).contains("北京朝阳区建国路88号2单元1201"));
			pickDay(form, R.id.appointment_yuyue_start_data, 1);
			pickDay(form, R.id.appointment_yuyue_end_data, 3);
			form.findViewById(R.id.appointment_yuyue_hugong_appoint).performClick();
			AppDriver.settle();
			assertInOrders(main, payment());
		} finally {
			BackendServer.stop();
			BackendServer.start();
		}
	}

	/** Home, its carer button. */
	private static Activity form(TabActivity main) throws Exception {
		return AppDriver.open(AppDriver.tab(main, 0), R.id.hour_hugong, Appointment_YuYue_HuGongActivity.class);
	}

	/** Opens the date popup of a date field, turns its wheel to today + days, confirms. */
	private static void pickDay(Activity form, int field, int days) {
		form.findViewById(field).performClick();
		View popup = latestPopup().getContentView();
		((WheelView) ((ViewGroup) popup.findViewById(R.id.yuyue_hugong_data)).getChildAt(0)).setCurrentItem(days);
		popup.findViewById(R.id.hg_data_ok).performClick();
		assertTrue(((TextView) form.findViewById(field)).getText().length() == 10);
	}

	/** The address list opened from the form: its first row is picked, and the result handed back as Android does. */
	private static String pickAddress(Activity form) throws Exception {
		form.findViewById(R.id.layout_xuanzedizhi).performClick();
		Activity picker = AppDriver.followNext();
		assertTrue(picker instanceof XuanZeDiZhi_Activity);
		ListView list = (ListView) picker.findViewById(R.id.xz_discount_activity_listview);
		View row = list.getAdapter().getView(0, null, list);
		String address = ((TextView) row.findViewById(R.id.xzdz_xiangxidizhi)).getText().toString();
		row.findViewById(R.id.xuanze_layout).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return address;
	}

	/** The payment screen the form hands the new order on to (PaymentsTest covers it). */
	private static Intent payment() {
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	/** The order the payment screen was opened for is in the orders tab. */
	private static void assertInOrders(TabActivity main, Intent pay) throws Exception {
		String number = String.valueOf(100000 + Integer.parseInt(pay.getStringExtra("dingdanhao")));
		Activity orders = AppDriver.tab(main, 1);
		List<String> texts = AppDriver.texts(orders);
		assertTrue(number + " not in " + texts, texts.toString().contains(number));
	}
}
