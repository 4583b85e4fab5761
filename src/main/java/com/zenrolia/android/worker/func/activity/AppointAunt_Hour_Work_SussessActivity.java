/*
 * Shows the confirmation screen that follows a successful hourly-work appointment. onCreate sets
 * the layout, then initui shows the order number from the "dingdanhao" extra and routes every
 * clickable view to onClick. The back arrow closes only this screen. Back-home and next also close
 * the form activity through its static reference and call MainActivity.reset before closing this
 * screen. The share icon opens FenXiangYouLi_Activity on top, and onResume and onPause report
 * session timing to MobclickAgent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 预约铃工资表单提交成功后跳转的Activity
 */
public class AppointAunt_Hour_Work_SussessActivity extends Activity implements View.OnClickListener,HttpResponseListener{

	
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text,appoint_hour_work_code;
	private Button appoint_hour_work_next_button;
	private TextView bacK_home;
	private AppointAunt_Hour_Work_SussessActivity appointaunt_hour_work_sussessactivity;
	private ImageView img_fx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initui runs, because findViewById returns null while no
		// content view exists and the setText and setOnClickListener calls would then throw.
		setContentView(R.layout.activity_appointaunt_hour_work_sussess);
		PushAgent.getInstance(this).onAppStart();  
		appointaunt_hour_work_sussessactivity=this;
		
		initui();
		
	}
	/**
	 * 界面初始化
	 */
	private void initui() {
		
		Intent in=getIntent();
		in.getStringExtra("dingdanhao");
		
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity__appoint_hour_work_title));
		appoint_hour_work_code=(TextView)findViewById(R.id.appoint_hour_work_code);
		// If the extra is missing or Util.isEmpty rejects it, the code-number TextView keeps
		// whatever text the layout gives it.
		if (!Util.isEmpty(in.getStringExtra("dingdanhao"))) {
			appoint_hour_work_code.setText(in.getStringExtra("dingdanhao"));
		}
		
		appoint_hour_work_next_button=(Button)findViewById(R.id.appoint_hour_work_next_button);
		
		bacK_home=(TextView)findViewById(R.id.bacK_home);
		
		bacK_home.setOnClickListener(this);
		appoint_hour_work_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		
		img_fx=(ImageView)findViewById(R.id.img_fx);
		img_fx.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent expects onResume and onPause to be called as a pair on every visible
		// screen so it can time the session.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			// The back arrow only finishes this screen, so the user lands on whatever activity
			// sits below it on the back stack.
			finish();
			break;
		case R.id.bacK_home:
			// The form activity is finished only when its static reference is set. The two buttons
			// differ only in the value passed to MainActivity.reset: 0 for back-home, 1 for next.
			if (Appointment_Hour_WorkerActivity.appointment_hour_worker_activity != null) {
				Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.finish();
			}
			MainActivity.reset(0);
			finish();
			break;
		case R.id.appoint_hour_work_next_button:
			if (Appointment_Hour_WorkerActivity.appointment_hour_worker_activity != null) {
				Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.finish();
			}
			MainActivity.reset(1);
			finish();
			break;
		case R.id.img_fx:
			// This screen is not finished here, so pressing back from the share screen returns to
			// this confirmation.
			startActivity(new Intent(AppointAunt_Hour_Work_SussessActivity.this,FenXiangYouLi_Activity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * Status callbacks from HttpResponseListener are ignored; this screen makes no requests of its
	 * own.
	 */
	@Override
	public void onStatus(int flag, String statusText) {
		
	}

}
