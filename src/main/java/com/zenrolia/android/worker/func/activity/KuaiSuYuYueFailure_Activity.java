/*
 * Shows a fixed "预约失败" screen whose next button closes it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * HttpResponseListener is implemented with an empty onStatus; this screen sends no request.
 */
public class KuaiSuYuYueFailure_Activity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;// 返回键
	private Button quilk_appoint_next_button;
	private TextView title_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaisuyuyue_failure);
		// Notifies the push library that the app started, the same call made on the other screens
		// here.
		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		// The back layout is hidden, and onClick does not check its id anyway, so the next button
		// and the system back key are the only ways out.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("预约失败");
		quilk_appoint_next_button = (Button)findViewById(R.id.quilk_appoint_next_button);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	/**
	 * Paired with MobclickAgent.onPause so the analytics session covers the time on this screen.
	 */
	public void onResume() {
	    super.onResume();
	     /**
	      * 友盟统计postActivity
	      */
	     MobclickAgent.onResume(this);
	}
	public void onPause() {
	    super.onPause();
	     /**
	      * 友盟统计postActivity
	      */
	     MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		// Only the next button is handled; clicks from any other view are ignored.
		if (v.getId() == R.id.quilk_appoint_next_button) {
			finish();
		}
	}

	@Override
	public void onStatus(int status, String message) {
		
	}
	
}
