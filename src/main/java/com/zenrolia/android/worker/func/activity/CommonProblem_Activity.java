/*
 * Shows the common-problems layout with a title from string resources; the title-bar back area
 * closes it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;

public class CommonProblem_Activity extends Activity implements View.OnClickListener{
	
	private RelativeLayout all_tab_title_back_layout;//返回按钮
	private TextView title_text;//title标志位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonproblem);
		initUI();
	}
	
	/**
	 * Must run after setContentView, because findViewById only finds views in the layout that is
	 * already set.
	 */
	private void initUI(){
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_cjwt_title));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}		
	}
	

}
