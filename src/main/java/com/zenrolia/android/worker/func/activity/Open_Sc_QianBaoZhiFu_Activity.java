/*
 * Shows a wallet-balance payment screen for an amount passed in through the launching Intent,
 * along with the available balance, and lets the user confirm or close. On confirm, it compares
 * the amount with the balance and, if the balance covers it, posts a balance-payment request on a
 * new thread. Results return to the main thread through two Handlers. A failure becomes a toast.
 * On success the first returned record is stored in the shared map field and handler_aunt_info is
 * messaged; it opens the success screen with the product name and redeem code, then finishes this
 * activity. Request bodies come from mkSearchEmployerQueryStringMap, which fills a parameter map
 * for each request type and wraps it through mkQueryStringMap.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

//开通钱包支付
public class Open_Sc_QianBaoZhiFu_Activity extends Activity implements View.OnClickListener,HttpResponseListener{
	/**
	 * Amount to pay, as a decimal string from the "jine" extra; it is both displayed and sent as
	 * the payment amount.
	 */
	private String jine;
	private ImageView img_qbzf_close;
	private TextView tv_qbzf_jine;
	private Button btn_qbzf_qd;
	/**
	 * Self reference used as the Context inside the anonymous Runnables and the Handler, where
	 * this would mean the inner object.
	 */
	private Open_Sc_QianBaoZhiFu_Activity open_Sc_QianBaoZhiFu_Activity;
	/**
	 * Balance string from the "yue" extra; if it is null, confirming does nothing.
	 */
	private String yue;
	private TextView tv_kyye;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.open_sc_qb_activity);
		PushAgent.getInstance(this).onAppStart();
		open_Sc_QianBaoZhiFu_Activity=this;
		// Created on the main thread, so Runnables posted from worker threads run on the UI
		// thread, where Toasts can be shown.
		handler = new Handler();
		//接收传过来的钱
		Intent intent = getIntent();
		jine=intent.getStringExtra("jine");
		System.out.println("jine========>"+jine);
		//接受餘额的金额
		yue=intent.getStringExtra("yue");
		System.out.println("yue========>"+yue);
		//接收id
		id=intent.getStringExtra("id");
		System.out.println("id========>"+id);
		//接收名称name
		name=intent.getStringExtra("name");
		System.out.println("name========>"+name);
		//接受的参数
		sc_YouJiShuCai_Activity=intent.getStringExtra("sc_YouJiShuCai_Activity");
		System.out.println("sc_YouJiShuCai_Activity=====成功界面===>"+sc_YouJiShuCai_Activity);
		//关闭页面
		img_qbzf_close = (ImageView) this.findViewById(R.id.img_qbzf_close);
		//金额
		tv_qbzf_jine =(TextView) this.findViewById(R.id.tv_qbzf_jine);
		//确认支付
		btn_qbzf_qd=(Button) this.findViewById(R.id.btn_qbzf_qd);
		if(jine!=null){
			tv_qbzf_jine.setText(jine);
		}
		tv_kyye=(TextView) this.findViewById(R.id.tv_kyye);
		if(yue!=null){
			tv_kyye.setText("可用余额"+yue+"元");
			
		}
		img_qbzf_close.setOnClickListener(this);
		btn_qbzf_qd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_qbzf_close:
			finish();
			break;
		//确认支付
		case R.id.btn_qbzf_qd:
			//支付方式余额支付调接口
			System.out.println("确认付款=========》");
			// Nothing happens if either extra is missing. Both must be numeric strings, because
			// Double.parseDouble throws NumberFormatException otherwise.
			if(yue!=null&&jine!=null){
				double int_yue=Double.parseDouble(yue);
				System.out.println("确认付款======int_yue===》"+int_yue);
				double int_jine=Double.parseDouble(jine);
				System.out.println("确认付款====int_jine=====》"+int_jine);
				// Equal values pass. For jine "50" and yue "50.00", 50.0 <= 50.0 and the request
				// is sent. For jine "100" and yue "80.5", an insufficient-balance toast is shown
				// instead.
				if(int_jine<=int_yue){
					postYueZhiFu();
				}else{
					Toast.makeText(this, "余额不足", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
	 super.onResume();
	 // Reports page resume and pause to Umeng analytics; the two calls are paired.
	 MobclickAgent.onResume(this);
	 }
	 @Override
	 public void onPause() {
	 super.onPause();
	 MobclickAgent.onPause(this);
	 }
	 private  static final int SC_YUEZHIFU=1;
	 private static final int DUIHUANMA = 2;
	
	//余额支付调接口
	private void postYueZhiFu () {
    	// Network I/O runs off the main thread, and every UI effect is routed back through handler
    	// or handler_aunt_info.
    	Runnable task = new Runnable () {
    		public void run () {
    			try {
    				RespProtocol respProtocol = JsonLoader.postJsonLoader("https://service.example/wcfyonghu/appdatacustomer.svc/i_p_shangcheng_yuezhifu", 
    						mkSearchEmployerQueryStringMap(SC_YUEZHIFU), open_Sc_QianBaoZhiFu_Activity).transform(RespTransformer.getInstance());
    				// Any status other than 1 counts as failure, and the server's own message is
    				// shown.
    				if (respProtocol.getStatus() != 1) {
    					handler.post(new Runnable () {
    						@Override
    						public void run () {
    							System.out.println("余额支付方式====支付失败====status==-1=======>");
    				        	String str_status = String.valueOf(respProtocol.getStatus());
    				        	System.out.println("str_status====>"+str_status);
    				        	String message = respProtocol.getMessage();
    				        	Toast.makeText(open_Sc_QianBaoZhiFu_Activity,message, Toast.LENGTH_LONG).show();
    						}
    					});
    				} else {
    					if (respProtocol.getStatus() == 1) {
    						System.out.println("余额支付方式====支付成功====status==1=======>");
    			        	// Only the first data record is kept. It is assigned before the
    			        	// message is sent because handleMessage reads it.
    			        	map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0); 
    			        	//***获取支付后的兑换码
        					handler_aunt_info.sendEmptyMessage(SC_YUEZHIFU);
    			        }
    				}
    			} catch (Exception e) {
    				// Any exception, including parse or cast errors, leaves the outcome unknown,
    				// so the user is told to check the network and then the order.
    				Log.e("HomeService", "request appointment service error!", e);
    				handler.post(new Runnable () {
    					@Override
    					public void run () {
    						Toast.makeText(open_Sc_QianBaoZhiFu_Activity, "支付结果未知，请检查网络后查看订单", Toast.LENGTH_LONG).show();
    					}
    				});
    			}
    		}
    	};
    	new Thread(task).start();
	}
	
	//余额支付*****获取兑换码
	private void postDuiHuanMa () {
    	Runnable task = new Runnable () {
    		public void run () {
    			try {
    				RespProtocol respProtocol = JsonLoader.postJsonLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_p_goumaiduihuanka", 
    						mkSearchEmployerQueryStringMap(DUIHUANMA), open_Sc_QianBaoZhiFu_Activity).transform(RespTransformer.getInstance());
    				if (respProtocol.getStatus() != 1) {
    					handler.post(new Runnable () {
    						@Override
    						public void run () {
    							System.out.println("获取兑换码====失败====status==不等于1=======>");
    				        	String str_status = String.valueOf(respProtocol.getStatus());
    				        	System.out.println("str_status=获取兑换码===>"+str_status);
    				        	Intent intent=new Intent(open_Sc_QianBaoZhiFu_Activity,Sc_QianBao_ZhiFuFailure_Activity.class);
    				        	startActivity(intent);
    						}
    					});
    				} else {
    					if (respProtocol.getStatus() == 1) {
    						System.out.println("获取兑换码===成功====status==1=======>");
    			        	map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0); 
    			        	System.out.println("map======??=====>"+map.toString());
    					    //***获取支付后的兑换码
        					handler_aunt_info.sendEmptyMessage(DUIHUANMA);
    			        }
    				}
    			} catch (Exception e) {
    				Log.e("HomeService", "request appointment service error!", e);
    			}
    		}
    	};
    	new Thread(task).start();
	}
	//兑换码的参数
    private String id;
    private String name;
	private Map<String,Object>map;
	private Handler handler;
	 /**
	  * Built during field initialization, which for an Activity runs on the main thread, so
	  * handleMessage runs there and can start activities.
	  */
	 private Handler handler_aunt_info = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Reads the product name and redeem code from the record stored by the payment
				// thread and forwards them with the caller's extra. It then finishes, removing
				// this payment screen from the back stack.
				if(msg.what==SC_YUEZHIFU){
					System.out.println("余额支付成功后在去调一个接口=====获取兑换码===？？？");
					String shangpinMingCheng = (String) map.get("SHANGPINMINGCHENG");//商品名称
					System.out.println("名称：==========》"+shangpinMingCheng);
					String duihuanma = (String) map.get("DUIHUANKA_MIMA");//兑换码
					System.out.println("duihuanma：==========》"+duihuanma);
					//支付结果成功 界面Sc_QianBao_ZhiFuSussess_Activity
					Intent intent = new Intent(open_Sc_QianBaoZhiFu_Activity,Sc_QianBao_ZhiFuSussess_Activity.class);
					intent.putExtra("name", shangpinMingCheng);
					intent.putExtra("duihuanma", duihuanma);
					intent.putExtra("sc_YouJiShuCai_Activity", sc_YouJiShuCai_Activity);
					startActivity(intent);//开始界面
					open_Sc_QianBaoZhiFu_Activity.finish();//结束当前界面
					
				}
			};
		};
		private String sc_YouJiShuCai_Activity;
		
		@Override
		public void onStatus(int arg0, String arg1) {
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return true;
		}	
		
		/**
		 * The parameter id selects the request type (SC_YUEZHIFU or DUIHUANMA), while this.id is
		 * the order id sent to the server. For balance payment, the method, platform and coupon
		 * values are fixed.
		 */
		private Map<String, String> mkSearchEmployerQueryStringMap(int id) {
			Map<String, Object> datas = new HashMap<String, Object>();
			switch (id) {
			//余额支付
			case SC_YUEZHIFU:
					datas.put("id",this.id);
					System.out.println("余额支付方式====传参===id======》"+this.id);
					datas.put("jine", jine);
					System.out.println("余额支付方式====传参===jine======》"+jine);
					datas.put("zhifufangshi", 3);
					datas.put("zhifupingtai", 2);
					datas.put("youhuiquanid", 0);//优惠券id
				break;
			//获取兑换码
			case DUIHUANMA:
					datas.put("dingdan_id", this.id);
					System.out.println("兑换码====传参===dingdan_id======》"+this.id);
					datas.put("jiage", jine);
					System.out.println("兑换码===传参===jiage======》"+this.jine);
					datas.put("duihuanka_name", this.name);
					System.out.println("兑换码===传参===duihuanka_name======》"+this.name);
					// The user id is added only when the current session's customer has a
					// non-empty id.
					session = Baomu51ApplicationCustomer.getInstance().getSession();
					if (!Util.isEmpty(session.getUserCustomer().getId())) {
						datas.put("yonghu_id", session.getUserCustomer().getId());
						System.out.println("兑换码=传参===yonghu_id====>"+ session.getUserCustomer().getId());
					}
					break;
			}
			return mkQueryStringMap(datas);
		}
		
		/**
		 * Wraps the parameters in a ReqProtocol envelope with fixed header values, serializes them
		 * to JSON with the shared ObjectMapper into the data field, and flattens the envelope into
		 * the string map that the loader posts.
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> datas) {
			ReqProtocol reqProtocol = new ReqProtocol();
			reqProtocol.setVersion("1.0");
			reqProtocol.setSign("1");
			reqProtocol.setDataType("json");
			reqProtocol.setToken("2");
			reqProtocol.setClientId("00000000");
			reqProtocol.setApiKey("1");
			// A fresh UUID and the current epoch milliseconds give each call its own request id
			// and timestamp.
			reqProtocol.setReqId(UUID.randomUUID().toString());
			reqProtocol.setReqTime(new Date().getTime());
			if (null != datas) {
				String data = null;
				try {
					data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(datas);
				} catch (IOException e) {
				}
				reqProtocol.setData(data);
			}
			return reqProtocol.toRequestMap();
		}
		
		private Session session;
}
