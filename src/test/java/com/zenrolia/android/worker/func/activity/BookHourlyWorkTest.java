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
 * Book hourly work from the home page; the order goes on to payment and shows in the orders tab.
 * Logged in as the second seeded user, whose orders no other job lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BookHourlyWorkTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void hourlyWorkBookedForTomorrowGoesToPaymentAndShowsInOrders() throws Exception {
		login("13900000002", "abc123");
		TabActivity main = AppDriver.startMain();
		Activity form = form(main);
		form.findViewById(R.id.appointment_hour_worker_time_add).performClick();
		assertEquals("3小时", ((TextView) form.findViewById(R.id.appointment_hour_worker_timelong)).getText().toString());
		pickTomorrowAt(form, 2);
		String address = pickAddress(form);
		assertTrue(((TextView) form.findViewById(R.id.appointment_hour_work_adress)).getText().toString().endsWith(address));
		form.findViewById(R.id.appointment_hour_worker_appoint).performClick();
		AppDriver.settle();
		Intent pay = payment();
		assertEquals("120", pay.getStringExtra("jinr"));
		assertInOrders(main, pay);
	}

	@Test
	public void hourlyWorkFormAsksForTimeThenAddress() throws Exception {
		login("13900000002", "abc123");
		Activity form = form(AppDriver.startMain());
		form.findViewById(R.id.appointment_hour_worker_appoint).performClick();
		assertEquals("预约时间为空", error(form));
		pickTomorrowAt(form, 1);
		form.findViewById(R.id.appointment_hour_worker_appoint).performClick();
		assertEquals("请选择小区地址", error(form));
	}

	/** Home, its hourly-work button. */
	private static Activity form(TabActivity main) throws Exception {
		return AppDriver.open(AppDriver.tab(main, 0), R.id.hour_worker, Appointment_Hour_WorkerActivity.class);
	}

	/** Turns the popup's day wheel to tomorrow and its hour wheel to 8 + hour, then confirms. */
	private static void pickTomorrowAt(Activity form, int hour) {
		form.findViewById(R.id.apppintment_hour_worker_time_chose).performClick();
		View popup = latestPopup().getContentView();
		((WheelView) ((ViewGroup) popup.findViewById(R.id.datapicker)).getChildAt(0)).setCurrentItem(1);
		((WheelView) ((ViewGroup) popup.findViewById(R.id.timepicker)).getChildAt(0)).setCurrentItem(hour);
		popup.findViewById(R.id.tv_ok).performClick();
		assertTrue(((TextView) form.findViewById(R.id.tv_show_hoursworktime)).getText().toString().endsWith((8 + hour < 10 ? "0" : "") + (8 + hour) + ":00"));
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
