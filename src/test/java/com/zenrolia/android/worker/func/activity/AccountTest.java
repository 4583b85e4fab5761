package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MyDataActivityFragmentManage;
import com.zenrolia.android.worker.func.splash.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** J12 login and registration, J13 passwords, J14 profile, J16 my center and messages, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void smsLoginRefusesAWrongCodeThenLogsInAndTheMyCenterTabShowsTheUser() throws Exception {
		TabActivity main = start();
		RegActivity reg = (RegActivity) openMyCenter(main);
		type(reg, R.id.reg_login_phone_edittext, "13800000001");
		click(reg, R.id.reg_login_getpass_button);
		assertTrue(waitFor(() -> BackendServer.lastSmsCode("13800000001") != null));
		String code = BackendServer.lastSmsCode("13800000001");
		type(reg, R.id.reg_login_pass_edittext, code.equals("111111") ? "222222" : "111111");
		click(reg, R.id.reg_login_login_button);
		assertShows(reg, R.id.toast_error, "验证码错误");
		assertNull(userId());

		type(reg, R.id.reg_login_pass_edittext, code);
		click(reg, R.id.reg_login_login_button);
		assertTrue(waitFor(reg::isFinishing));
		Activity center = AppDriver.tab(main, 2);
		assertTrue(AppDriver.texts(center.getWindow().getDecorView()).contains("张雪"));
	}

	// ---- helpers

	/** Splash, Welcome on the first launch, then Main showing its first tab. */
	private static TabActivity start() throws Exception {
		AppDriver.launch(SplashActivity.class, null);
		Activity next = AppDriver.followNext();
		TabActivity main = (TabActivity) (next instanceof WelcomeActivity ? AppDriver.followNext() : next);
		AppDriver.tab(main, 0);
		return main;
	}

	/** Taps the my-center tab: unlogged, the app opens its login screen, which is returned. */
	private static Activity openMyCenter(TabActivity main) throws Exception {
		Activity center = AppDriver.tab(main, 2);
		Activity next = AppDriver.followNext();
		return next == null ? center : next;
	}

	/** Taps the field (it takes the focus, as the shadow activity must be told) and types the text. */
	private static void type(Activity a, int id, String text) {
		EditText e = (EditText) a.findViewById(id);
		e.requestFocus();
		shadowOf(a).setCurrentFocus(e);
		e.setText(text);
	}

	private static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	/** Runs the main looper in small steps until the condition holds (at most ~6 s). */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(30);
		}
		return condition.getAsBoolean();
	}

	/** The logged-in user's id, null when nobody is logged in. */
	private static String userId() {
		Session s = Baomu51ApplicationCustomer.getInstance().getSession();
		return s == null || s.getUserCustomer() == null ? null : s.getUserCustomer().getId();
	}

	/** The screen's message view shows the text. */
	private static void assertShows(Activity a, int id, String text) throws InterruptedException {
		TextView v = (TextView) a.findViewById(id);
		assertTrue(waitFor(() -> v.getVisibility() == View.VISIBLE && text.equals(v.getText().toString())));
	}
}
