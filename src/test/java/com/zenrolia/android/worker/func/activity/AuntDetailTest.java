package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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

/** J5: a nanny's detail, photos, track and collection. */
@RunWith(RobolectricTestRunner.class)
public class AuntDetailTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/** The nearby map's list, then the nanny with this ID in it. */
	private static Activity detail(int id) throws Exception {
		Activity map = NearbyTest.fromHome("附近阿姨");
		ListView list = (ListView) map.findViewById(R.id.ay_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Double) ((Map<?, ?>) list.getAdapter().getItem(i)).get("ID")).intValue() == id) {
				list.performItemClick(null, i, i);
				return AppDriver.followNext();
			}
		}
		throw new AssertionError("no nanny " + id);
	}

	private static void show(String what, Activity a) {
		System.out.println("EXPLORE " + what + " " + a + " " + (a == null ? "" : AppDriver.texts(a.getWindow().getDecorView())));
	}

	@Test
	public void explore() throws Exception {
		login("13800000001", "123456");
		Activity d = detail(1);
		show("detail", d);
		d.findViewById(R.id.aunt_deatail_ckgd_zhaopian).performClick();
		show("photos", AppDriver.followNext());
		d.findViewById(R.id.aunt_detail_imghead).performClick();
		show("big", AppDriver.followNext());
		d.findViewById(R.id.layout_guiji).performClick();
		Activity g = AppDriver.followNext();
		show("guiji", g);
		d.findViewById(R.id.aunt_detail_work_info_layout).performClick();
		d.findViewById(R.id.aunt_detail_train_info_layout).performClick();
		show("detail2", d);
		d.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
		ListView xs = (ListView) d.findViewById(R.id.aunt_dearaic_xsay_listview);
		xs.performItemClick(null, 0, 0);
		show("similar", AppDriver.followNext());
		d.findViewById(R.id.aunt_deatail_comments_layout).performClick();
		show("comments", AppDriver.followNext());

		Activity map = NearbyTest.fromHome("附近阿姨");
		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		List<Overlay> overlays = baidu.getOverlays();
		for (int i = 1; i < overlays.size(); i++) {
			baidu.performMarkerClick((Marker) overlays.get(i));
			if (AppDriver.texts(map.findViewById(R.id.map_show_qyxq).getRootView()).contains("王秀兰")) break;
		}
		map.findViewById(R.id.map_show_qyxq).performClick();
		Activity o = AppDriver.followNext();
		show("other", o);
		o.findViewById(R.id.aunt_deatail_ckgd_zhaopian).performClick();
		show("photos", AppDriver.followNext());
		o.findViewById(R.id.aunt_detail_imghead).performClick();
		show("big", AppDriver.followNext());
		o.findViewById(R.id.layout_guiji).performClick();
		show("guiji", AppDriver.followNext());
		o.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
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
