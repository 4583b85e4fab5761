/*
 * Extends ListView with a header whose height follows a downward pull and a footer hint for
 * loading more, both driven by onTouchEvent. Finger movement is divided by OFFSET_RADIO; at the
 * top it resizes the header, at the bottom it adds to mFooterPull. On release the header snaps to
 * mHeaderHeight and calls onRefresh, or collapses; a long footer pull goes through startLoadMore.
 * mPullRefreshing and mPullLoading block repeat callbacks until the stop methods clear them.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header (row 0) and a load-more footer. Pulling the header past
 * its height and releasing calls onRefresh; clicking the footer or pulling it up calls onLoadMore.
 * The caller ends either with stopRefresh / stopLoadMore; setPullLoadEnable also ends a load-more.
 */
public class XListView extends ListView {

	private static final float OFFSET_RADIO = 1.8f; // 拉动距离与手指移动距离之比
	private static final int PULL_LOAD_MORE_DELTA = 50; // 上拉超过此值(dp)松开即加载

	private IXListViewListener mListViewListener;
	/**
	 * -1 marks that no gesture is being tracked; it is set back on every event other than down or
	 * move.
	 */
	private float mLastY = -1;
	private float mFooterPull;
	private final float mDensity;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint, mHeaderTime;
	/**
	 * 60 dp in pixels: pulling the header beyond this arms the refresh, and the header rests at
	 * this height while refreshing.
	 */
	private final int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mFooterAdded;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * mDensity);

		// 头部：可见高度随下拉变化，初始为 0
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mHeaderHint = newHint(context, "下拉刷新");
		mHeaderTime = newHint(context, "");
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		addHeaderView(mHeaderView);

		// 底部：加载更多，关闭时提示隐藏、高度为 0
		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = newHint(context, "查看更多");
		int pad = (int) (12 * mDensity);
		mFooterHint.setPadding(0, pad, 0, pad);
		mFooterHint.setVisibility(View.GONE);
		mFooterView.addView(mFooterHint);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private TextView newHint(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.GRAY);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在最后
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable && !mPullRefreshing)
			setHeaderVisibleHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Any pending load-more is dropped here, so startLoadMore can fire again after this call.
		mPullLoading = false;
		if (!enable) {
			mFooterHint.setVisibility(View.GONE);
		} else {
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	/** 上次刷新时间，显示在头部 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null)
			mListViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no DOWN seen (mLastY still -1) the first event's position becomes the start, so
		// deltaY begins at 0.
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mFooterPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 下拉：头部随手指展开，超过头部高度后松开即刷新
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				// setSelection(0) keeps the list pinned to the growing header, and returning true
				// keeps ListView from also scrolling.
				setSelection(0);
				return true;
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// 上拉：到底后继续上拉
				mFooterPull = Math.max(0, mFooterPull - deltaY / OFFSET_RADIO);
				mFooterHint.setText(mFooterPull > PULL_LOAD_MORE_DELTA * mDensity ? "松开载入更多" : "查看更多");
			}
			break;
		default:
			mLastY = -1;
			// Release branch, also reached on cancel: a header pulled past mHeaderHeight starts a
			// refresh, a shorter pull collapses it.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && getHeaderVisibleHeight() > 0) {
				if (mEnablePullRefresh && getHeaderVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderVisibleHeight(mHeaderHeight);
					if (mListViewListener != null)
						mListViewListener.onRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			// At density 2 the pull must exceed 100 px after division, that is over 180 px of
			// finger travel.
			if (mFooterPull > PULL_LOAD_MORE_DELTA * mDensity)
				startLoadMore();
			else if (!mPullLoading)
				mFooterHint.setText("查看更多");
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 下拉刷新、加载更多的回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
