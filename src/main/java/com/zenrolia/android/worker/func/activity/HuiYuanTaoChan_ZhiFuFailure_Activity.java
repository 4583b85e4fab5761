/*
 * Shows a failed-payment screen for an order whose number arrives in the "dingdanhao" intent
 * extra. It starts the push agent, reports resume and pause to the analytics agent, and hides the
 * title back layout. The back-home link closes this screen and the screen referenced by
 * ZhiFuActivity.zhifuactivity and calls MainActivity.reset(1). The next button closes only this
 * screen.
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
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 会员套餐支付失败界面
 *
 */
public class HuiYuanTaoChan_ZhiFuFailure_Activity extends Activity implements View.OnClickListener,HttpResponseListener{
	private Button quilk_appoint_next_button;
	private Session session;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private String dingdanhao;
	private TextView back_home,sb_ddbh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifu_failure);
		PushAgent mPushAgent = PushAgent.getInstance(HuiYuanTaoChan_ZhiFuFailure_Activity.this);
		mPushAgent.onAppStart();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}
	private void initui() {
		Intent aintent=getIntent();
	    // The extra can be absent, so the value may be null; the label is filled only when it is
	    // present.
	    dingdanhao=aintent.getStringExtra("dingdanhao");
	    System.out.println("支付失败界面=="+"小时工订单号="+dingdanhao);
	    
	    all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		// Once hidden, the back layout cannot be tapped, so its click case does not fire while it
		// stays gone.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("支付失败");
		
		quilk_appoint_next_button=(Button)findViewById(R.id.quilk_appoint_next_button);
		back_home=(TextView)findViewById(R.id.back_home);
		
		sb_ddbh=(TextView)findViewById(R.id.sb_ddbh);
		if (dingdanhao!=null) {
			sb_ddbh.setText(dingdanhao);
		}
		back_home.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause calls come in matching pairs tied to the activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.back_home:
			System.out.println("back_home");
			finish();
			// Assumes the static ZhiFuActivity.zhifuactivity still refers to a live payment
			// screen, so both screens close together and the user is not left on the payment page.
			ZhiFuActivity.zhifuactivity.finish();
			MainActivity.reset(1);
			break;
		case R.id.quilk_appoint_next_button:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * The listener method is required by the interface, but this screen makes no requests, so the
	 * body is empty.
	 */
	@Override
	public void onStatus(int id, String json) {
		
	}
}
