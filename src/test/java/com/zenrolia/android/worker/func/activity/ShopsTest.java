package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** J8: branch offices, shop maps and navigation. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	private static void show(String what, Activity a) {
		System.out.println("EXPLORE " + what + " " + a + " " + (a == null ? "" : AppDriver.texts(a.getWindow().getDecorView())));
	}

	@Test
	public void explore() throws Exception {
		login("13800000001", "123456");
		AppDriver.launch(SplashActivity.class, null);
		Activity main = AppDriver.followNext();
		if (!(main instanceof TabActivity)) main = AppDriver.followNext();
		AppDriver.tab((TabActivity) main, 0);
		Activity my = AppDriver.tab((TabActivity) main, 2);
		show("my", my);
		my.findViewById(R.id.img_gr_shezhi).performClick();
		Activity more = AppDriver.followNext();
		show("more", more);
		more.findViewById(R.id.more_conn_us_layout).performClick();
		Activity conn = AppDriver.followNext();
		show("conn", conn);
		GridView grid = (GridView) conn.findViewById(R.id.chengshimendian_gridview);
		grid.performItemClick(null, 0, 0);
		Activity shops = AppDriver.followNext();
		show("shops", shops);
		((ListView) shops.findViewById(R.id.shops_listview)).performItemClick(null, 1, 1);
		Activity shop = AppDriver.followNext();
		show("shop", shop);
		if (shop != null) {
			shop.findViewById(R.id.tv_bodadianhua).performClick();
			shop.findViewById(R.id.tv_startdaohang).performClick();
			show("navi", AppDriver.followNext());
		}
		shops.findViewById(R.id.img_gr_shezhi).performClick();
		Activity maps = AppDriver.followNext();
		show("maps", maps);
		maps.findViewById(R.id.img_gr_shezhi).performClick();
		Intent pick = shadowOf(maps).getNextStartedActivityForResult().intent;
		Activity xz = AppDriver.launch((Class<? extends Activity>) Class.forName(pick.getComponent().getClassName()), pick);
		show("xz", xz);
		GridView cities = (GridView) xz.findViewById(R.id.selector_city_gridview);
		System.out.println("EXPLORE cities " + cities.getAdapter().getCount());
		cities.performItemClick(null, 1, 1);
		shadowOf(maps).receiveResult(pick, shadowOf(xz).getResultCode(), shadowOf(xz).getResultIntent());
		AppDriver.settle();
		show("maps2", maps);
		BaiduMap baidu = ((MapView) maps.findViewById(R.id.mapView)).getMap();
		List<Overlay> ov = baidu.getOverlays();
		System.out.println("EXPLORE overlays " + ov.size());
		baidu.performMarkerClick((Marker) ov.get(ov.size() - 1));
		show("shop2", AppDriver.followNext());
	}

	/** Logs in as the password login screen does. */
	private static void login(String phone, String password) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("shoujihao", phone);
		data.put("mima", password);
		ReqProtocol req = new ReqProtocol();
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		LoginTransformer.LoginResult result = JsonLoader.postJsonLoader(
				"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan", req.toRequestMap(), null)
				.transform1(LoginTransformer.getInstance());
		SessionService.saveSession(result.getSession());
	}
}
