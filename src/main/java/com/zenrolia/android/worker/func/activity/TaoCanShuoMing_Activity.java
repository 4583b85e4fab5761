/*
 * A fragment, despite its name, that inflates the package-description layout, hides that layout's
 * title bar, and reports resume and pause to Umeng analytics through its host activity.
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

public class TaoCanShuoMing_Activity extends BaseFragment {
	private RelativeLayout all_title;
	private View view;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes are not applied; initUI must run after
		// this because it reads view.
		view = inflater.inflate(R.layout.activity_taocanshuoming, null);
		initUI();
		System.out.println("onCreateView===>");
		return view;
	}

	private void initUI() {
		all_title = (RelativeLayout) view.findViewById(R.id.all_title);
		all_title.setVisibility(View.GONE);
		
		
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume===>");
		MobclickAgent.onResume(getActivity());
	}

	/**
	 * It still overrides Fragment.onPause and pairs with the MobclickAgent.onResume call above.
	 */
	public void onPause() {
		System.out.println("onPause===>");
		super.onPause();
		MobclickAgent.onPause(getActivity());
		
	}



}
