/*
 * Robolectric tests of the branch offices: the contact-us screen's city grid leads to a city's
 * shop list, then to a shop map that offers a call and web navigation. A direct launch checks that
 * the navigation page stays open once loaded. The home tab's city shop map changes city through a
 * city picker and opens a shop from its marker. Screens are followed through AppDriver.followNext,
 * while the dial Intent and the picker's for-result Intent are read from shadows. myCenter logs in
 * before starting Main, because the contact-us screen is reached from the settings of the
 * my-center tab.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.texts;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.city.QueryCondition;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Branch offices by city, shop maps, the shop's call and navigation. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	@BeforeClass
	public static void backend() throws Exception {
		// One backend for the whole class, started before any test runs.
		BackendServer.start();
	}

	@Test
	public void contactUsListsTheCitysBranchesAndAShopMapCallsAndNavigates() throws Exception {
		Activity my = myCenter();
		my.findViewById(R.id.img_gr_shezhi).performClick();
		Activity more = AppDriver.followNext();
		more.findViewById(R.id.more_conn_us_layout).performClick();
		Activity conn = AppDriver.followNext();
		assertTrue(conn instanceof ConnUsActivity);
		// texts collects the strings the activity's views show, so the city grid must list these
		// three cities.
		assertTrue(texts(conn).containsAll(List.of("北京", "上海", "广州")));
		((GridView) conn.findViewById(R.id.chengshimendian_gridview)).performItemClick(null, 0, 0);
		// The first city in the grid opens its shop list, which shows only that city's shops, not
		// the shops of another city.
		Activity shops = AppDriver.followNext();
		assertTrue(shops instanceof ShopsActivity);
		List<String> texts = texts(shops);
		assertTrue(texts.toString(), texts.containsAll(List.of("朝阳门店", "海淀门店")));
		assertFalse(texts.contains("浦东门店"));

		((ListView) shops.findViewById(R.id.shops_listview)).performItemClick(null, 1, 1);
		// Row position 1, the second shop, opens that shop's map screen with its name, address and
		// distance.
		Activity shop = AppDriver.followNext();
		assertTrue(shop instanceof Shop_Map_Activity);
		assertTrue(texts(shop).containsAll(List.of("海淀门店", "北京海淀区中关村大街20号", "10.8km")));
		shop.findViewById(R.id.tv_bodadianhua).performClick();
		// The call button opens a confirmation dialog. Its decor view lets texts and findViewById
		// reach the dialog's content.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(AppDriver.texts(dialog).contains("是否拨打门店电话?"));
		dialog.findViewById(R.id.morelxkf_boda).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Confirming starts a dial Intent and places no call. The number travels as a tel: URI in
		// the Intent's data.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62000002", dial.getDataString());
		shop.findViewById(R.id.tv_startdaohang).performClick();
		Activity navigation = AppDriver.followNext();
		assertTrue(navigation instanceof NoBaiDuDiTu_Activity);
		// Navigation goes to the web directions page, whose "url" extra carries the shop's address
		// as the destination query parameter. Uri.parse decodes it for the comparison.
		assertEquals("北京海淀区中关村大街20号", Uri.parse(navigation.getIntent().getStringExtra("url")).getQueryParameter("destination"));
	}

	/** The web directions page a shop hands over stays on screen once it has loaded. */
	@Test
	public void webNavigationStaysOpenOnceThePageHasLoaded() throws Exception {
		Activity navigation = AppDriver.launch(NoBaiDuDiTu_Activity.class,
				new Intent().putExtra("url", "http://api.map.baidu.com/direction?origin=&destination=海淀门店&mode=driving&&output=html"));
		WebView page = (WebView) navigation.findViewById(R.id.shopmap1);
		// Nothing loads under Robolectric, so the chrome client's progress callback is fired by
		// hand with 100, the value for a finished load.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals("加载完成", ((TextView) navigation.findViewById(R.id.titlebar1)).getText().toString());
		// The page must keep the activity open after loading, not finish it.
		assertFalse(navigation.isFinishing());
	}

	@Test
	public void homeCityShopsMapChangesCityAndItsMarkerOpensTheShop() throws Exception {
		Activity maps = NearbyTest.fromHome("城市门店");
		assertTrue(maps instanceof Shops_Maps_Activity);
		// The summary line counts the shops of the current city, two at first.
		assertTrue(texts(maps).contains("当前城市共为您找到2家门店，点击或上滑查看列表"));

		maps.findViewById(R.id.img_gr_shezhi).performClick();
		// The city picker is started for a result, which Robolectric records but does not run. The
		// test launches the picker itself with that same Intent.
		Intent pick = shadowOf(maps).getNextStartedActivityForResult().intent;
		Activity cities = AppDriver.launch(Map_XuanZeCity_Activity.class, pick);
		GridView grid = (GridView) cities.findViewById(R.id.selector_city_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The loop has no break, so any item whose value matches is clicked. The fixture has
			// one such city.
			if ("上海".equals(((QueryCondition.Item) grid.getAdapter().getItem(i)).getValue())) {
				grid.performItemClick(null, i, i);
			}
		}
		assertTrue(cities.isFinishing());
		// The picker's result is handed back to the map by hand, and settle lets the map reload
		// the new city's shops.
		shadowOf(maps).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		AppDriver.settle();
		List<String> texts = texts(maps);
		assertTrue(texts.toString(), texts.containsAll(List.of("上海", "浦东门店", "当前城市共为您找到1家门店，点击或上滑查看列表")));
		assertFalse(texts.contains("朝阳门店"));

		BaiduMap map = ((MapView) maps.findViewById(R.id.mapView)).getMap();
		List<Overlay> markers = map.getOverlays();
		// One marker is drawn for the single shop of the new city.
		assertEquals(1, markers.size());
		map.performMarkerClick((Marker) markers.get(0));
		Activity shop = AppDriver.followNext();
		assertTrue(texts(shop).containsAll(List.of("浦东门店", "上海浦东新区张杨路30号")));
	}

	/** Logged in: Splash, Main, the home tab as Main shows it first, then the my-center tab. */
	private static Activity myCenter() throws Exception {
		// Logs in before Main starts, so the my-center tab opens as a logged-in user.
		login("13800000001", "123456");
		TabActivity main = AppDriver.startMain();
		AppDriver.tab(main, 0);
		return AppDriver.tab(main, 2);
	}
}
