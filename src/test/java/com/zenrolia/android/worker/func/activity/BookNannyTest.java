/*
 * Robolectric tests of interview booking, reached from the my-center waiting-interviews list
 * through a nanny's page, and of quick booking from the home grid. All of them log in as the first
 * seeded user against a backend started once per class. The form's checks are driven in their
 * order, and each later step is filled only after the previous message: time, then interview way,
 * then shop, and only a company interview needs a shop. Helpers turn the popup wheels, pick from
 * the way dialog or the city/shop/type dialog, and return the shown time so it can be found again
 * later.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.error;
import static com.zenrolia.android.worker.func.AppDriver.latestPopup;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Book an interview with a nanny from her page, and the quick booking from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class BookNannyTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void interviewAtAShopBookedFromTheNannysPageShowsInMyAppointments() throws Exception {
		login("13800000001", "123456");
		TabActivity main = AppDriver.startMain();
		Activity form = bookingForm(main);
		// The returned time is the form's own text, so the same string can be looked for on the
		// success and appointments screens.
		String time = pickTomorrowAt(form, 2);
		pickWay(form, "公司面试");
		// Choosing a company interview makes the shop row appear; it is hidden for a phone
		// interview (see the third test).
		assertEquals(View.VISIBLE, form.findViewById(R.id.quilk_appoint_shop_layout).getVisibility());
		form.findViewById(R.id.quilk_appoint_shop_layout).performClick();
		pickInDialog("海淀门店");
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		// Lets the booking request finish, so the success screen has been started before it is
		// followed.
		AppDriver.settle();
		Activity done = AppDriver.followNext();
		assertTrue(done instanceof AppointAunt_SussessActivity);
		List<String> texts = AppDriver.texts(done);
		// The success screen shows the way and the shop joined by one space.
		assertTrue(texts.toString(), texts.contains(time) && texts.contains("公司面试 海淀门店"));
		// The booking request must have reached the backend's i_p_yuyue call over https.
		assertEquals("https", BackendServer.lastScheme("i_p_yuyue"));

		// The same main activity is reused, so the new appointment must show without logging in
		// again.
		AppDriver.tab(main, 2).findViewById(R.id.grzx_wdyy).performClick();
		Activity appointments = AppDriver.followNext();
		texts = AppDriver.texts(appointments);
		assertTrue(texts.toString(), texts.toString().contains(time));
	}

	@Test
	public void interviewAtAShopTypedIntoTheShopFieldIsBooked() throws Exception {
		login("13800000001", "123456");
		Activity form = bookingForm(AppDriver.startMain());
		pickTomorrowAt(form, 4);
		pickWay(form, "公司面试");
		((EditText) form.findViewById(R.id.quilk_appointaunt_edittext_text_shop)).setText("海淀门店");
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		AppDriver.settle();
		Activity done = AppDriver.followNext();
		assertTrue(done instanceof AppointAunt_SussessActivity);
		assertTrue(AppDriver.texts(done).contains("公司面试 海淀门店"));
	}

	@Test
	public void interviewFormAsksForTimeWayAndShopAndAPhoneInterviewNeedsNoShop() throws Exception {
		login("13800000001", "123456");
		Activity form = bookingForm(AppDriver.startMain());
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		assertEquals("请输入预约时间", error(form));
		pickTomorrowAt(form, 3);
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		assertEquals("请输入面试方式", error(form));
		pickWay(form, "公司面试");
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		assertEquals("请输入门店信息", error(form));

		// Switching the way after the shop check failed hides the shop row and drops the shop
		// requirement, so the form is sent.
		pickWay(form, "电话面试");
		assertEquals(View.GONE, form.findViewById(R.id.quilk_appoint_shop_layout).getVisibility());
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		AppDriver.settle();
		Activity done = AppDriver.followNext();
		assertTrue(done instanceof AppointAunt_SussessActivity);
		assertTrue(AppDriver.texts(done).contains("电话面试"));
	}

	@Test
	public void quickBookingFromTheHomeGridChecksItsFieldsThenSucceeds() throws Exception {
		login("13800000001", "123456");
		TabActivity main = AppDriver.startMain();
		Activity home = AppDriver.tab(main, 0);
		AdapterView<?> icons = (AdapterView<?>) home.findViewById(R.id.ayileixing_gridview);
		for (int i = 0; i < icons.getAdapter().getCount(); i++) {
			// Grid items are row maps; the quick-booking entry is found by its title, not by its
			// position.
			if ("快速预约".equals(((Map<?, ?>) icons.getAdapter().getItem(i)).get("BIAOTI"))) {
				// Passes a freshly bound view, so the click handler gets a real item view.
				icons.performItemClick(icons.getAdapter().getView(i, null, (ViewGroup) icons), i, i);
			}
		}
		Activity form = AppDriver.followNext();
		assertTrue(form instanceof KuaiSuXiaDan_Activity);
		assertEquals("北京", ((TextView) form.findViewById(R.id.kuaisuxiadan_city)).getText().toString());
		// On this form the title bar's left button is the submit action, and each tap reports the
		// first missing field.
		form.findViewById(R.id.title_left).performClick();
		assertEquals("请选择保姆类型", error(form));
		form.findViewById(R.id.kuaisixiadan_type_layout).performClick();
		pickInDialog("住家保姆");
		form.findViewById(R.id.title_left).performClick();
		assertEquals("请选择预约时间", error(form));
		form.findViewById(R.id.kuaisuxiadan_time_layout).performClick();
		AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the date dialog unchanged picks its default date, which must show as today.
		date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so the chosen date is written into the field
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) form.findViewById(R.id.kuaisuxiadan_time)).getText().toString());
		((EditText) form.findViewById(R.id.kuaisuxiadan_edit_phone)).setText("1380000");
		form.findViewById(R.id.title_left).performClick();
		// A seven-digit number is refused; the full eleven-digit number below passes.
		assertEquals("请输入正确的手机号", error(form));
		((EditText) form.findViewById(R.id.kuaisuxiadan_edit_phone)).setText("13800000001");
		form.findViewById(R.id.title_left).performClick();
		assertEquals("请输入家庭住址", error(form));
		((EditText) form.findViewById(R.id.kuaisuxiadan_adress)).setText("建国路88号");
		form.findViewById(R.id.title_left).performClick();
		AppDriver.settle();
		assertTrue(AppDriver.followNext() instanceof KuaiSuYuYue_SussessActivity);
	}

	/** Main, my tab, the interviews waiting, 杨春花's page, its booking button. */
	private static Activity bookingForm(TabActivity main) throws Exception {
		// Tab 2 is the my-center tab; this entry lists the interviews still waiting.
		AppDriver.tab(main, 2).findViewById(R.id.grzx_mianshiayi).performClick();
		Activity waiting = AppDriver.followNext();
		ListView list = (ListView) waiting.findViewById(R.id.daimianshi_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row is bound fresh and its page button clicked when the row carries the wanted
			// nanny's name.
			if (row != null && AppDriver.texts(row).contains("杨春花")) {
				row.findViewById(R.id.dmsay_ckzl).performClick();
			}
		}
		Activity page = AppDriver.followNext();
		assertTrue(page instanceof AuntDetailActivity);
		// Taps the page's booking button and expects the interview booking form.
		return AppDriver.open(page, R.id.aunt_deatail_tab_botom_appoint, QuilkAppointAunt_Activity.class);
	}

	/** Turns the popup's day wheel to tomorrow and its hour wheel to 8 + hour; the time shown. */
	private static String pickTomorrowAt(Activity form, int hour) {
		form.findViewById(R.id.quilk_appoint_time_layout).performClick();
		View popup = latestPopup().getContentView();
		((WheelView) ((ViewGroup) popup.findViewById(R.id.datapicker)).getChildAt(0)).setCurrentItem(1);
		((WheelView) ((ViewGroup) popup.findViewById(R.id.timepicker)).getChildAt(0)).setCurrentItem(hour);
		popup.findViewById(R.id.tv_ok).performClick();
		// The value read is the form's display field after confirming, not the wheel values.
		return ((TextView) form.findViewById(R.id.quilk_appointaunt_show_hoursworktime)).getText().toString();
	}

	/**
	 * Opens the way chooser, a list AlertDialog, and taps the row that shows the given way.
	 */
	private static void pickWay(Activity form, String way) {
		form.findViewById(R.id.quilk_appoint_text_type_layout).performClick();
		clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), way);
	}

	/** Taps the row showing text in the city/shop/type dialog shown last. */
	private static void pickInDialog(String text) {
		// The city, shop and type choosers share one dialog layout, so the latest dialog's list is
		// used.
		Dialog dialog = ShadowDialog.getLatestDialog();
		clickItem((ListView) dialog.findViewById(R.id.citys_and_shops_listview), text);
	}

	/**
	 * Clicks the first row whose bound texts contain the text and stops there; if no row matches
	 * it fails with an AssertionError.
	 */
	private static void clickItem(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppDriver.texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not in the list");
	}
}
