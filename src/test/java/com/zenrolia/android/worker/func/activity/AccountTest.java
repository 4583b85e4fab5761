/*
 * Drives the app's account screens under Robolectric from the first screen on: each test calls
 * start() to reach the tab screen, moves between screens with AppDriver.followNext and the tab
 * helpers, types into fields and clicks views. It then checks the screen's error views, the
 * session the application object holds, and what BackendServer recorded, such as the last SMS code
 * per phone and the scheme of each endpoint's last request. Work that finishes later is awaited
 * with waitFor, which advances the main looper until a condition holds. Tests share backend
 * accounts, so the two password tests put the old password back through setPassword, letting later
 * tests still log in with it.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MoreActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.splash.SplashActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Login and registration, passwords, profile, my center and messages, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Base of the service endpoints that setPassword calls directly, without any screen; the
	 * endpoint name is appended to it.
	 */
	private static final String SVC = "http://www.service.example/wcfyonghu/appdatacustomer.svc/";

	/**
	 * Started once for the class, before any test, since every test reaches the backend through
	 * the app.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void smsLoginRefusesAWrongCodeThenLogsInAndTheMyCenterTabShowsTheUser() throws Exception {
		TabActivity main = start();
		RegActivity reg = (RegActivity) openMyCenter(main);
		type(reg, R.id.reg_login_phone_edittext, "13800000001");
		sendCode(reg, "13800000001");
		String code = BackendServer.lastSmsCode("13800000001");
		// Picks a code sure to differ from the one sent: if the sent code is 111111 it types
		// 222222, otherwise 111111.
		type(reg, R.id.reg_login_pass_edittext, code.equals("111111") ? "222222" : "111111");
		click(reg, R.id.reg_login_login_button);
		assertShows(reg, R.id.toast_error, "验证码错误");
		// The refused login must leave no user in the session.
		assertNull(userId());

		type(reg, R.id.reg_login_pass_edittext, code);
		click(reg, R.id.reg_login_login_button);
		// The login answer arrives later, so the test waits; the login screen finishing is the
		// sign that the login went through.
		assertTrue(waitFor(reg::isFinishing));
		// Tab 2 is the my-center tab; it is shown again after the login, so it now shows the user.
		Activity center = AppDriver.tab(main, 2);
		assertTrue(AppDriver.texts(center).contains("张雪"));
	}

	@Test
	public void aNewNumberIsRegisteredByCodeAndMustGiveANameBeforeItsProfileIsSaved() throws Exception {
		TabActivity main = start();
		RegActivity reg = (RegActivity) openMyCenter(main);
		type(reg, R.id.reg_login_phone_edittext, "13711110011");
		sendCode(reg, "13711110011");
		type(reg, R.id.reg_login_pass_edittext, BackendServer.lastSmsCode("13711110011"));
		click(reg, R.id.reg_login_login_button);
		assertTrue(waitFor(reg::isFinishing));
		// For this new number the login is followed by the after-login profile screen, which the
		// app starts itself.
		Activity info = AppDriver.followNext();
		assertTrue(info instanceof After_Login_UerInfoActivity);
		// City and shop come filled in before the user types anything.
		assertEquals("北京", text(info, R.id.after_login_city_text));
		assertEquals("朝阳门店", text(info, R.id.after_login_shop_text));

		type(info, R.id.after_login_user_info_contnet_family_adress, "北京东城区东四十条2号");
		click(info, R.id.after_login_user_info_save);
		// With an address but no name, saving is refused and the name prompt appears in
		// zc_toast_error.
		assertShows(info, R.id.zc_toast_error, "请填写您的姓名");
		type(info, R.id.agter_login_content_name, "孙新");
		click(info, R.id.after_login_content_men);
		click(info, R.id.after_login_user_info_save);
		// Lets the save request finish before the confirmation dialog is looked up.
		AppDriver.settle();
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		// Pressing btn_qd on that dialog is what closes the profile screen.
		assertTrue(done.findViewById(R.id.btn_qd).performClick());
		assertTrue(info.isFinishing());
		List<String> texts = AppDriver.texts(AppDriver.tab(main, 2));
		assertTrue(texts.toString(), texts.contains("孙新") && texts.contains("13711110011"));
	}

	@Test
	public void passwordLoginRefusesAnEmptyOrWrongPassword() throws Exception {
		TabActivity main = start();
		Activity user = openPasswordLogin(main);
		type(user, R.id.reg_login_phone_edittext, "13900000002");
		// No password is typed yet, so this checks the empty-password message.
		click(user, R.id.reg_login_login_button);
		assertShows(user, R.id.toast_error, "您输入的密码为空");
		type(user, R.id.reg_login_pass_edittext, "abc124");
		click(user, R.id.reg_login_login_button);
		assertShows(user, R.id.toast_error, "密码错误");
		assertNull(userId());
		type(user, R.id.reg_login_pass_edittext, "abc123");
		click(user, R.id.reg_login_login_button);
		assertTrue(waitFor(user::isFinishing));
		// After the right password the session holds this account's user id, "2".
		assertEquals("2", userId());
		// The login request must have gone over https, as BackendServer records it.
		assertEquals("https", BackendServer.lastScheme("i_p_denglukehuduan"));
	}

	@Test
	public void logoutFromTheSettingsClearsTheSessionAndTheMyCenterTabAsksForALoginAgain() throws Exception {
		TabActivity main = start();
		login(main, "13800000001", "123456");
		Activity center = AppDriver.tab(main, 2);
		click(center, R.id.img_gr_shezhi);
		Activity more = AppDriver.followNext();
		click(more, R.id.more_out_login);
		// back_quding confirms the logout dialog.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.back_quding).performClick());
		assertNull(userId());
		// The session is also gone from SharedPreferences, so nothing could be restored from there
		// on the next start.
		assertNull(SessionService.restoreFromSharedPreferences());
		// Logged out, the my-center tab again leads to the SMS login screen.
		assertTrue(openMyCenter(main) instanceof RegActivity);
	}

	// ---- passwords

	@Test
	public void forgottenPasswordIsResetByCodeThenTheUserIsLoggedInWithIt() throws Exception {
		TabActivity main = start();
		Activity user = openPasswordLogin(main);
		click(user, R.id.tv_wjmm);
		Activity forgot = AppDriver.followNext();
		assertTrue(forgot instanceof ZhaoHuiMiMa_Activity);
		type(forgot, R.id.reg_login_phone_edittext, "13700000011");
		sendCode(forgot, "13700000011");
		String code = BackendServer.lastSmsCode("13700000011");
		type(forgot, R.id.reg_login_pass_edittext, code);
		type(forgot, R.id.newpassword_edittext, "new011");
		type(forgot, R.id.newpassword_edittexttwo, "new012");
		click(forgot, R.id.reg_login_login_button);
		// The two new passwords differ, so the reset is refused before the code is checked.
		assertShows(forgot, R.id.toast_error, "两次输入密码不一致！");
		// Makes the confirmation match and types a wrong code, so the next refusal can only be due
		// to the code.
		type(forgot, R.id.newpassword_edittexttwo, "new011");
		type(forgot, R.id.reg_login_pass_edittext, code.equals("111111") ? "222222" : "111111");
		click(forgot, R.id.reg_login_login_button);
		assertShows(forgot, R.id.toast_error, "验证码错误");

		type(forgot, R.id.reg_login_pass_edittext, code);
		click(forgot, R.id.reg_login_login_button);
		assertTrue(waitFor(forgot::isFinishing));
		// A successful reset also logs the user in, here as user "11".
		assertEquals("11", userId());
		assertEquals("https", BackendServer.lastScheme("i_p_xiugaimima"));
		assertEquals("https", BackendServer.lastScheme("i_p_denglukehuduan"));
		// Puts back pass011, which later tests log in with.
		setPassword("13700000011", "pass011");
	}

	@Test
	public void changingThePasswordFromTheProfileLogsOutAndTheNewPasswordLogsIn() throws Exception {
		TabActivity main = start();
		login(main, "13700000011", "pass011");
		Activity change = openProfile(main, R.id.layout_xggrmm);
		assertTrue(change instanceof XiuGaiMiMa_Activity);
		type(change, R.id.reg_login_phone_edittext, "13700000011");
		sendCode(change, "13700000011");
		// Clears the code field to get the empty-code message.
		type(change, R.id.reg_login_pass_edittext, "");
		type(change, R.id.newpassword_edittext, "chg011");
		type(change, R.id.newpassword_edittexttwo, "chg011");
		click(change, R.id.reg_login_login_button);
		assertShows(change, R.id.toast_error, "您输入的验证码为空");
		type(change, R.id.reg_login_pass_edittext, BackendServer.lastSmsCode("13700000011"));
		click(change, R.id.reg_login_login_button);
		assertTrue(waitFor(change::isFinishing));
		// A successful change ends the session.
		assertNull(userId());
		assertEquals("https", BackendServer.lastScheme("i_p_xiugaimima"));

		// After the change the app opens the password login screen by itself.
		Activity user = AppDriver.followNext();
		assertTrue(user instanceof Reg_User_Activity);
		type(user, R.id.reg_login_phone_edittext, "13700000011");
		type(user, R.id.reg_login_pass_edittext, "pass011");
		click(user, R.id.reg_login_login_button);
		// The old password is now refused.
		assertShows(user, R.id.toast_error, "密码错误");
		type(user, R.id.reg_login_pass_edittext, "chg011");
		click(user, R.id.reg_login_login_button);
		assertTrue(waitFor(user::isFinishing));
		assertEquals("11", userId());
		// Restores pass011 for the tests that follow.
		setPassword("13700000011", "pass011");
	}

	// ---- profile

	@Test
	public void basicProfileShowsTheUserAndSavesChangesThatTheMyCenterTabThenShows() throws Exception {
		TabActivity main = start();
		login(main, "13700000011", "pass011");
		Activity edit = openProfile(main, R.id.layout_xgjbzl);
		assertTrue(edit instanceof RevampJiBenZiLiao_Activity);
		assertEquals("13700000011", text(edit, R.id.revamap_phone));
		assertEquals("北京海淀区中关村大街1号", text(edit, R.id.revamap_jtdz));

		type(edit, R.id.revamap_name, "");
		click(edit, R.id.btn_revamap_jbzl);
		// The expected text must match the app's message exactly, including the pinyin inside it.
		assertShows(edit, R.id.toast_error, "请填写完整信息（xingming）");
		type(edit, R.id.revamap_name, "周宁宁");
		type(edit, R.id.revamap_jtdz, "北京海淀区中关村大街3号");
		click(edit, R.id.revamap_woman);
		click(edit, R.id.btn_revamap_jbzl);
		assertTrue(waitFor(edit::isFinishing));
		List<String> texts = AppDriver.texts(AppDriver.tab(main, 2));
		assertTrue(texts.toString(), texts.contains("周宁宁"));
		// Reopening the screen must show the address saved above.
		Activity again = openProfile(main, R.id.layout_xgjbzl);
		assertEquals("北京海淀区中关村大街3号", text(again, R.id.revamap_jtdz));
	}

	@Test
	public void nannyNeedsShowTheUsersTypesAgesWageAndShop() throws Exception {
		TabActivity main = start();
		login(main, "13700000011", "pass011");
		Activity needs = openProfile(main, R.id.layout_xgbmxq);
		assertTrue(needs instanceof Revampbaomuxuqu_Activity);
		// The checkbox states reflect the needs stored for this account; the tests check only some
		// of the boxes.
		assertTrue(checked(needs, R.id.cb_ys) && checked(needs, R.id.cb_yes) && !checked(needs, R.id.cb_zjbm));
		assertTrue(checked(needs, R.id.cb_ssdsj) && checked(needs, R.id.cb_ssdsjsj) && !checked(needs, R.id.cb_wsys));
		assertEquals("9000", text(needs, R.id.tv_jszggzshow));
		assertEquals("海淀门店", text(needs, R.id.tv_xzmd));
	}

	@Test
	public void nannyNeedsTickTheOneTypeOfAUserWithASingleType() throws Exception {
		TabActivity main = start();
		login(main, "13800000001", "123456");
		Activity needs = openProfile(main, R.id.layout_xgbmxq);
		// This account has one type, so only its box is ticked and the others are not.
		assertTrue(checked(needs, R.id.cb_zjbm) && !checked(needs, R.id.cb_bzjbm) && !checked(needs, R.id.cb_yes));
	}

	// ---- my center and messages

	@Test
	public void myCenterTabShowsTheUserAndEveryEntryOpensItsScreen() throws Exception {
		TabActivity main = start();
		login(main, "13800000001", "123456");
		Activity center = AppDriver.tab(main, 2);
		List<String> texts = AppDriver.texts(center);
		// Besides the user's name and phone, the tab shows two bracketed counts, "(1)" and "(2)".
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张雪", "13800000001", "(1)", "(2)")));
		// Each pair is an entry view of the tab and the activity class its click must start.
		Object[][] entries = { { R.id.layout_xgzl, RevampMySelfDate_Activity.class },
				{ R.id.layout_ckssmd, GeRenZhongXin_KeFuXiangQing_Activity.class }, { R.id.grzx_wdyy, MyDataAppintActivity.class },
				{ R.id.grzx_wdht, MyDataCompactActivity.class }, { R.id.grzx_wdbx, MyBaoXianAppintActivity.class },
				{ R.id.grzx_changyongdizhi, XuanZeDiZhiZhanShi_Activity.class }, { R.id.grzx_wdyhj, MyYouHuiQuan_Activity.class },
				{ R.id.grzx_wdcxk, WoDeQianBao_Activity.class }, { R.id.grzx_wdpj, MyPingJiaActivity.class },
				{ R.id.grzx_wdsc, MyCollectActivity.class }, { R.id.grzx_wllday, MyLiuLanLiShi_Activity.class },
				{ R.id.grzx_mianshiayi, Daimianshiayi_Activity.class }, { R.id.grzx_wdfp, MyFaPiao_Activity.class },
				{ R.id.layout_yqyl, FenXiangYouLi_Activity.class }, { R.id.img_shoucang, Message_Notification_Activity.class },
				{ R.id.img_gr_shezhi, MoreActivity.class } };
		// getNextStartedActivity removes the intent it returns, so each pass sees only the start
		// caused by its own click; the screens are not launched.
		for (Object[] entry : entries) {
			click(center, (Integer) entry[0]);
			Intent next = shadowOf(center.getApplication()).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void withoutContractOrServiceAgentTheirEntriesOnlyExplain() throws Exception {
		TabActivity main = start();
		login(main, "13700000011", "pass011");
		Activity center = AppDriver.tab(main, 2);
		click(center, R.id.grzx_wdbx);
		// This account has no contract, so grzx_wdbx shows a dialog with a mendian_ok button
		// instead of a screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mendian_ok));
		click(center, R.id.layout_ckssmd);
		// layout_ckssmd only shows a toast for an account without a service agent.
		assertEquals("您还没有专属客服", ShadowToast.getTextOfLatestToast());
		// Neither click queued an activity start.
		assertNull(shadowOf(center.getApplication()).getNextStartedActivity());
	}

	@Test
	public void messagesListTheUsersNotificationsOrSayThereAreNone() throws Exception {
		TabActivity main = start();
		login(main, "13800000001", "123456");
		click(AppDriver.tab(main, 2), R.id.img_shoucang);
		Activity messages = AppDriver.followNext();
		List<String> texts = AppDriver.texts(messages);
		// Notification rows of the first account; the empty text must not show with them.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("预约成功", "您获得一张50元无忧家政优惠券", "2024-04-28 08:00:00")));
		assertFalse(texts.contains("暂无数据"));

		// Logs out through settings, as in the logout test, so a second account can log in with
		// the tab screen kept.
		click(AppDriver.tab(main, 2), R.id.img_gr_shezhi);
		click(AppDriver.followNext(), R.id.more_out_login);
		ShadowDialog.getLatestDialog().findViewById(R.id.back_quding).performClick();
		login(main, "13700000011", "pass011");
		click(AppDriver.tab(main, 2), R.id.img_shoucang);
		messages = AppDriver.followNext();
		// The second account has no notifications, so the empty text shows.
		assertTrue(AppDriver.texts(messages).contains("暂无数据"));
	}

	@Test
	public void theStartAdCountsDownAndOpensItsPageInTheMessageWebScreen() throws Exception {
		// Brings the app up as the other tests do; its result is not needed.
		start();
		// A second splash screen is built directly so that its ad can be examined.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View ad = splash.findViewById(R.id.img_show);
		// The ad view gets its click listener only once the ad has been loaded, so the test waits
		// for it.
		assertTrue(waitFor(ad::hasOnClickListeners));
		// The countdown shows between 1 and 3 seconds.
		assertTrue(text(splash, R.id.tv_timeshow).matches("[1-3]秒"));
		ad.performClick();
		Intent next;
		// Earlier starts may still be queued, so intents are taken until one targets
		// Cnn_MessAge_Activity; the loop body is empty because the condition does the work, and
		// null means no such start was queued.
		while ((next = shadowOf(splash.getApplication()).getNextStartedActivity()) != null
				&& !Cnn_MessAge_Activity.class.getName().equals(next.getComponent().getClassName())) {
		}
		assertNotNull(next);
		// Launched with the ad's intent, so the page gets the extras the ad sent.
		Cnn_MessAge_Activity page = AppDriver.launch(Cnn_MessAge_Activity.class, next);
		assertEquals("开屏", text(page, R.id.title_text));
		// The web view must have loaded the ad's page.
		assertEquals("http://m.homecare.example/activity1.html", shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
	}

	// ---- helpers

	/** Splash, Welcome on the first launch, then Main showing its first tab. */
	private static TabActivity start() throws Exception {
		// Showing tab 0 lets the home tab load before a test goes on.
		TabActivity main = AppDriver.startMain();
		AppDriver.tab(main, 0);
		return main;
	}

	/** Taps the my-center tab: unlogged, the app opens its login screen, which is returned. */
	private static Activity openMyCenter(TabActivity main) throws Exception {
		Activity center = AppDriver.tab(main, 2);
		Activity next = AppDriver.followNext();
		// When someone is logged in, the tab starts nothing and the tab itself is returned.
		return next == null ? center : next;
	}

	/** Logs in through the app's password login screen, opened from the my-center tab. */
	private static void login(TabActivity main, String phone, String password) throws Exception {
		Activity user = openPasswordLogin(main);
		type(user, R.id.reg_login_phone_edittext, phone);
		type(user, R.id.reg_login_pass_edittext, password);
		click(user, R.id.reg_login_login_button);
		assertTrue(waitFor(user::isFinishing));
	}

	/** The my-center tab opens the SMS login screen, whose other-login link opens the password login. */
	private static Activity openPasswordLogin(TabActivity main) throws Exception {
		RegActivity reg = (RegActivity) openMyCenter(main);
		click(reg, R.id.reg_login_other_login_text);
		Activity user = AppDriver.followNext();
		assertTrue(user instanceof Reg_User_Activity);
		return user;
	}

	/** My-center tab, its edit-profile entry, then the entry of the profile screen. */
	private static Activity openProfile(TabActivity main, int entry) throws Exception {
		click(AppDriver.tab(main, 2), R.id.layout_xgzl);
		Activity profile = AppDriver.followNext();
		assertTrue(profile instanceof RevampMySelfDate_Activity);
		click(profile, entry);
		return AppDriver.followNext();
	}

	/** Taps the get-code button and waits for the new code the backend sends. */
	private static void sendCode(Activity a, String phone) throws InterruptedException {
		// The code held before the click may be null or left over from an earlier step; only a
		// different one counts as newly sent.
		String before = BackendServer.lastSmsCode(phone);
		click(a, R.id.reg_login_getpass_button);
		assertTrue(waitFor(() -> BackendServer.lastSmsCode(phone) != null && !BackendServer.lastSmsCode(phone).equals(before)));
	}

	/** Puts a test user's password back, through the backend as the forgotten-password screen does. */
	private static void setPassword(String phone, String password) throws Exception {
		// Asks for a code first, so lastSmsCode holds a fresh one for the change request.
		JsonLoader.postJsonLoader(SVC + "i_p_fasongyanzhengma", request("shoujihao", phone), null).transform(RespTransformer.getInstance());
		// A status of 1 from RespTransformer is taken as a successful change.
		assertEquals(1, JsonLoader.postJsonLoader(SVC + "i_p_xiugaimima",
				request("shoujihao", phone, "yanzhengma", BackendServer.lastSmsCode(phone), "xinmima", password), null)
				.transform(RespTransformer.getInstance()).getStatus());
	}

	/**
	 * Pairs the arguments as key, value: ("shoujihao", phone) gives one entry; an odd count fails
	 * when keyValues[i + 1] is read. The map is written as a JSON string into ReqProtocol's data,
	 * and toRequestMap gives the posted fields.
	 */
	private static Map<String, String> request(String... keyValues) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			data.put(keyValues[i], keyValues[i + 1]);
		}
		ReqProtocol req = new ReqProtocol();
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		return req.toRequestMap();
	}

	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/** Taps the field (it takes the focus, as the shadow activity must be told) and types the text. */
	private static void type(Activity a, int id, String text) {
		EditText e = (EditText) a.findViewById(id);
		e.requestFocus();
		shadowOf(a).setCurrentFocus(e);
		e.setText(text);
	}

	private static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so the assert also
		// catches a view that does not react.
		assertTrue(a.findViewById(id).performClick());
	}

	/** Runs the main looper in small steps until the condition holds (at most ~6 s). */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds, each advancing the looper by 50 ms and sleeping 30 ms of real time, so
		// that work on other threads, such as requests, can progress.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(30);
		}
		// Checked once more after the loop, so the result is true if the condition held on the
		// last round.
		return condition.getAsBoolean();
	}

	/** The logged-in user's id, null when nobody is logged in. */
	private static String userId() {
		Session s = Baomu51ApplicationCustomer.getInstance().getSession();
		// Null both with no session and with a session that has no user.
		return s == null || s.getUserCustomer() == null ? null : s.getUserCustomer().getId();
	}

	/** The screen's message view shows the text. */
	private static void assertShows(Activity a, int id, String text) throws InterruptedException {
		TextView v = (TextView) a.findViewById(id);
		// Both visibility and exact text must hold, and the check waits because the message can
		// appear later.
		assertTrue(waitFor(() -> v.getVisibility() == View.VISIBLE && text.equals(v.getText().toString())));
	}
}
