/*
 * Exercises the order tab against the local backend: the list, order details, cancelling, the
 * status and type filters, paging through the footer and the lifecycle of the screen-unlock
 * receiver. newUnpaidOrder books through the same endpoint as the booking screen by serialising a
 * map into a ReqProtocol, posting it with JsonLoader and reading the new order number from the
 * reply. orderTab logs user 1 in before starting main, so the tab lists that user's orders. row
 * finds an order's position by its number among the adapter's items and fails the test if it is
 * absent.
 */
package com.zenrolia.android.worker.func.main;

import static com.zenrolia.android.worker.func.AppDriver.latestPopup;
import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.OrderItemZhiFUActivity;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The order tab, its filters, cancelling an order and the order details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Base path of the customer service; the endpoint name is appended to it.
	 */
	private static final String SVC = "http://www.service.example/wcfyonghu/appdatacustomer.svc/";

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void orderTabListsTheOrdersAndAnEvaluatedOrderOpensWithItsEvaluation() throws Exception {
		OrderActivity orders = orderTab();
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		// getView builds the row straight from the adapter, so its texts can be read without the
		// list laying it out.
		View item = list.getAdapter().getView(row(list, "100003"), null, list);
		List<String> texts = AppDriver.texts(item);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("100003", "已支付", "护工", "280", "再来一单")));
		// The order list request must have been made over https.
		assertEquals("https", BackendServer.lastScheme("i_g_wodedingdan"));

		int row = row(list, "100005");
		// performItemClick with the row's view and position drives the list's item listener as a
		// tap would.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Activity details = AppDriver.followNext();
		assertTrue(details instanceof OrderItemZhiFUActivity);
		texts = AppDriver.texts(details);
		assertTrue(texts.toString(), texts.contains("100005"));
		assertTrue(texts.toString(), texts.contains("已评价"));
		assertTrue(texts.toString(), texts.contains("打扫得很干净"));
	}

	@Test
	public void aNewOrderOpensUnpaidAndCancellingItShowsInTheCancelledFilter() throws Exception {
		String number = newUnpaidOrder();
		OrderActivity orders = orderTab();
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		int row = row(list, number);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		List<String> texts = AppDriver.texts(AppDriver.followNext());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(number, "待支付", "80")));

		// A fresh row view is taken to reach its cancel button, and the confirm dialog is
		// accepted.
		View item = list.getAdapter().getView(row(list, number), null, list);
		item.findViewById(R.id.qx_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qxoreder_quding).performClick();
		AppDriver.settle();

		// Picks the cancelled status in the filter popup; row then fails unless the cancelled
		// order is listed, and every listed row must be cancelled.
		orders.findViewById(R.id.layout_zhuangtai).performClick();
		latestPopup().getContentView().findViewById(R.id.btn_yqx_order).performClick();
		AppDriver.settle();
		row(list, number);
		for (Map<?, ?> order : AppDriver.rows(list)) {
			assertEquals("已取消", order.get("DINGDANZHUANGTAI"));
		}
	}

	@Test
	public void cancelTappedOnASecondOrderBeforeTheFirstCancelIsAnsweredLeavesTheSecondUnpaid() throws Exception {
		String first = newUnpaidOrder();
		String second = newUnpaidOrder();
		OrderActivity orders = orderTab();
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		// The first cancel is confirmed and, before settle lets its answer arrive, the second
		// order's cancel dialog is dismissed; only the first order may change status.
		list.getAdapter().getView(row(list, first), null, list).findViewById(R.id.qx_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qxoreder_quding).performClick();
		list.getAdapter().getView(row(list, second), null, list).findViewById(R.id.qx_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qxoreder_quxiao).performClick();
		AppDriver.settle();
		assertEquals("已取消", ((Map<?, ?>) list.getAdapter().getItem(row(list, first))).get("DINGDANZHUANGTAI"));
		assertEquals("待支付", ((Map<?, ?>) list.getAdapter().getItem(row(list, second))).get("DINGDANZHUANGTAI"));
	}

	@Test
	public void typeFilterNarrowsTheListAndAnEmptyTypeShowsTheEmptyHint() throws Exception {
		OrderActivity orders = orderTab();
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		chooseType(orders, "护工");
		// The nursing-worker type must leave rows, all of that type, with the empty hint hidden; a
		// type with no orders leaves zero rows and shows the hint.
		assertTrue(AppDriver.rows(list).size() > 0);
		for (Map<?, ?> order : AppDriver.rows(list)) {
			assertEquals("护工", order.get("LEIXING"));
		}
		assertTrue(orders.findViewById(R.id.tv_zwsu).getVisibility() != View.VISIBLE);

		chooseType(orders, "会员套餐");
		assertEquals(0, AppDriver.rows(list).size());
		assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_zwsu).getVisibility());
	}

	@Test
	public void aFullLaterPageLeavesTheFooterReadyToLoadTheNext() throws Exception {
		try {
			// Fourteen extra orders make user 1's list long enough that one footer tap brings it
			// to 20 rows with more still to load.
			for (int i = 0; i < 14; i++) {
				newUnpaidOrder();
			}
			ListView list = (ListView) orderTab().findViewById(R.id.order_activity_listview);
			// The footer is the adapter's last view, and its first child is the hint text that
			// takes taps.
			TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
			footer.performClick();
			AppDriver.settle();
			assertEquals(20, AppDriver.rows(list).size());
			// After a full page the footer hint returns to its idle text, so a second tap loads
			// again.
			assertEquals("查看更多", footer.getText().toString());
			footer.performClick();
			AppDriver.settle();
			assertTrue(AppDriver.rows(list).size() > 20);
		} finally {
			// The backend is stopped and started again whether or not the assertions pass, so
			// later tests begin with a fresh backend.
			BackendServer.stop();
			BackendServer.start();
		}
	}

	@Test
	public void theOrderTabKeepsOneScreenReceiverAcrossResumesAndDropsItWhenDestroyed() throws Exception {
		login("13800000001", "123456");
		AppDriver.startMain();
		// The order tab is built alone, outside the tab host, so its lifecycle can be driven
		// directly.
		ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
		// Two pause and resume cycles must leave one receiver registered, and destroy must remove
		// it.
		orders.pause().resume().pause().resume();
		AppDriver.settle();
		assertEquals(1, screenReceivers());
		orders.pause().stop().destroy();
		assertEquals(0, screenReceivers());
	}

	/**
	 * Counts receivers registered on the application whose filter has ACTION_USER_PRESENT, the
	 * broadcast sent when the user unlocks the device.
	 */
	private static int screenReceivers() {
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT)) n++;
		}
		return n;
	}

	/** Picks a type in the type filter's list as a tap would. */
	private static void chooseType(OrderActivity orders, String type) {
		orders.findViewById(R.id.layout_leixing).performClick();
		ListView types = (ListView) latestPopup().getContentView().findViewById(R.id.ordertypeshaixuan_listview);
		// Every item whose LEIXING matches is clicked; with no match nothing is clicked.
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			if (type.equals(((Map<?, ?>) types.getAdapter().getItem(i)).get("LEIXING"))) {
				types.performItemClick(types.getAdapter().getView(i, null, types), i, 0);
			}
		}
		AppDriver.settle();
	}

	/** The list position (after the header) of the order with this number. */
	private static int row(ListView list, String number) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			// Items that are not maps are skipped, but the returned position still counts them.
			if (o instanceof Map && number.equals(((Map<?, ?>) o).get("DINGDANHAO"))) return i;
		}
		throw new AssertionError("no order " + number);
	}

	/** Logs in as user 1, starts the app and opens the order tab. */
	private static OrderActivity orderTab() throws Exception {
		login("13800000001", "123456");
		return (OrderActivity) AppDriver.tab(AppDriver.startMain(), 1);
	}

	/** Books an hourly worker for user 1 as the booking screen does; the new order's number. */
	private static String newUnpaidOrder() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		// Fixed booking: user 1, a two-hour slot and a fixed address; the server chooses the order
		// number.
		data.put("yonghu_id", 1);
		data.put("fuwushijian", "2024-06-01 09:00");
		data.put("yujifuwushichang", 2);
		data.put("chengshi", "北京");
		data.put("diqu", "朝阳区");
		data.put("xiaoqudizhi", "建国路88号");
		RespProtocol<?> resp = JsonLoader.postJsonLoader(SVC + "i_p_xiaoshigongyuyue", request(data), null)
				.transform(RespTransformer.getInstance());
		// The number is the DINGDANHAO of the first entry in the reply's data info.
		return (String) ((Map<?, ?>) resp.getDataResult().getDataInfo().get(0)).get("DINGDANHAO");
	}

	private static Map<String, String> request(Map<String, Object> data) throws Exception {
		ReqProtocol req = new ReqProtocol();
		// The map is serialised to a JSON string that becomes the request's data, which
		// toRequestMap turns into the map that is posted.
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		return req.toRequestMap();
	}
}
