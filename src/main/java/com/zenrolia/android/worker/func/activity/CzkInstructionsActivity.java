/*
 * Fragment that inflates a static instructions layout, hides the layout's title bar, and reports
 * resume and pause to the analytics agent using its host activity. Each lifecycle step is also
 * printed to standard output.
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

public class CzkInstructionsActivity extends BaseFragment{
	
	private RelativeLayout all_title;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_czkinstructions, null);
		initUI();
		System.out.println("onCreateView===>");
		return view;
	}
	
	private void initUI() {
		all_title = (RelativeLayout) view.findViewById(R.id.all_title);
		// GONE rather than INVISIBLE, so the hidden title bar takes up no space in the layout.
		all_title.setVisibility(View.GONE);
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume===>");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		System.out.println("onPause===>");
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
