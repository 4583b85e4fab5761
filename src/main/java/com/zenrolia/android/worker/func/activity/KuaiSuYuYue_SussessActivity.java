/*
 * Shows a fixed "预约成功" screen whose button closes it and calls MainActivity.reset with 0.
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
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * HttpResponseListener is implemented with an empty onStatus; this screen sends no request.
 */
public class KuaiSuYuYue_SussessActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	private RelativeLayout all_tab_title_back_layout;// 返回键
	private Button bacK_home;
	private TextView title_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuaisuyuyue_sussess);
		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		// The back layout is hidden and onClick ignores its id, so bacK_home and the system back
		// key are the only ways out.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("预约成功");
		bacK_home = (Button) findViewById(R.id.bacK_home);
		bacK_home.setOnClickListener(this);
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
		if (v.getId() == R.id.bacK_home) {
			finish();
			// finish() only schedules the close, so this static call still runs afterwards in the
			// same click.
			MainActivity.reset(0);
		}
	}

	@Override
	public void onStatus(int status, String message) {
		
	}
}
