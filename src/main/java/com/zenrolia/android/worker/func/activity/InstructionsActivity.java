/*
 * Fragment that inflates a static package-description layout, hides that layout's own title bar,
 * and reports its resume and pause to the analytics agent through the hosting activity.
 */
package com.zenrolia.android.worker.func.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.util.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 套餐页面说明
 *
 */
public class InstructionsActivity extends BaseFragment{
	private View view;
	private RelativeLayout all_title;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With a null parent, the inflater ignores the layout parameters of the root element, and
		// the view is attached later by the fragment manager.
		view=inflater.inflate(R.layout.activity_taocanshuoming,null);
		initUI();
		System.out.println("onCreateView===>");
		return view;
	}

	private void initUI() {
		all_title=(RelativeLayout)view.findViewById(R.id.all_title);
		all_title.setVisibility(View.GONE);
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume===>");
		// getActivity() is non-null here because onResume runs only while the fragment is
		// attached; onPause reports the same activity to close the pair.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		System.out.println("onPause===>");
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
