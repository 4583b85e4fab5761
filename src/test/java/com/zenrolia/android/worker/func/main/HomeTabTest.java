/*
 * Robolectric tests of the home tab and the screens it opens: banners, articles, training videos,
 * recent good reviews, categories and the city picker, plus the TV page's keys and load errors.
 * Most tests start Main through home(), tap a view or list row, then take the started activity
 * from AppDriver.followNext. Some read only the Intent from the application shadow. Web pages are
 * checked through the last URL their WebView shadow loaded. The static HomeActivity.list and
 * queryCondition are read directly, since the home tab keeps the banners and the chosen city
 * there. The last test has no assertion and passes if refreshing and then destroying the screen
 * throws nothing.
 */
package com.zenrolia.android.worker.func.main;

import static com.zenrolia.android.worker.func.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.Home_JinQi_Activity;
import com.zenrolia.android.worker.func.activity.JinQi_HaoPingAYi_Activity;
import com.zenrolia.android.worker.func.activity.JinQi_KeFuXiangQing_Activity;
import com.zenrolia.android.worker.func.activity.More_WenZhang_Activity;
import com.zenrolia.android.worker.func.activity.OtherAuntDetailActivity;
import com.zenrolia.android.worker.func.activity.PeiXunShiPing_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.activity.Shops_Maps_Activity;
import com.zenrolia.android.worker.func.activity.ShuoMing_ChangJianWenTi_H5_Activity;
import com.zenrolia.android.worker.func.activity.WeiXinWenZhang_Activity;
import com.zenrolia.android.worker.func.activity.WuYouDianShiTai_Activity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The home tab's banners, categories, city, articles, videos and recent good reviews. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@BeforeClass
	public static void backend() throws Exception {
		// One backend for all tests, started before the first.
		BackendServer.start();
	}

	/** Splash, then Main (through Welcome on a first launch), then the home tab. */
	private static HomeActivity home() throws Exception {
		return (HomeActivity) AppDriver.tab(AppDriver.startMain(), 0);
	}

	/** Taps row i of a list (with XListView's header, row i is list position i). */
	private static void tapRow(ListView list, int position) {
		// The row is bound first and passed as the clicked view, so listeners that read the view
		// get a real row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The texts row i of a list shows, as its adapter binds it. */
	private static List<String> rowTexts(ListView list, int position) {
		return AppDriver.texts(list.getAdapter().getView(position, null, list));
	}

	/** Draws the window frame after frame as the display would, so that animations (the drawer's slide) run to their end. */
	private static void drawFrames(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size. An unlaid window of zero width or height makes
		// createBitmap throw IllegalArgumentException.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// 30 frames of 50 ms give 1.5 s of simulated time. Each idleFor runs the due main-looper
		// work, and each draw advances the animation.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			root.draw(canvas);
		}
	}

	private static String loadedUrl(Activity activity, int webViewId) {
		// This is the last URL the WebView shadow loaded, or null if the page loaded nothing.
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	@Test
	public void homeShowsBannersAndNewsAndOpensABannerAndAnArticle() throws Exception {
		HomeActivity home = home();
		// The banners are kept in HomeActivity's static list, four of them in the fixture.
		assertEquals(4, HomeActivity.list.size());
		assertEquals("夏季家政节", HomeActivity.list.get(0).getTitle());
		// The banner ViewPager is the first child of the home_acc_manager container.
		ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_acc_manager)).getChildAt(0);
		((View) pager.getAdapter().instantiateItem(pager, 3)).performClick();
		assertTrue(AppDriver.followNext() instanceof RegActivity);
		pager.getChildAt(0).performClick();
		Activity banner = AppDriver.followNext();
		assertTrue(banner instanceof Cnn_MessAge_Activity);
		// The first child page is a web banner that opens the activity page with its URL in the
		// "url" extra.
		assertTrue(banner.getIntent().getStringExtra("url").startsWith("http://m.homecare.example/activity"));

		// Main is started again, so the rest of the test begins from a fresh home tab.
		home = home();
		assertTrue(texts(home).contains("住家保姆"));
		tapRow((ListView) home.findViewById(R.id.home_zixun_listview), 1);
		Activity article = AppDriver.followNext();
		assertTrue(article instanceof WeiXinWenZhang_Activity);
		assertTrue(texts(article).contains("月嫂和育儿嫂有什么区别"));
		// The article screen shows the tapped article's title and loads its page into the wb
		// WebView.
		assertEquals("http://m.homecare.example/zixun/2.html", loadedUrl(article, R.id.wb));
	}

	@Test
	public void moreArticlesListsThemAllAndOpensTheTappedOne() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.home_zixun_more).performClick();
		Activity more = AppDriver.followNext();
		assertTrue(more instanceof More_WenZhang_Activity);
		assertTrue(texts(more).contains("如何挑选一位合适的住家保姆"));
		ListView list = (ListView) more.findViewById(R.id.more_wenzhang_xlistview);
		assertTrue(rowTexts(list, 5).contains("老人护理的五个要点"));
		tapRow(list, 5);
		Activity article = AppDriver.followNext();
		assertTrue(article instanceof WeiXinWenZhang_Activity);
		assertEquals("http://m.homecare.example/zixun/5.html", loadedUrl(article, R.id.wb));

		// AppDriver.offline runs the block with the network unavailable and returns the block's
		// value, here the new articles screen.
		more = AppDriver.offline(() -> {
			home.findViewById(R.id.home_zixun_more).performClick();
			return AppDriver.followNext();
		});
		assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
		// Minus 2 for XListView's header and footer, so the failed load leaves no article rows.
		assertEquals(0, ((ListView) more.findViewById(R.id.more_wenzhang_xlistview)).getAdapter().getCount() - 2);
	}

	@Test
	public void trainingVideosListAndOpenTheTappedVideo() throws Exception {
		home().findViewById(R.id.home_layout_peixunshiping).performClick();
		Activity videos = AppDriver.followNext();
		assertTrue(videos instanceof PeiXunShiPing_Activity);
		assertTrue(texts(videos).toString(), texts(videos).contains("新生儿洗澡示范"));
		tapRow((ListView) videos.findViewById(R.id.more_wenzhang_xlistview), 1);
		Activity page = AppDriver.followNext();
		assertTrue(page instanceof ShuoMing_ChangJianWenTi_H5_Activity);
		assertTrue(texts(page).contains("新生儿洗澡示范"));
		assertEquals("http://m.homecare.example/video/1.html", loadedUrl(page, R.id.wb));
	}

	@Test
	public void recentGoodReviewsShowAuntsAndConsultantsAndOpenTheirDetails() throws Exception {
		home().findViewById(R.id.chunjie_zhaobaomu).performClick();
		Activity jinqi = AppDriver.followNext();
		assertTrue(jinqi instanceof Home_JinQi_Activity);
		assertTrue(texts(jinqi).toString(), texts(jinqi).contains("王秀兰本月好评率100%"));
		tapRow((ListView) jinqi.findViewById(R.id.jq_hpay_xlistview), 1);
		Intent aunt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OtherAuntDetailActivity.class.getName(), aunt.getComponent().getClassName());
		// The aunt detail is not followed. Its Intent must carry 1 in "dizhis".
		assertEquals(1, aunt.getIntExtra("dizhis", 0));

		((android.widget.RadioButton) ((android.widget.RadioGroup) jinqi.findViewById(R.id.jq_rgp)).getChildAt(1)).setChecked(true);
		// Checking the group's second radio button switches to the consultants' list. settle lets
		// that list load.
		AppDriver.settle();
		ListView kefu = (ListView) jinqi.findViewById(R.id.jq_hpkf_xlistview);
		assertTrue(rowTexts(kefu, 2).contains("钱芳获评四月服务之星"));
		tapRow(kefu, 2);
		Activity detail = AppDriver.followNext();
		assertTrue(detail instanceof JinQi_KeFuXiangQing_Activity);
		List<String> shown = texts(detail);
		assertTrue(shown.toString(), shown.contains("钱芳") && shown.contains("浦东门店") && shown.contains("13600000012"));
		assertTrue(rowTexts((ListView) detail.findViewById(R.id.jq_hpkf_pingjiajilu_xlistview), 1).contains("回复及时"));
		// This consultant has review records, so the empty hint tv_appint_zwsu stays GONE.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_appint_zwsu).getVisibility());

		tapRow(kefu, 1);
		detail = AppDriver.followNext();
		assertTrue(texts(detail).contains("孙丽"));
		// The consultant in row 1 has no review records, so the empty hint shows.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_appint_zwsu).getVisibility());
	}

	@Test
	public void aCategoryOpensItsSearchAndAPickedCityBecomesTheHomeCity() throws Exception {
		HomeActivity home = home();
		GridView categories = (GridView) home.findViewById(R.id.ayileixing_gridview);
		categories.performItemClick(null, 1, 0);
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchAuntActivity.class.getName(), search.getComponent().getClassName());
		// Category position 1 starts the aunt search with that category's code and label as
		// extras.
		assertEquals("103", search.getStringExtra("leixing_code"));
		assertEquals("月嫂", search.getStringExtra("leixing_str"));
		categories.performItemClick(null, 5, 0);
		Intent shops = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Shops_Maps_Activity.class.getName(), shops.getComponent().getClassName());
		// Category position 5 opens the shop map for the current home city instead of a search.
		assertEquals("北京", shops.getStringExtra("city"));

		home.findViewById(R.id.home_title_citychose_layout).performClick();
		// The city chooser slides in as a drawer. Frames are drawn so that the slide finishes
		// before its grid is used.
		drawFrames(home);
		GridView cities = (GridView) home.findViewById(R.id.selector_city_gridview);
		assertTrue(AppDriver.texts(cities).contains("上海"));
		cities.performItemClick(null, 1, 0);
		AppDriver.settle();
		assertEquals("上海", ((TextView) home.findViewById(R.id.home_city_text)).getText().toString());
		// The picked city updates both the title text and the static query condition that later
		// searches read.
		assertEquals("上海", HomeActivity.queryCondition.getCity().getValue());
	}

	@Test
	public void backFromTheShopsMapKeepsTheHomeCity() throws Exception {
		HomeActivity home = home();
		String city = ((TextView) home.findViewById(R.id.home_city_text)).getText().toString();
		((GridView) home.findViewById(R.id.ayileixing_gridview)).performItemClick(null, 5, 0);
		Intent shops = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A cancelled result with null data must leave the home city unchanged.
		shadowOf(home).receiveResult(shops, Activity.RESULT_CANCELED, null);
		assertEquals(city, ((TextView) home.findViewById(R.id.home_city_text)).getText().toString());
	}

	@Test
	public void tvPageLeavesKeysOtherThanBackToTheSystem() throws Exception {
		WuYouDianShiTai_Activity tv = AppDriver.launch(WuYouDianShiTai_Activity.class, new Intent());
		// Returning false leaves the volume key to the system. Back is handled and finishes the
		// page.
		assertFalse(tv.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(tv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(tv.isFinishing());
	}

	@Test
	public void tvPageThatFailsToLoadShowsTheErrorWhichRetries() throws Exception {
		WuYouDianShiTai_Activity tv = AppDriver.launch(WuYouDianShiTai_Activity.class, new Intent());
		WebView page = (WebView) tv.findViewById(R.id.webview);
		String url = loadedUrl(tv, R.id.webview);
		// The error is raised by hand through the page's WebViewClient. -2 is
		// WebViewClient.ERROR_HOST_LOOKUP.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		assertEquals(View.VISIBLE, tv.findViewById(R.id.video_error).getVisibility());
		tv.findViewById(R.id.video_error).performClick();
		// Tapping the error view reloads the same URL and shows the refresh view while it loads.
		assertEquals(url, loadedUrl(tv, R.id.webview));
		assertEquals(View.VISIBLE, tv.findViewById(R.id.video_refresh).getVisibility());
	}

	@Test
	public void recentGoodReviewsRefreshedThenLeftBeforeTheirListArrivesEndQuietly() throws Exception {
		ActivityController<Home_JinQi_Activity> jinqi = Robolectric.buildActivity(Home_JinQi_Activity.class).setup();
		// settle lets the first load finish, so the fragment exists before it is refreshed.
		AppDriver.settle();
		((JinQi_HaoPingAYi_Activity) jinqi.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
		// The screen is torn down while the refresh is still pending, and the next settle delivers
		// that late reply. The test passes if neither step throws.
		jinqi.pause().stop().destroy();
		AppDriver.settle();
	}
}
