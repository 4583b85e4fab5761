/*
 * Shows a successful membership-package payment using four string extras: order number, type,
 * amount and balance. Each is written to its own text view only when present, and the balance is
 * embedded in a sentence. The back-home link and the view-order button each close both this screen
 * and the static ZhiFuActivity.zhifuactivity screen, then call MainActivity.reset with 0 or 1
 * respectively. The push agent is started on create, and analytics is reported on resume and
 * pause.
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
 * 会员套餐支付成功界面
 *
 */
public class HuiYuanTaoChan_ZhiFuSussess_Activity extends Activity implements View.OnClickListener,HttpResponseListener{
	private Button btn_ckdd;
	private Session session;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text,appoint_sussess_content_lin1,appoint_sussess_content_lin2,appoint_sussess_content_lin3
	               ,back_home,tv_hytc_cg_yue;
	private String dingdanhao,type,jinr,yue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huiyuantaochan_zhifusussess);
		PushAgent mPushAgent = PushAgent.getInstance(HuiYuanTaoChan_ZhiFuSussess_Activity.this);
		mPushAgent.onAppStart();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}
	private void initui() {
		Intent aintent = getIntent();
		// Any of these extras can be missing. The null checks below then leave the layout's
		// default text in place instead of showing "null".
		dingdanhao = aintent.getStringExtra("dingdanhao");
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity" + "======"
				+ "dingdanhao" + "===>" + dingdanhao);
		type = aintent.getStringExtra("type");
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity" + "======"
				+ "type" + "===>" + type);
		jinr = aintent.getStringExtra("jinr");
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity" + "======"
				+ "jinr" + "===>" + jinr);
		yue=aintent.getStringExtra("yue");
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity" + "======"
				+ "yue" + "===>" + yue);

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title back layout is hidden, so the only way to leave is the back-home link or the
		// view-order button.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付成功");
		btn_ckdd = (Button) findViewById(R.id.btn_ckdd);
	    back_home=(TextView)findViewById(R.id.back_home);
	    appoint_sussess_content_lin1=(TextView)findViewById(R.id.appoint_sussess_content_lin1);
		if (type!=null) {
			appoint_sussess_content_lin1.setText(type);
		}
	    appoint_sussess_content_lin2=(TextView)findViewById(R.id.appoint_sussess_content_lin2);
		if (jinr!=null) {
			appoint_sussess_content_lin2.setText(jinr);
		}
		appoint_sussess_content_lin3=(TextView)findViewById(R.id.appoint_sussess_content_lin3);
		if (dingdanhao!=null) {
			appoint_sussess_content_lin3.setText(dingdanhao);
		}
		tv_hytc_cg_yue=(TextView)findViewById(R.id.tv_hytc_cg_yue);
		if (yue!=null) {
			// For example, a yue of "20.00" produces the full sentence with 20.00 placed before
			// the currency unit.
			tv_hytc_cg_yue.setText("您已支付成功，账号余额为"+yue+"元");
		}
		back_home.setOnClickListener(this);
		btn_ckdd.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.back_home:
			// This screen is closed first, then the payment screen behind it. Both rely on
			// ZhiFuActivity.zhifuactivity having been set by that screen.
			finish();
			ZhiFuActivity.zhifuactivity.finish();
			MainActivity.reset(0);
			break;
		// Same closing sequence as back_home, but it passes 1 instead of 0 to MainActivity.reset.
		case R.id.btn_ckdd:
			finish();
			ZhiFuActivity.zhifuactivity.finish();
			MainActivity.reset(1);
			break;
		
		default:
			break;
		}
	}
	/**
	 * The screen sends no requests, so this callback has nothing to handle.
	 */
	@Override
	public void onStatus(int id, String json) {
		
	}
}
