/*
 * Simulates a click on a push notification whose custom payload is "0;1". The click stores the
 * payload on the application singleton and starts Main. A HomeActivity built with the Intent that
 * Main gives its home tab then opens the activity page named by the payload and clears the stored
 * value. The order matters: Main must be running, then the click, then the home tab.
 */
package com.zenrolia.android.worker.func.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** A clicked push notification with a custom payload routes to the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void customPayloadOpensMainThenTheHomeTabOpensTheActivityPage() throws Exception {
		// Main is started first, so that the notification click starts Main over a running app.
		AppDriver.startMain();

		PushAgent.getInstance(RuntimeEnvironment.getApplication()).clickNotification(
				new UMessage(new JSONObject("{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"0;1\"}}")));
		// The payload is stored on the application before any screen reads it.
		assertEquals("0;1", Baomu51ApplicationCustomer.getInstance().getUmengPush());
		Activity main = AppDriver.followNext();
		assertTrue(main instanceof MainActivity);

		Intent content = AppDriver.tab((TabActivity) main, 0).getIntent();
		// A separate HomeActivity, built with the tab's own Intent, gives the test control over
		// its lifecycle.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, content).setup();
		AppDriver.settle();
		// The page activity is taken after the pause.
		home.pause();
		Activity page = AppDriver.followNext();
		assertTrue(page instanceof Cnn_MessAge_Activity);
		assertEquals("http://m.homecare.example/activity2.html", page.getIntent().getStringExtra("url"));
		// Once the page has opened, the stored payload is cleared, so a later home tab does not
		// open it again.
		assertEquals(null, Baomu51ApplicationCustomer.getInstance().getUmengPush());
	}
}
