/*
 * Checks XListView's listener calls on a plain two-item list built off screen: load more through
 * taps on the footer hint, and refresh through a drag gesture. list() attaches a listener that
 * counts calls in the calls array, then measures and lays out the list at 480 by 800 so its
 * children exist to be tapped or dragged.
 */
package com.zenrolia.android.worker.func.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the list screens rest on: the pull-to-refresh list's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/**
	 * Index 0 counts onRefresh and index 1 onLoadMore; JUnit creates a new instance per test, so
	 * counts start at zero.
	 */
	private final int[] calls = new int[2];

	private XListView list() {
		XListView list = new XListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls[0]++;
			}

			public void onLoadMore() {
				calls[1]++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private static View footerHint(XListView list) {
		// The last child of the laid-out list is taken as the footer, and its first child as the
		// hint.
		return ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
	}

	@Test
	public void footerLoadsMoreOnlyWhenEnabledAndNotAlreadyLoading() {
		XListView list = list();
		// Before load more is enabled a tap does nothing; two taps while enabled count once, as
		// the first starts loading; after stopLoadMore a tap counts again and the hint shows the
		// loading text.
		footerHint(list).performClick();
		assertEquals(0, calls[1]);
		list.setPullLoadEnable(true);
		footerHint(list).performClick();
		footerHint(list).performClick();
		assertEquals(1, calls[1]);
		list.stopLoadMore();
		footerHint(list).performClick();
		assertEquals(2, calls[1]);
		assertEquals("正在加载...", ((TextView) footerHint(list)).getText().toString());
	}

	@Test
	public void pullingDownPastTheHeaderAndReleasingRefreshes() {
		XListView list = list();
		// A drag from y 10 to 30 is too short to refresh in this layout; a drag to 400 is long
		// enough, and refresh fires on release.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 10, 30, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 10, 30, 0));
		assertEquals(0, calls[0]);
		list.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 4, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 10, 400, 0));
		assertEquals(1, calls[0]);
	}
}
