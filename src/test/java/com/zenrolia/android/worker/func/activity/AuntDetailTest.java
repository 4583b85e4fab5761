/*
 * Robolectric tests of the nanny detail screen, reached from the nearby list or from a map
 * marker's popup. They cover its record lists, the photo and big-image screens, the track map, and
 * the similar-nannies list. They also cover starring and unstarring her, checked both by the
 * dialog text and by `collected`, which queries the user's collection straight from the backend.
 * The backend starts once per class and keeps its state, so each test that collects uses its own
 * nanny ID (6, 12 or 3) and leaves her uncollected again.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.AppDriver.texts;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.zhengjianzhao.MyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A nanny's detail, her photos, track and collection. */
@RunWith(RobolectricTestRunner.class)
public class AuntDetailTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void detailFromNearbyListShowsHerRecordsPhotosBigImageTrackAndSimilarNannies() throws Exception {
		Activity detail = detail(1);
		assertTrue(detail instanceof AuntDetailActivity);
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(List.of("王秀兰", "天秤座", "阿姨做饭很好吃，孩子很喜欢她")));
		// Both the work-history list and the training list must hold two rows for nanny 1.
		assertEquals(2, ((ListView) detail.findViewById(R.id.aunt_dearaic_work_lvli_listview)).getAdapter().getCount());
		assertEquals(2, ((ListView) detail.findViewById(R.id.peixun_listview)).getAdapter().getCount());
		// Tapping the info header reveals the second info block, which is what the next line
		// checks.
		detail.findViewById(R.id.aunt_detail_work_info_layout).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.aunt_detail_work_info_layout_two).getVisibility());

		detail.findViewById(R.id.aunt_deatail_ckgd_zhaopian).performClick();
		// The photo screen is a ListActivity whose first item carries all the photo URLs; three
		// are expected.
		ListActivity photos = (ListActivity) AppDriver.followNext();
		assertEquals(3, ((MyBean) photos.getListAdapter().getItem(0)).urls.length);
		detail.findViewById(R.id.aunt_detail_imghead).performClick();
		Activity big = AppDriver.followNext();
		assertTrue(big instanceof ImageShower);
		// The big-image view keeps the image address in its tag, so only the file-name ending is
		// compared.
		assertTrue(String.valueOf(big.findViewById(R.id.image_big).getTag()).endsWith("1.jpg"));

		detail.findViewById(R.id.layout_guiji).performClick();
		Activity track = AppDriver.followNext();
		assertTrue(track instanceof GuiJi_Activity);
		List<Overlay> points = ((MapView) track.findViewById(R.id.guiji_bmapView)).getMap().getOverlays();
		// The overlay count is one per track point plus one for the connecting line: 3 + 1 = 4.
		assertEquals(4, points.size()); // three points of her track and the line through them

		ListView similar = (ListView) detail.findViewById(R.id.aunt_dearaic_xsay_listview);
		// The first similar nanny's row map is kept, so the next screen can be checked against its
		// name.
		Map<?, ?> other = (Map<?, ?>) similar.getAdapter().getItem(0);
		assertEquals("住家保姆", other.get("LEIXING"));
		similar.performItemClick(null, 0, 0);
		Activity next = AppDriver.followNext();
		assertTrue(next instanceof AuntDetailActivity);
		assertTrue(texts(next).contains(other.get("XINGMING")));
	}

	@Test
	public void collectThenUncollectShowsInTheCollectionRead() throws Exception {
		// The user ID returned by login is what `collected` sends as the collection query's id.
		String user = login("13900000002", "abc123");
		Activity detail = detail(6);
		detail.findViewById(R.id.img_shoucang).performClick();
		// Lets the collect request and its reply finish before the dialog and the backend are
		// read.
		AppDriver.settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("收藏成功"));
		assertTrue(collected(user).contains(6));

		// The marker's detail screen reads her as collected, so its star takes her out again.
		Activity other = fromMarker("杨春花");
		assertTrue(other instanceof OtherAuntDetailActivity);
		other.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已取消收藏"));
		assertFalse(collected(user).contains(6));
	}

	@Test
	public void collectingHerAgainFromAnOlderScreenIsRefused() throws Exception {
		String user = login("13900000002", "abc123");
		// Both screens of nanny 12 are opened before any tap, so each starts out showing her as
		// not collected.
		Activity older = detail(12);
		Activity newer = detail(12);
		newer.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		older.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		// The older screen still believes she is uncollected, so its tap asks to collect again;
		// the refusal appears in the screen's message line.
		assertEquals("已经收藏过这位阿姨", message(older));
		// Counting matches, rather than using contains, also proves that the refused tap added no
		// duplicate row.
		assertEquals(1, collected(user).stream().filter(id -> id == 12).count());
		// The newer screen knows she is collected, so its second tap removes her.
		newer.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		assertFalse(collected(user).contains(12));
	}

	@Test
	public void aNannyOpenedFromTheCollectionIsTakenOutByTheFirstTapOnHerStar() throws Exception {
		String user = login("13900000002", "abc123");
		Activity detail = detail(3);
		detail.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		assertTrue(collected(user).contains(3));

		// Tab 2 is the my-center tab; its collection entry opens the collection list.
		Activity collect = AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdsc, MyCollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.collect_activity_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// BAOMU_ID is cast to Double because numbers in these row maps are doubles; a row of
			// another type would throw ClassCastException here.
			if (row instanceof Map && ((Double) ((Map<?, ?>) row).get("BAOMU_ID")).intValue() == 3) {
				list.performItemClick(null, i, 0);
			}
		}
		Activity fromCollection = AppDriver.followNext();
		assertTrue(fromCollection instanceof AuntDetailActivity);
		// The first tap on a screen opened from the collection must remove her, not collect her
		// again.
		fromCollection.findViewById(R.id.img_shoucang).performClick();
		AppDriver.settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已取消收藏"));
		assertFalse(collected(user).contains(3));
	}

	@Test
	public void guestWithoutTrackPhotosOrSimilarNanniesGetsTheEmptyStatesAndTheLogin() throws Exception {
		// No login happens in this test, so the final star tap leads to the registration screen
		// instead of a collect request.
		Activity detail = detail(9);
		detail.findViewById(R.id.layout_guiji).performClick();
		// With no track data, tapping the track entry shows a dialog instead of starting the map
		// screen.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有轨迹信息!"));
		detail.findViewById(R.id.aunt_deatail_ckgd_zhaopian).performClick();
		assertEquals("此阿姨没有更多证件照", message(detail));
		// An empty similar list is hidden and its empty hint shown in its place.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_zwxsay).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.aunt_dearaic_xsay_listview).getVisibility());
		detail.findViewById(R.id.img_shoucang).performClick();
		assertTrue(AppDriver.followNext() instanceof RegActivity);
	}

	/** The nearby map's list, then the nanny with this ID in it. */
	private static Activity detail(int id) throws Exception {
		// Every detail opening starts again from the home screen's nearby entry, so each call
		// builds a new detail screen.
		Activity map = NearbyTest.fromHome("附近阿姨");
		ListView list = (ListView) map.findViewById(R.id.ay_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The cast assumes every item is a row map with a double ID.
			if (((Double) ((Map<?, ?>) list.getAdapter().getItem(i)).get("ID")).intValue() == id) {
				list.performItemClick(null, i, i);
				return AppDriver.followNext();
			}
		}
		throw new AssertionError("no nanny " + id);
	}

	/** The nearby map, then the marker of the nanny named name and its detail button. */
	private static Activity fromMarker(String name) throws Exception {
		Activity map = NearbyTest.fromHome("附近阿姨");
		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		// Each marker is clicked in turn until the popup shows the wanted name; the popup name
		// view may be absent, hence the null check.
		for (Overlay marker : baidu.getOverlays()) {
			baidu.performMarkerClick((Marker) marker);
			TextView shown = (TextView) map.findViewById(R.id.map_show_name);
			if (shown != null && name.equals(shown.getText().toString())) {
				map.findViewById(R.id.map_show_qyxq).performClick();
				return AppDriver.followNext();
			}
		}
		throw new AssertionError("no marker " + name);
	}

	/** The message line the detail screen shows for a while. */
	private static String message(Activity detail) {
		return ((TextView) detail.findViewById(R.id.shoucang_toast_error)).getText().toString();
	}

	/** The nanny IDs of the user's collection, as the collection screen reads them. */
	private static List<Integer> collected(String user) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		// Integer.valueOf throws NumberFormatException if the user string is not a plain integer.
		data.put("id", Integer.valueOf(user));
		ReqProtocol req = new ReqProtocol();
		// The request body is the JSON of the id map, set as the protocol's data field.
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		List<Integer> ids = new ArrayList<Integer>();
		// The reply goes through the query-result transformer, and each row's BAOMU_ID becomes one
		// entry, so a nanny collected twice appears twice.
		for (Map<String, Object> row : JsonLoader.getLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodeshoucang",
				req.toRequestMap(), null).transform(QueryResultTransformer.getInstance()).getDataInfo()) {
			ids.add(((Double) row.get("BAOMU_ID")).intValue());
		}
		return ids;
	}
}
