/*
 * Shows a payment-success screen with the amount passed in the "jine" extra, and uses its one
 * button to unwind the screens that led here. onCreate starts the push agent, reads the session
 * and the extra, and then calls initui. initui binds the views and reads the
 * "woDeQianBao_ChongZhi_Activity" extra, which picks one of three unwind paths in onClick. Those
 * paths finish activities held in static fields of other classes, so those fields must be set
 * whenever the matching marker is sent. The back key is consumed, so the button is the way off
 * this screen.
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

public class ChongZhiFanXian_ZhiFuSussess_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;// 返回按钮
	private TextView title_text;// title标志位
	private Button btn_fhwdqb;
	private String jine;// 充值金额
	private TextView tv_jine;// 充值金额
	private Session session;
	 
	/**
	 * Marker from the launching intent, compared against three exact values in onClick; null or
	 * any other value makes the button do nothing.
	 */
	private String woDeQianBao_ChongZhi_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chongzhifanxian_zhifu_sussess);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		session=Baomu51ApplicationCustomer.getInstance().getSession();
		jine=getIntent().getStringExtra("jine");
		System.out.println("jine==充值返现支付成功界面==>"+jine);
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title-bar back area is hidden, and the back key is also consumed, so the button is
		// the only exit.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付成功");
		btn_fhwdqb = (Button) findViewById(R.id.btn_fhwdqb);
		tv_jine = (TextView) findViewById(R.id.tv_jine);
		// The amount gets a 元 suffix, so "50" becomes "50元"; with no extra, the layout's own text
		// stays.
		if(jine!=null){
			tv_jine.setText(jine+"元");
		}
		btn_fhwdqb.setOnClickListener(this);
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
		case R.id.btn_fhwdqb:
			
			// Plain marker: close this screen and the activity in the static
			// WoDeQianBao_ChongZhi_Activity field, leaving whatever lies beneath.
			if (woDeQianBao_ChongZhi_Activity!=null&&woDeQianBao_ChongZhi_Activity.equals("woDeQianBao_ChongZhi_Activity")) {
				finish();
				WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
			}else if (woDeQianBao_ChongZhi_Activity!=null&&woDeQianBao_ChongZhi_Activity.equals("woDeQianBao_ChongZhi_Activitytwo")) {
				finish();
				WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
				MainActivity.reset(2);
				startActivity(new Intent(ChongZhiFanXian_ZhiFuSussess_Activity.this,WoDeQianBao_Activity.class));
			}else if (woDeQianBao_ChongZhi_Activity!=null&&woDeQianBao_ChongZhi_Activity.equals("woDeQianBao_ChongZhi_Activitythree")) {
				finish();
				WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(2);
				startActivity(new Intent(ChongZhiFanXian_ZhiFuSussess_Activity.this,WoDeQianBao_Activity.class));
			}
			
			break;

		default:
			break;
		}
	}
	@Override
	public void onStatus(int index, String responseCode) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		int keyCode2 = keyCode;
		switch (keyCode2) {
		// Returning true consumes Back so the screen stays open; other keys fall through to
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	 

}
