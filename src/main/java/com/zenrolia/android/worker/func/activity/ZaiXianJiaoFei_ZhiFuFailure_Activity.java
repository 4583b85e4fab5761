/*
 * Shows a payment-failed screen with the order number it was given, and uses several string extras
 * to tell which payment flow opened it. onCreate starts the push agent, reads the session and
 * calls initui, which fills the views, stores the extras in fields and sets this activity as click
 * listener. Either button runs the same chain of checks over those fields. The first match closes
 * this screen and the other screens of that flow through their static references, then calls
 * MainActivity.reset with 1.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Handles its own clicks, so onClick tells the views apart by id.
 */
public class ZaiXianJiaoFei_ZhiFuFailure_Activity extends Activity implements
		OnClickListener ,HttpResponseListener {

	/** 左上角 返回—layout */
	private RelativeLayout all_tab_title_back_layout;
	/** Title */
	private TextView title_text;
	/** 返回首页 */
	private TextView back_home;
	/**再次预约下单 */
	private Button quilk_appoint_next_button;
	private Session session;
	/** 订单号*/
	private String dingdanhao;
	/** 在线缴费，预付保姆工资 */
	private String yufubaomugongzi;
	/** 在线缴费，合同过来支付的平台服务费 */
	private String ht_pingtaifuwufei;
	/** 		在线缴费，平台服务费 */
	private String pingtaifuwufei;
	/** 在线缴费，保险费 */
	private String baoxianactivity;
	/** 从合同保姆发工资界面过来 */
	private String gongzi;

	/**
	 * Holds the order number; it keeps its layout text when no number came in.
	 */
	private TextView sb_ddbh;


	/**
	 * 代表是从订单列表待支付到支付界面的
	 */
	private String order_daizhifu;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initui looks up views, or findViewById would return null.
		setContentView(R.layout.zhifu_failure);

		/** 友盟Push推送 */
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		// Fetched from the application singleton after super.onCreate.
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		initui();
	}


	private void initui() {

		Intent intent=getIntent();
		/** 获得--第一步产生的订单号(小时工模块)  */
		dingdanhao=intent.getStringExtra("dingdanhao");
		System.out.println("支付失败界面==小时工订单号=》"+dingdanhao);

		/** 左上角 返回—layout */
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The back area is hidden, so its finish branch in onClick runs only if something shows
		// the area again.
		all_tab_title_back_layout.setVisibility(View.GONE);

		/**文字title*/
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付失败");

		/**再次预约下单    */
		quilk_appoint_next_button = (Button)findViewById(R.id.quilk_appoint_next_button);
		/**返回首页     */
		back_home = (TextView) findViewById(R.id.back_home);
        /**订单号*/
		sb_ddbh=(TextView)findViewById(R.id.sb_ddbh);
		// Without the extra, getStringExtra returns null, and the layout text is left in place.
		if(dingdanhao!=null){
			sb_ddbh.setText(dingdanhao);
		}

		/**在线缴费，平台服务费*/
		pingtaifuwufei=intent.getStringExtra("pingtaifuwufei");
		System.out.println("微信支付失败界面===在线缴费，平台服务费====pingtaifuwufei=》"+dingdanhao);
		/**合同过来支付的		 平台服务费 */
		ht_pingtaifuwufei=intent.getStringExtra("ht_pingtaifuwufei");
		System.out.println("微信支付失败界面===合同过来支付的平台服务费====ht_pingtaifuwufei=》"+ht_pingtaifuwufei);
		/**在线缴费，预付保姆工资*/
		yufubaomugongzi=intent.getStringExtra("yufubaomugongzi");
		System.out.println("微信支付失败界面===在线缴费，预付保姆工资====yufubaomugongzi=》"+yufubaomugongzi);
		baoxianactivity=intent.getStringExtra("baoxianactivity");
		System.out.println("微信支付失败界面===在线缴费，保险费====baoxianactivity=》"+baoxianactivity);
		/**从合同发工资界面过来*/
		gongzi=intent.getStringExtra("gongzi");
		System.out.println("微信支付失败界面===从合同发工资界面过来====gongzi=》"+gongzi);


		/**
		 * 代表是从订单列表待支付到支付界面的
		 */
		order_daizhifu=intent.getStringExtra("order_daizhifu");
		System.out.println("ZaiXianJiaoFei_ZhiFuFailure_Activity==代表是从订单列表待支付到支付界面的====order_daizhifu====>"+order_daizhifu);


		/**查看订单listener*/
		back_home.setOnClickListener(this);

		/**再次预约下单listener*/
		quilk_appoint_next_button.setOnClickListener(this);
		/** 返回listener */
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {

		// Only the three ids given this listener in initui reach this switch.
		switch (v.getId()) {
			case R.id.all_tab_title_back_layout:
				finish();
				break;

			case R.id.back_home:// 返回首页
				System.out.println("back_home");

				// && binds tighter than ||, so this matches the value "pingtaifuwufei", or no such
				// extra together with a non-null yufubaomugongzi; e.g. pingtaifuwufei null and
				// yufubaomugongzi "x" takes this branch.
				if("pingtaifuwufei".equals(pingtaifuwufei)||pingtaifuwufei==null&&yufubaomugongzi!=null){
					finish();
					// Closes the payment screen through its static field, so that screen must
					// still be set when this runs.
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MainActivity.reset(1);

				}else if("pingtaifuwufeitwo".equals(pingtaifuwufei)){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MainActivity.reset(1);

				}else if("pingtaifuwufei3".equals(pingtaifuwufei)){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					// Only this branch also closes the coupon screen, as that flow passes through
					// it.
					MyYouHuiQuan_Activity.myYouHuiQuan_Activity.finish();
					MainActivity.reset(1);

				}else if(ht_pingtaifuwufei!=null){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					// The contract screen is closed as well for the contract-paid fee flow.
					MyDataCompactActivity.mydatacompact.finish();
					MainActivity.reset(1);

				}else if(baoxianactivity!=null){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					// The insurance flow also closes its insurance screen.
					BaoXian_Activity.baoXian_Activity.finish();
					MainActivity.reset(1);

				}else if(order_daizhifu!=null){
					System.out.println("代表是从订单列表待支付到支付界面的==查看订单=order_daizhifu != null==>");
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MainActivity.reset(1);
				}
				// When no field matches, nothing is closed and the screen stays open.
				break;


			case R.id.quilk_appoint_next_button:// 再次预约下単
				// Repeats the back_home chain in the same order; any change to one chain has to be
				// made to the other to keep the buttons alike.
				if("pingtaifuwufei".equals(pingtaifuwufei)||pingtaifuwufei==null&&yufubaomugongzi!=null){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MainActivity.reset(1);
				}else if("pingtaifuwufeitwo".equals(pingtaifuwufei)){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MainActivity.reset(1);
				}else if("pingtaifuwufei3".equals(pingtaifuwufei)){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MyYouHuiQuan_Activity.myYouHuiQuan_Activity.finish();
					MainActivity.reset(1);
				}else if(ht_pingtaifuwufei!=null){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MyDataCompactActivity.mydatacompact.finish();
					MainActivity.reset(1);
				}else if(baoxianactivity!=null){
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					BaoXian_Activity.baoXian_Activity.finish();
					MainActivity.reset(1);
				}else if(order_daizhifu!=null){
					System.out.println("代表是从订单列表待支付到支付界面的==查看订单=order_daizhifu != null==>");
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					// Last case of the switch, so having no break after it changes nothing.
					MainActivity.reset(1);
				}
		}
	}

	@Override
	public void onStatus(int status, String response) {
	}

}
