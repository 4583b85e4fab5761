/*
 * Launches the app from SplashActivity as Android would and follows each started activity: the
 * first launch passes through WelcomeActivity to main, later launches go straight to main, and the
 * order tab sends a logged-out user to RegActivity. login is shared with the other test classes:
 * it posts phone and password to the login endpoint, saves the returned session through
 * SessionService and returns the customer ID, so a screen started afterwards sees a logged-in
 * user.
 */
package com.zenrolia.android.worker.func.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.ListView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.OrderActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The app starts as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void firstLaunchGoesThroughWelcomeThenLaterLaunchStraightToMainWithHomeData() throws Exception {
		AppDriver.launch(SplashActivity.class, null);
		assertTrue(AppDriver.followNext() instanceof WelcomeActivity);
		Activity main = AppDriver.followNext();
		assertTrue(main instanceof MainActivity);

		// The second launch skips the welcome screen, since the first launch in this test already
		// went through it.
		AppDriver.launch(SplashActivity.class, null);
		main = AppDriver.followNext();
		assertTrue(main instanceof MainActivity);
		Activity home = AppDriver.tab((TabActivity) main, 0);
		assertTrue(home instanceof HomeActivity);
		// The home tab must show the city and a question title served by the backend.
		List<String> texts = AppDriver.texts(home);
		assertTrue(texts.toString(), texts.contains("北京"));
		assertTrue(texts.toString(), texts.contains("月嫂和育儿嫂有什么区别"));
	}

	@Test
	public void orderTabAsksForLoginThenShowsTheUsersOrders() throws Exception {
		AppDriver.launch(SplashActivity.class, null);
		AppDriver.followNext();
		TabActivity main = (TabActivity) AppDriver.followNext();
		AppDriver.tab(main, 1);
		// Without a session the order tab starts RegActivity instead of listing orders.
		assertTrue(AppDriver.followNext() instanceof RegActivity);

		// After the login a fresh launch goes straight to main, and the same tab now lists orders.
		login("13800000001", "123456");
		AppDriver.launch(SplashActivity.class, null);
		main = (TabActivity) AppDriver.followNext();
		Activity orders = AppDriver.tab(main, 1);
		assertTrue(orders instanceof OrderActivity);
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		assertTrue(AppDriver.rows(list).size() > 0);
		for (Map<?, ?> order : AppDriver.rows(list)) {
			// assertEquals compares with equals, so YONGHU_ID must arrive as a Double; 1.0 is user
			// 1.
			assertEquals(1.0, order.get("YONGHU_ID"));
		}
		// The tab host must stay on the order tab once its content is shown.
		assertEquals(1, main.getTabHost().getCurrentTab());
	}

	/** Logs in as the password login screen does; the user's ID. */
	public static String login(String phone, String password) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("shoujihao", phone);
		data.put("mima", password);
		ReqProtocol req = new ReqProtocol();
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		LoginTransformer.LoginResult result = JsonLoader.postJsonLoader(
				"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan", req.toRequestMap(), null)
				.transform1(LoginTransformer.getInstance());
		// The session is saved before returning, so the next start of the app sees the user as
		// logged in.
		SessionService.saveSession(result.getSession());
		return result.getSession().getUserCustomer().getId();
	}
}
