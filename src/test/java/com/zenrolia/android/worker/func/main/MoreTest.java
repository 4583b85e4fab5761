/*
 * Checks the feedback form reached from the more screen: a valid entry is sent and closes the
 * form, while advice that is too short or a malformed phone keeps it open. feedbackForm logs in,
 * starts main, opens the my-center tab, the more screen and then the form, each through
 * AppDriver.open with the class expected. submit fills both fields and taps send, then settles.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.Advise_Retroaction_Activity;
import com.zenrolia.android.worker.func.splash.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The more screen, reached from the my-center tab, and its feedback form. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	private static Activity feedbackForm() throws Exception {
		AppDriver.startMain();
		StartTest.login("13800000001", "123456");
		Activity more = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.img_gr_shezhi, MoreActivity.class);
		return AppDriver.open(more, R.id.more_advise_retroaction_layout, Advise_Retroaction_Activity.class);
	}

	private static void submit(Activity form, String advice, String phone) {
		((EditText) form.findViewById(R.id.more_advise_retroaction_edittext)).setText(advice);
		EditText phoneField = form.findViewById(R.id.more_advise_retroaction_phone_edittext);
		// The phone field is given focus before its text is set, as typing into it would.
		shadowOf(form).setCurrentFocus(phoneField);
		phoneField.setText(phone);
		form.findViewById(R.id.more_advise_retroaction_submite).performClick();
		AppDriver.settle();
	}

	@Test
	public void feedbackIsAcceptedAndTheFormCloses() throws Exception {
		Activity form = feedbackForm();
		submit(form, "希望增加夜间小时工的预约时段", "13800000001");
		assertTrue(form.isFinishing());
	}

	@Test
	public void shortFeedbackAndBadPhoneAreRefusedOnTheForm() throws Exception {
		Activity form = feedbackForm();
		// Both refusals leave the form open; only the phone refusal is checked for its message.
		submit(form, "太短了", "13800000001");
		assertFalse(form.isFinishing());
		submit(form, "希望增加夜间小时工的预约时段", "12345");
		assertFalse(form.isFinishing());
		// A further tap with the bad phone still entered is read without settling, so the form
		// shows the phone-format message in its own error view at once.
		form.findViewById(R.id.more_advise_retroaction_submite).performClick();
		assertEquals("您输入的手机号格式不正确", ((TextView) form.findViewById(R.id.toast_error)).getText().toString());
	}
}
