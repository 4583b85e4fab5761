/*
 * Shows a payment-failure screen and, when the user taps either button, closes it together with
 * the activities of the payment flow that opened it, then calls MainActivity.reset(1) in most
 * branches. The caller marks where it came from by putting a non-null string extra under one of
 * several keys. initui copies every such extra into a field, and onClick tests those fields in a
 * fixed order, so the first non-null one decides which statically referenced activities are
 * finished. The order number shown comes from the "dingdanhao" or "smzf_dingdanhao" extra. Umeng
 * analytics are told of each resume and pause.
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
 * Also implements HttpResponseListener, but its only callback, onStatus, is empty.
 */
public class ZhiFuFailure_Activity extends Activity implements View.OnClickListener,HttpResponseListener {


	private Session session;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/**
	 * Each field holds the intent extra of the same name. Apart from the two order numbers, only
	 * whether a field is null or non-null affects behaviour; the string values are just printed.
	 */
	private String dingdanhao,smzf_dingdanhao,zhifuactivity,zhifuactivitywx,saomiaozhifuactivity
	,htsaomiaozhifuactivity,appointment_hour_worker_activity,appointment_yuyue_hugong_activity,
	saomiaozhifuactivitywx,htsaomiaozhifuactivitywx,order_daizhifu,woDeQianBao_ChongZhi_Activity
	,yuezhifufangshi,weituozhifu_sussess2;
	private Button quilk_appoint_next_button;
	private TextView back_home,sb_ddbh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initui runs, because initui looks up its views with
		// findViewById.
		setContentView(R.layout.zhifu_failure);
   
		PushAgent.getInstance(this).onAppStart();

		// The session is fetched from the application singleton.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}

	
	/**
	 * Reads all origin flags from the launching intent first, then binds the views, so the
	 * order-number text and the click handling both see the flags already filled in.
	 */
	private void initui() {
		Intent it=getIntent();
		dingdanhao = it.getStringExtra("dingdanhao");
		System.out.println("支付失败界面==小时工订单号=》"+dingdanhao);
		
		smzf_dingdanhao = it.getStringExtra("smzf_dingdanhao");
		System.out.println("支付失败界面==支付工资订单号=》"+smzf_dingdanhao);
		
		zhifuactivity = it.getStringExtra("zhifuactivity");
		System.out.println("支付失败界面-===zhifuactivity=》"+zhifuactivity);
		
		saomiaozhifuactivity = it.getStringExtra("saomiaozhifuactivity");
		System.out.println("支付失败界面-===saomiaozhifuactivity=》"+saomiaozhifuactivity);
		
		htsaomiaozhifuactivity = it.getStringExtra("htsaomiaozhifuactivity");
		System.out.println("支付失败界面-===htsaomiaozhifuactivity=》"+htsaomiaozhifuactivity);
		
		
		zhifuactivitywx = it.getStringExtra("zhifuactivitywx");
		System.out.println("支付失败界面-===zhifuactivitywx=》"+zhifuactivitywx);
		
		saomiaozhifuactivitywx = it.getStringExtra("saomiaozhifuactivitywx");
		System.out.println("支付失败界面-===saomiaozhifuactivitywx=》"+saomiaozhifuactivitywx);
		
		htsaomiaozhifuactivitywx =it.getStringExtra("htsaomiaozhifuactivitywx");
		System.out.println("支付失败界面-===htsaomiaozhifuactivitywx=》"+htsaomiaozhifuactivitywx);
		
		//月家政支付方式
		yuezhifufangshi =it.getStringExtra("yuezhifufangshi");
		System.out.println("支付失败界面-===yuezhifufangshi=》"+yuezhifufangshi);
		
		//委托支付auth
		weituozhifu_sussess2 =it.getStringExtra("weituozhifu_sussess2");
		System.out.println("支付失败界面-===weituozhifu_sussess2=》"+weituozhifu_sussess2);
		
		
		//订单列表-点击立即支付进来
		order_daizhifu =it.getStringExtra("order_daizhifu");
		System.out.println("支付失败界面======order_daizhifu===>"+order_daizhifu);
		
		//个人中心点击我的钱包过来的       判断是否点击了充值按钮
		woDeQianBao_ChongZhi_Activity =it.getStringExtra("woDeQianBao_ChongZhi_Activity");
		System.out.println("支付失败界面======woDeQianBao_ChongZhi_Activity===>"+woDeQianBao_ChongZhi_Activity);
		
		
		//预约小时工或者保姆那边过来的
		appointment_hour_worker_activity =it.getStringExtra("appointment_hour_worker_activity");
		System.out.println("支付失败界面======appointment_hour_worker_activity===>"+appointment_hour_worker_activity);
		//预约小时工或者保姆那边过来的
		appointment_yuyue_hugong_activity =it.getStringExtra("appointment_yuyue_hugong_activity");
		System.out.println("支付失败界面======appointment_yuyue_hugong_activity===>"+appointment_yuyue_hugong_activity);
		

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title-bar back area is hidden, so the user normally leaves through the two buttons
		// below; the finish-only case in onClick answers it only if it is shown again.
		all_tab_title_back_layout.setVisibility(View.GONE);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付失败");

		quilk_appoint_next_button = (Button) findViewById(R.id.quilk_appoint_next_button);
		back_home = (TextView) findViewById(R.id.back_home);
		sb_ddbh = (TextView) findViewById(R.id.sb_ddbh);
		
		// If both order-number extras are present, the second check overwrites the first, so
		// smzf_dingdanhao wins; if neither is present, sb_ddbh keeps the text from the layout.
		if(dingdanhao!=null){
			
			sb_ddbh.setText(dingdanhao);//支付失败界面
		}
		
		if(smzf_dingdanhao!=null){
			
			sb_ddbh.setText(smzf_dingdanhao);//支付失败界面
		}
		
		
		//监听事件处理
		back_home.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);

	}


	@Override
	public void onResume(){
		super.onResume();
		
		//友盟统计
		MobclickAgent.onResume(this);
	}

	    @Override
	    public void onPause() {
	        super.onPause();
	    	//友盟统计
	        MobclickAgent.onPause(this);
	    
			
	    }
	    
	    @Override
		public void onClick(View v) {
			
			
	    	// Both buttons follow the same pattern: finish this screen, finish the earlier flow's
	    	// activities through their static fields, then reset MainActivity with 1.
	    	switch(v.getId()){
	    		case R.id.all_tab_title_back_layout:
	    			
	    				finish();
	    				break;
				
				case R.id.back_home:
					
					
					
					System.out.println("back_home");
					
					// The flags are tested in this order and only the first non-null one acts. For
					// example, an intent carrying both "zhifuactivity" and "order_daizhifu" takes
					// this branch. If no flag is set, the screen stays open.
					if (zhifuactivity!=null) {
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						
						MainActivity.reset(1);
						
					}else if(saomiaozhifuactivity!=null){
						
						finish();
						//将几个activity结束
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						MyDataCompactActivity.mydatacompact.finish();
						
						MainActivity.reset(1);
					}else if(zhifuactivitywx!=null){
						
						// Unlike the neighbouring branches, this path does not call
						// MainActivity.reset(1).
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
					}else if(saomiaozhifuactivitywx!=null){
						
						finish();
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				    	
						MainActivity.reset(1);
					}else if(htsaomiaozhifuactivity!=null){
						
						finish();
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						MyDataCompactActivity.mydatacompact.finish();
						
						MainActivity.reset(1);
						
					}else if(htsaomiaozhifuactivitywx!=null){
						
						finish();
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						MyDataCompactActivity.mydatacompact.finish();
						
						MainActivity.reset(1);
						
					}else if(yuezhifufangshi!=null){
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						
						MainActivity.reset(1);
						
					}else if(weituozhifu_sussess2!=null){
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						
						
						MainActivity.reset(1);
						
					}else if (order_daizhifu!=null) {
						
						finish();
						// Coming from the order list, the scan-pay activity is the one closed
						// here, not ZhiFuActivity.
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						
						MainActivity.reset(1);
						
						System.out.println("订单列表给保姆发工资待支付过来的==支付失败界面=查看订单=>");
						
					}else if (woDeQianBao_ChongZhi_Activity!=null) {
						
						System.out.println("个人中心点击我的钱包过来的==支付失败界面=查看订单=>");
						finish();
						//将几个activity结束
						WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
						WoDeQianBao_Activity.woDeQianBao_Activity.finish();
						
						MainActivity.reset(1);
						
					}
					
					break;
				
				case R.id.quilk_appoint_next_button:
					
					
					
					// The next button first checks both WeChat scan-pay variants, then the two
					// appointment flags, which back_home never tests. After that it repeats the
					// back_home order, without the separate WeChat checks.
					if (saomiaozhifuactivitywx!=null|| htsaomiaozhifuactivitywx!=null) {
						
						finish();
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						MyDataCompactActivity.mydatacompact.finish();
						
						MainActivity.reset(1);
						
					}else if (appointment_hour_worker_activity!=null) {
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						// Only this static reference is checked for null before finish; the other
						// referenced activities must still exist when their branch runs.
						if (Appointment_Hour_WorkerActivity.appointment_hour_worker_activity != null) {
							Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.finish();
						}
						
						MainActivity.reset(1);
						
					}else if (appointment_yuyue_hugong_activity!=null) {
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						// Appointment_YuYue_HuGongActivity.appointment_yuyue_hugong_activity is
						// finished without a null check, so that activity must still be referenced
						// when the user arrives from the care-worker appointment flow.
						Appointment_YuYue_HuGongActivity.appointment_yuyue_hugong_activity.finish();
						
						MainActivity.reset(1);
						
					}else if (zhifuactivity!=null) {
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						MainActivity.reset(1);
						
					}else if(saomiaozhifuactivity!=null){
						
						finish();
						//将几个activity结束
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						MyDataCompactActivity.mydatacompact.finish();
						
						
						MainActivity.reset(1);
					}else if(zhifuactivitywx!=null){
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						MainActivity.reset(1);
					}else if(htsaomiaozhifuactivity!=null){
						
						finish();
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						MyDataCompactActivity.mydatacompact.finish();
						
						MainActivity.reset(1);
						
					}else if(yuezhifufangshi!=null){
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						
						MainActivity.reset(1);
						
					}else if(weituozhifu_sussess2!=null){
						
						finish();
						//将几个activity结束
						ZhiFuActivity.zhifuactivity.finish();
						
						
						MainActivity.reset(1);
						
					}else if (order_daizhifu!=null) {
						
						finish();
						SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
						
						MainActivity.reset(1);
						
						System.out.println("订单列表给保姆发工资待支付过来的==支付失败界面=查看订单=>");
						
					}else if (woDeQianBao_ChongZhi_Activity!=null) {
						
						System.out.println("个人中心点击我的钱包过来的==支付失败界面=查看订单=>");
						finish();
						//将几个activity结束
						WoDeQianBao_ChongZhi_Activity.woDeQianBao_ChongZhi_Activity.finish();
						WoDeQianBao_Activity.woDeQianBao_Activity.finish();
						
						MainActivity.reset(1);
						
					}
					break;
			}
		}

	
		
		/**
		 * Required by HttpResponseListener. The body is empty, so any status delivered here is
		 * ignored.
		 */
		@Override
		public void onStatus(int statusCode, String responseString) {
			
		}	



}
