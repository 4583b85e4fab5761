/*
 * Shows a confirmation screen after the form submission succeeds and ends the whole request flow
 * when the user leaves it. Each exit path finishes this screen, FaPiao_LeiXing_XuanZe_Activity and
 * MyFaPiao_Activity through their static references, then calls MainActivity.reset. The title back
 * area and the system Back key pass 2, and the back-home button passes 0.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class FaPiaoShengQing_SussessActivity extends Activity implements View.OnClickListener{
	/**
	 * Holds this same instance, set in onCreate, and is used as the receiver for finish() on every
	 * exit path.
	 */
	private   FaPiaoShengQing_SussessActivity faPiaoShengQing_SussessActivity;
	private TextView  title_text;
	private RelativeLayout all_tab_title_back_layout;
	private TextView  bacK_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fapiaoshenqing_sussess);
		// Reports app start to the push agent each time this screen is created, as the form screen
		// also does.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		faPiaoShengQing_SussessActivity=this;
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("提交成功");

		bacK_home=(TextView)findViewById(R.id.btn_bacK_home);
		bacK_home.setOnClickListener(this);
				
		all_tab_title_back_layout.setOnClickListener(this);		
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Both cases finish the same three activities. They differ only in the value given to
		// MainActivity.reset: 2 for the title back area and 0 for the back-home button.
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			faPiaoShengQing_SussessActivity.finish();
			FaPiao_LeiXing_XuanZe_Activity.faPiao_LeiXing_XuanZe_Activity.finish();
			MyFaPiao_Activity.myFaPiao_Activity.finish();
			MainActivity.reset(2);
			break;
		case R.id.btn_bacK_home:
			faPiaoShengQing_SussessActivity.finish();
			FaPiao_LeiXing_XuanZe_Activity.faPiao_LeiXing_XuanZe_Activity.finish();
			MyFaPiao_Activity.myFaPiao_Activity.finish();
			MainActivity.reset(0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back ends the flow the same way as the title back area, finishing the three screens and
		// passing 2 to MainActivity.reset.
		super.onBackPressed();
		faPiaoShengQing_SussessActivity.finish();
		FaPiao_LeiXing_XuanZe_Activity.faPiao_LeiXing_XuanZe_Activity.finish();
		MyFaPiao_Activity.myFaPiao_Activity.finish();
		MainActivity.reset(2);

	}

	
}
