/*
 * Drives the more screen under Robolectric against a local backend, checking each page it leads
 * to: about us with its dial action, the WeChat page, the common-problems web page, cache
 * clearing, sharing and the version check, plus the home tab's share gift page. Most tests begin
 * with more(), which logs in, taps the settings image on the my-center tab and builds the more
 * activity from the intent that tap started. The login has to come before the tab is started so
 * the tab sees a session. open() then taps a view, settles and follows whatever activity the tap
 * started.
 */
package com.zenrolia.android.worker.func.main;

import static com.zenrolia.android.worker.func.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.AboutUsActivity;
import com.zenrolia.android.worker.func.activity.AttentionWXActivity;
import com.zenrolia.android.worker.func.activity.FenXiangYouLi_Activity;
import com.zenrolia.android.worker.func.activity.OpenShare;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.ShuoMing_ChangJianWenTi_H5_Activity;
import com.zenrolia.android.worker.func.dialog.ClearHuanCun_Dialog;
import com.zenrolia.android.worker.func.dialog.NewVisonDialog;
import com.zenrolia.android.worker.func.dialog.UpdateDialog;
import com.zenrolia.android.worker.func.dialog.UpdateService;
import com.zenrolia.android.worker.func.splash.StartTest;
import com.zenrolia.android.wxapi.WXEntryActivity;

import java.io.File;
import java.nio.file.Files;

import org.afinal.simplecache.ACache;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The more screen's entries (about us, WeChat, common problems, cache, share, version update) and the share gift page. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** After the first launch and a login, the more screen, opened from the my-center tab's settings image; its controller, to resume it. */
	private static ActivityController<MoreActivity> more() throws Exception {
		// This first start is the app's first launch, so the start after the login reaches the
		// main screen and its tabs.
		AppDriver.startMain();
		StartTest.login("13800000001", "123456");
		AppDriver.tab(AppDriver.startMain(), 2).findViewById(R.id.img_gr_shezhi).performClick();
		// The click only records the intent, so the more activity is built from that intent by
		// hand and receives what the tap put in it.
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible; the controller is returned
		// instead of the activity so a test can pause and resume the screen later.
		ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class, next).setup();
		AppDriver.settle();
		return more;
	}

	/**
	 * Taps the view with the given id on from, settles, and returns the activity
	 * AppDriver.followNext gives for the intent the tap started.
	 */
	private static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		AppDriver.settle();
		return AppDriver.followNext();
	}

	@Test
	public void aboutUsWeChatAndCommonProblemsOpenFromMore() throws Exception {
		MoreActivity more = more().get();
		Activity about = open(more, R.id.more_about_us_layout);
		assertTrue(about instanceof AboutUsActivity);
		assertEquals("当前版本V1.0", text(about, R.id.tv_dqbb));
		// Only the intent's action is checked: the phone row starts a dial, not a call, and the
		// number is not asserted.
		about.findViewById(R.id.about_us_tel_phone_layout).performClick();
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());

		// Each page is opened from the same more activity, not from the page before it.
		Activity wx = open(more, R.id.more_attention_wx_layout);
		assertTrue(wx instanceof AttentionWXActivity);
		assertEquals("关注微信", text(wx, R.id.title_text));

		Activity faq = open(more, R.id.more_cjwt_layout);
		assertTrue(faq instanceof ShuoMing_ChangJianWenTi_H5_Activity);
		assertEquals("常见问题", text(faq, R.id.title_text));
		// The shadow WebView reports the last URL the page asked it to load.
		assertEquals("http://m.housekeeping.example/bmshuoming/changjianwenti.html",
				shadowOf((WebView) faq.findViewById(R.id.wb)).getLastLoadedUrl());
	}

	@Test
	public void clearingTheCacheEmptiesItAndAnEmptyCacheOnlySaysSo() throws Exception {
		// An 8192-byte file, 8 KB, in the cache directory makes the size read by the more screen
		// something other than 0KB.
		File junk = new File(app().getCacheDir(), "pictures.bin");
		Files.write(junk.toPath(), new byte[8192]);
		ActivityController<MoreActivity> controller = more();
		MoreActivity more = controller.get();
		String size = text(more, R.id.hc_size);
		// The shown size must equal what ACache reports for the application, so its formatting is
		// compared with the same function.
		assertEquals(ACache.getTotalCacheSize(app()), size);
		assertNotEquals("0KB", size);

		// The clear entry opens ClearHuanCun_Dialog as an activity, not a Dialog, and it repeats
		// the size from the more screen.
		Activity clear = open(more, R.id.more_qchc_layout);
		assertTrue(clear instanceof ClearHuanCun_Dialog);
		assertEquals(size, text(clear, R.id.tv_hcsize));
		// Confirming clears at once: the activity is finishing and the file is gone right after
		// the click, with no settle between.
		clear.findViewById(R.id.morelxkf_boda).performClick();
		assertTrue(clear.isFinishing());
		assertFalse(junk.exists());

		// Pausing and resuming the more screen makes it read the size again, which must now be
		// 0KB.
		controller.pause().resume();
		assertEquals("0KB", text(more, R.id.hc_size));
		// With nothing cached the same tap shows a Dialog and starts no activity; after settling
		// the dialog is no longer showing, so it closes by itself.
		more.findViewById(R.id.more_qchc_layout).performClick();
		Dialog empty = ShadowDialog.getLatestDialog();
		assertTrue(empty.isShowing());
		assertNull(shadowOf(app()).getNextStartedActivity());
		AppDriver.settle();
		assertFalse(empty.isShowing());
	}

	@Test
	public void sharingToFriendsIsAnsweredCancelledAndClosesTheSharePanel() throws Exception {
		Activity share = open(more().get(), R.id.more_share_layout);
		assertTrue(share instanceof OpenShare);
		// The WeChat target leads to WXEntryActivity, whose answer here is a cancel toast; both it
		// and the share panel are finishing afterwards.
		Activity answer = open(share, R.id.share_weixin);
		assertTrue(answer instanceof WXEntryActivity);
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		assertTrue(answer.isFinishing());
		assertTrue(share.isFinishing());
	}

	/** The server's newest version (1.0.0) differs from the app's (1.0): the update dialog; not now closes it, update downloads. */
	@Test
	public void aNewerVersionIsOfferedCancelledThenDownloadedFromTheServer() throws Exception {
		MoreActivity more = more().get();
		// The dialog that was latest before the tap is kept so the check below proves the tap
		// showed a new one rather than one left from setup.
		Dialog shown = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.more_version_updating_layout).performClick();
		AppDriver.settle();
		Dialog update = ShadowDialog.getLatestDialog();
		assertNotSame(shown, update);
		assertTrue(update instanceof UpdateDialog);
		assertEquals("1.0.0", ((TextView) update.findViewById(R.id.app_code)).getText().toString());
		// Not now dismisses the dialog and starts no download service.
		update.findViewById(R.id.zanbugengxin).performClick();
		assertFalse(update.isShowing());
		assertNull(shadowOf(app()).getNextStartedService());

		more.findViewById(R.id.more_version_updating_layout).performClick();
		AppDriver.settle();
		update = ShadowDialog.getLatestDialog();
		// Update replaces the message and hides the action view, and starts the download service
		// with the server's URL in its url extra.
		update.findViewById(R.id.gengxin).performClick();
		assertEquals("正在更新...", ((TextView) update.findViewById(R.id.msg)).getText().toString());
		assertEquals(View.GONE, update.findViewById(R.id.action).getVisibility());
		Intent download = shadowOf(app()).getNextStartedService();
		assertEquals("http://m.homecare.example/download/app.html", download.getStringExtra("url"));
		// Robolectric only records started services, so the recorded intent is fed to
		// UpdateService by hand with flags 0 and startId 1.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		Intent install = null;
		// The download finishes asynchronously, so the test polls up to 20 times at 100 ms, about
		// 2 seconds, for the install activity; if none starts, install stays null and the test
		// fails on the next line.
		for (int i = 0; i < 20 && install == null; i++) {
			Thread.sleep(100);
			install = shadowOf(app()).getNextStartedActivity();
		}
		// The install intent carries the package-archive MIME type and points at a non-empty
		// downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void theSameVersionAsTheServersIsTheLatest() throws Exception {
		// Set before more() builds the screen, so the version it compares with the server's is
		// already 1.0.0.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.0.0";
		MoreActivity more = more().get();
		more.findViewById(R.id.more_version_updating_layout).performClick();
		AppDriver.settle();
		Dialog latest = ShadowDialog.getLatestDialog();
		// With equal versions NewVisonDialog is shown instead of UpdateDialog.
		assertTrue(latest instanceof NewVisonDialog);
		assertTrue(((TextView) latest.findViewById(R.id.update_dialog)).getText().toString().startsWith("已是最新版本"));
	}

	@Test
	public void theHomeShareGiftAsksForALoginThenOpensTheInvitationPage() throws Exception {
		// Before any login, the share gift on the home tab opens RegActivity.
		Activity home = AppDriver.tab(AppDriver.startMain(), 0);
		assertTrue(open(home, R.id.layout_hongbao) instanceof RegActivity);

		// After a login and a fresh main screen, the same tap opens the gift page.
		StartTest.login("13800000001", "123456");
		home = AppDriver.tab(AppDriver.startMain(), 0);
		Activity gift = open(home, R.id.layout_hongbao);
		assertTrue(gift instanceof FenXiangYouLi_Activity);
		assertEquals("分享有礼", text(gift, R.id.title_text));
		assertEquals("http://m.app.example/yaoqingyouli.html", shadowOf((WebView) gift.findViewById(R.id.wb)).getLastLoadedUrl());
		// The title's left view opens the share panel, which takes the page title into its
		// lunbo_title field.
		Activity share = open(gift, R.id.title_left);
		assertTrue(share instanceof OpenShare);
		assertEquals("分享有礼", ((OpenShare) share).lunbo_title);
	}
}
