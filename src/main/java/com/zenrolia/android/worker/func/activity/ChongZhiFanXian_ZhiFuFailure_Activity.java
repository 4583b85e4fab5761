/*
 * Shows a payment-failure screen that can be left only through its two buttons, since the
 * title-bar back area is hidden and the hardware back key is swallowed. The
 * "woDeQianBao_ChongZhi_Activity" intent extra tells back_qianbao which earlier screens to close
 * through the static instances those activities hold, and whether to reset MainActivity and open
 * WoDeQianBao_Activity.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ChongZhiFanXian_ZhiFuFailure_Activity  extends Activity implements View.OnClickListener,HttpResponseListener{
	private TextView title_text;
	private Button back_qianbao;
	private Button quilk_appoint_next_button;
	private TextView tv_jine;
	private Session session;
	/**
	 * Caller tag read from the intent extra of the same name; null or an unrecognised value makes
	 * back_qianbao do nothing.
	 */
	private String woDeQianBao_ChongZhi_Activity;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chongzhifanxian_zhifu_failure);
		PushAgent.getInstance(this).onAppStart();
	    session =Baomu51ApplicationCustomer.getInstance().getSession(); 	
		initui();
	}

	private RelativeLayout all_tab_title_back_layout;
	private void initui() {
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// Hidden, so the click listener set on it below cannot fire while it stays gone.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText("支付失败");
		
		tv_jine=(TextView) findViewById(R.id.tv_jine);
		
		quilk_appoint_next_button=(Button) findViewById(R.id.quilk_appoint_next_button);
		back_qianbao=(Button) findViewById(R.id.back_qianbao);
		back_qianbao.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		woDeQianBao_ChongZhi_Activity = getIntent().getStringExtra("woDeQianBao_ChongZhi_Activity");
		System.out.println("woDeQianBao_ChongZhi_Activity============>"+woDeQianBao_ChongZhi_Activity);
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
		case R.id.quilk_appoint_next_button:
			finish();
			break;
		// Each tag closes a different set of screens: the plain tag closes this and
		// WoDeQianBao_ChongZhi_Activity's static instance; "two" also resets MainActivity and
		// opens WoDeQianBao_Activity; "three" additionally finishes the SaoMiaoZhiFuActivity and
		// MyDataCompactActivity instances first. The static instances used must be non-null at
		// this point.
		case R.id.back_qianbao:
			System.out.println("back_qianbao");
			if(woDeQianBao_ChongZhi_Activity!=null&&woDeQianBao_ChongZhi_Activity.equals("woDeQianBao_ChongZhi_Activity")){
				finish();
				WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
			}else if(woDeQianBao_ChongZhi_Activity!=null && woDeQianBao_ChongZhi_Activity.equals("woDeQianBao_ChongZhi_Activitytwo")){
				finish();
				WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
				MainActivity.reset(2);
				Intent chongzhi_activity=new Intent(ChongZhiFanXian_ZhiFuFailure_Activity.this, WoDeQianBao_Activity.class);
				 startActivity(chongzhi_activity);
			}else if (woDeQianBao_ChongZhi_Activity!=null && woDeQianBao_ChongZhi_Activity.equals("woDeQianBao_ChongZhi_Activitythree")){
				finish();
				WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(2);
				Intent chongzhi_activity=new Intent(ChongZhiFanXian_ZhiFuFailure_Activity.this, WoDeQianBao_Activity.class);
				 startActivity(chongzhi_activity);
			}
			break;
	
		}
	}
	@Override
	public void onStatus(int status, String message) {
		
	}
	/*返回键点击事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming KEYCODE_BACK here stops the default back handling, so the user can leave only
		// through the buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
}
