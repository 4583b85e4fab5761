/*
 * Payment-success screen. It reads up to three string extras that mark which flow opened it and
 * hides the title bar's back control. On "back home" or "view orders" it finishes itself and the
 * earlier screens of that flow through their static instance fields. It then calls
 * MainActivity.reset with 0 for home or 1 for orders.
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
 * 委托支付成功
 *
 */
public class WeiTuo_ZhiFuSussess_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	private TextView back_home;
	private Button btn_ckdd;
	/**
	 * A non-null extra selects the screens to close. Extra 1 closes only ZhiFuActivity, extra 2
	 * also closes the aunt detail and search screens, and extra 3 also closes the order item
	 * payment screen.
	 */
	private String weituozhifu_sussess;
	private String weituozhifu_sussess2;
	private String weituozhifu_sussess3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weituo_zhifu_sussess);
		// Registers the app start with the push agent each time this screen is created.
		PushAgent.getInstance(this).onAppStart();

		weituozhifu_sussess = getIntent().getStringExtra("weituozhifu_sussess");// 委托支付成功页面 1
		System.out.println("委托支付成功界面====weituozhifu_sussess=》" + weituozhifu_sussess);

		weituozhifu_sussess2 = getIntent()// 委托支付成功页面 2
				.getStringExtra("weituozhifu_sussess2");
		System.out.println("委托支付成功界面====weituozhifu_sussess2=》"
				+ weituozhifu_sussess2);

		weituozhifu_sussess3 = getIntent()// 委托支付成功页面 3
				.getStringExtra("weituozhifu_sussess3");
		System.out.println("委托支付成功界面====weituozhifu_sussess3=》"
				+ weituozhifu_sussess3);

		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// Hidden, so the user leaves this screen through the two buttons rather than the title
		// bar.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付成功");

		btn_ckdd = (Button) findViewById(R.id.btn_ckdd);
		back_home = (TextView) findViewById(R.id.back_home);

		back_home.setOnClickListener(this);
		btn_ckdd.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 友盟
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout: {
			finish();
		}
			break;
		case R.id.back_home:// 返回首页
		{
			// The three checks are independent ifs, so if several extras are set, each matching
			// block runs; if none is set, the tap does nothing.
			if (weituozhifu_sussess != null) {
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(0);
			}
			if (weituozhifu_sussess2 != null) {
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				SearchAuntActivity.searchauntactivity.finish();
				MainActivity.reset(0);
			}
			if (weituozhifu_sussess3 != null) {
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				OrderItemZhiFUActivity.orderitemzhifuactivity.finish();
				MainActivity.reset(0);
			}
		}
			break;
		case R.id.btn_ckdd:// 查看订单
		{
			// Closes the same screens as back_home; the only difference is the reset argument, 1
			// instead of 0.
			if (weituozhifu_sussess != null) {
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			if (weituozhifu_sussess2 != null) {
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				SearchAuntActivity.searchauntactivity.finish();
				MainActivity.reset(1);
			}
			if (weituozhifu_sussess3 != null) {
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				OrderItemZhiFUActivity.orderitemzhifuactivity.finish();
				MainActivity.reset(1);
			}
		}
		}

	}

	@Override
	public void onStatus(int status, String response) {
	}
}
