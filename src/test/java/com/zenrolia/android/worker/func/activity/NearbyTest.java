package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.splash.SplashActivity;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** J7: nearby nannies on the map and in its list. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/** Splash, Main, home tab, then the home category titled title. */
	static Activity fromHome(String title) throws Exception {
		AppDriver.launch(SplashActivity.class, null);
		Activity next = AppDriver.followNext();
		if (!(next instanceof TabActivity)) {
			next = AppDriver.followNext();
		}
		Activity home = AppDriver.tab((TabActivity) next, 0);
		GridView grid = (GridView) home.findViewById(R.id.ayileixing_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (title.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("BIAOTI"))) {
				grid.performItemClick(null, i, i);
				return AppDriver.followNext();
			}
		}
		throw new AssertionError("no category " + title);
	}

	@Test
	public void explore() throws Exception {
		Activity map = fromHome("附近阿姨");
		System.out.println("EXPLORE " + map + " " + AppDriver.texts(map.getWindow().getDecorView()));
		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		List<Overlay> overlays = baidu.getOverlays();
		System.out.println("EXPLORE overlays " + overlays.size());
		baidu.performMarkerClick((Marker) overlays.get(1));
		System.out.println("EXPLORE after click " + AppDriver.texts(map.getWindow().getDecorView()));
		map.findViewById(R.id.map_show_qyxq).performClick();
		Activity detail = AppDriver.followNext();
		System.out.println("EXPLORE " + detail + " " + AppDriver.texts(detail.getWindow().getDecorView()));
		ListView list = (ListView) map.findViewById(R.id.ay_listview);
		list.performItemClick(null, 0, 0);
		detail = AppDriver.followNext();
		System.out.println("EXPLORE " + detail + " " + AppDriver.texts(detail.getWindow().getDecorView()));
		map.findViewById(R.id.img_title_dituliebiao).performClick();
		Activity nearby = AppDriver.followNext();
		System.out.println("EXPLORE " + nearby + " " + AppDriver.texts(nearby.getWindow().getDecorView()));
	}
}
