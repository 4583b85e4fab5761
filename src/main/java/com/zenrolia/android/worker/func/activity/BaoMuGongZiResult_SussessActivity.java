/*
 * Displays the nanny salary passed in the "gongzi" extra. Only its ASCII digits are kept, and a
 * per-month yuan suffix is appended. The back arrow and the next button both just close this
 * screen. Back-home also closes GongZiJiSuanQi_Activity through its static reference and calls
 * MainActivity.reset(0).
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 根据条件查出的工资显示在此Activity中
 */
public class BaoMuGongZiResult_SussessActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private Button btn_bmjs_result_next;
	private String gongzi;
	private TextView tv_showgongzi;
	private TextView btn_gzjs_result_back_home;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baomugongzijisuanresult_sussess);
		PushAgent.getInstance(this).onAppStart();  
		initui();
		
	}
	/**
	 * 界面初始化
	 */
	private void initui() {
		Intent in=getIntent();
		gongzi=in.getStringExtra("gongzi");
		System.out.println("工资=====BaoMuGongZiResult_SussessActivity===》"+gongzi);
		
		// A null extra stays null here, and the digit loop below is then skipped, leaving
		// strgongzi empty.
		if (gongzi!=null) {
			gongzi=gongzi.trim();
		}
		String strgongzi="";
		
		// 只保留工资中的数字
		if (gongzi!=null && !"".equals(gongzi))
		{
			// Every non-digit character is dropped and the digits are concatenated. For example,
			// "3500元" becomes "3500", and "3000-4000" becomes "30004000".
			for(int i=0;i<gongzi.length();i++)
			{
				if (gongzi.charAt(i)>='0' && gongzi.charAt(i)<='9')
				{
					strgongzi=strgongzi+gongzi.charAt(i);
				}
			}
		}
		
		System.out.println("strgongzi======>"+strgongzi);
		
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.bm_gongzijisuanqi_result_title));
		tv_showgongzi=(TextView)findViewById(R.id.tv_showgongzi);
		// When no digits were found, the view shows only "元/月".
		tv_showgongzi.setText(strgongzi+"元/月");
		btn_bmjs_result_next=(Button)findViewById(R.id.btn_bmjs_result_next);
		btn_bmjs_result_next.setOnClickListener(this);
		btn_gzjs_result_back_home=(TextView)findViewById(R.id.btn_gzjs_result_back_home);
		btn_gzjs_result_back_home.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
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
			finish();
			break;
		case R.id.btn_bmjs_result_next:
			// The next button behaves exactly like the back arrow and closes only this screen.
			finish();
			break;
		case R.id.btn_gzjs_result_back_home:
			finish();
			// The calculator screen is reached through its static field, so this line depends on
			// GongZiJiSuanQi_Activity having set that field.
			GongZiJiSuanQi_Activity.gongzijisuanqi_activity.finish();
			MainActivity.reset(0);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Status callbacks from HttpResponseListener are ignored here.
	 */
	@Override
	public void onStatus(int flag, String statusText) {
		
	}

}
