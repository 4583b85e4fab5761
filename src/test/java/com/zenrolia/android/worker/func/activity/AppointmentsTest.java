/*
 * Robolectric tests that log a seeded user in against a backend started once per class and open
 * the appointments screen from the my-center tab. They check the bound list rows, or the empty
 * hint when the user has no appointments; `appointments` does the login and navigation, and `row`
 * finds one appointment's row by its ID.
 */
package com.zenrolia.android.worker.func.activity;

import static com.zenrolia.android.worker.func.splash.StartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** My interview appointments. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void appointmentsOpenFromMyCenterWithTheAuntTimeWayAndState() throws Exception {
		Activity appointments = appointments("13800000001", "123456");
		// The ID is a double because `row` compares it with the row map's ID by Double equality,
		// so 1.0 matches a row whose ID parsed as 1.0.
		List<String> texts = row(appointments, 1.0);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1", "已确认", "李桂芳", "公司面试朝阳门店", "2024-05-28 10:00")));
		texts = row(appointments, 2.0);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2", "未确认", "杨春花", "视频面试")));
		// When rows are present the empty hint must not show; GONE and INVISIBLE both pass.
		assertTrue(appointments.findViewById(R.id.tv_appint_zwsu).getVisibility() != View.VISIBLE);
	}

	@Test
	public void aUserWithoutAppointmentsSeesTheEmptyHint() throws Exception {
		Activity appointments = appointments("13900000002", "abc123");
		assertEquals(View.VISIBLE, appointments.findViewById(R.id.tv_appint_zwsu).getVisibility());
	}

	/** The texts of the bound row of the appointment with this ID. */
	private static List<String> row(Activity appointments, double id) {
		ListView list = (ListView) appointments.findViewById(R.id.my_data_appint_xlistview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// Rows that are not maps are skipped. An ID stored as an Integer would never equal the
			// Double, so that lookup would end in the AssertionError below.
			if (o instanceof Map && Double.valueOf(id).equals(((Map<?, ?>) o).get("ID"))) {
				// Binds the row with no recycled view, so the texts are what the adapter produces
				// for that item.
				return AppDriver.texts(list.getAdapter().getView(i, null, list));
			}
		}
		throw new AssertionError("no appointment " + id);
	}

	/** Logs in, starts the app, opens the my-center tab and taps "my appointments". */
	private static Activity appointments(String phone, String password) throws Exception {
		login(phone, password);
		return AppDriver.open(AppDriver.tab(AppDriver.startMain(), 2), R.id.grzx_wdyy, MyDataAppintActivity.class);
	}
}
