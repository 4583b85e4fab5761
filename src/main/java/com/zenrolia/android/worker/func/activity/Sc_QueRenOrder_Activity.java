/*
 * Shows an order-confirmation screen for one shop item whose name, image and jine come in as
 * Intent extras, and prefills the buyer's phone from the current session. On submit, onClick
 * validates the phone and disables the button, then loadXinXi posts the order on a worker thread.
 * The request body is built by mkSearchEmployerQueryStringMap and mkQueryStringMap. The first
 * returned record is stored in the shared map field and signalled to handler_aunt_info, which
 * compares the returned balance with the amount. If the balance covers it, the wallet payment
 * screen opens; otherwise a dialog leads to the wallet or registration screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 商城确认订单页面
 */
public class Sc_QueRenOrder_Activity extends Activity implements HttpResponseListener,View.OnClickListener {
	/**
	 * Set to the current instance in onCreate. onClick and the insufficient-balance dialog finish
	 * or start activities through it, so it points at the most recently created instance.
	 */
	public static Sc_QueRenOrder_Activity sc_QueRenOrder_Activity;
	private ImageLoader asyncImageLoader;
	/**
	 * Created in onCreate on the main thread, so runInMainThread posts through it. It must exist
	 * before loadXinXi's worker thread calls runInMainThread.
	 */
	private Handler handler;//用一个全局的handler引用把任务投递到主线程
	private TextView title_text;//标题tv
	private RelativeLayout all_tab_title_back_layout;//返回键的布局
	private TextView toast_error;//吐司
	/**
	 * Shown in three TextViews. The amount actually sent as zhifujine is read back from
	 * sc_xq_order_qjjine, not from this field.
	 */
	private String jine;//传递的金额
	private String img_url;//传递的图片地址
	private String name;//传递的名称
	/**
	 * Not used on this screen except to be passed unchanged to the payment screen.
	 */
	private String sc_YouJiShuCai_Activity;//传递的‘跳转果蔬详情页面’标志
	private LinearLayout sc_xq_order_tjdd;//提交订单按钮
	private TextView sc_xq_order_name;//订单名称
	private TextView sc_xq_order_jine;//订单金额
	private ImageView sc_xq_order_hand;//头部图片
	private TextView sc_xq_order_xqjine;//详情金额的tv
	private TextView sc_xq_order_qjjine;//确认信息的金额tv
	private TextView sc_xq_order_num;//数量
	private ImageView sc_xq_order_delete;//数量减少的图标
	private ImageView sc_xq_order_add;//数量增加的图标
	private EditText ed_phone;//填写的手机号码
	private Session session;//用户会话session
	/**
	 * Serves both as the request flag for mkSearchEmployerQueryStringMap and as msg.what for
	 * handler_aunt_info.
	 */
	private final int XIADANXINXI = 0x1;
	/**
	 * Written on the worker thread before the message is sent and read in handleMessage on the
	 * main thread.
	 */
	private Map<String, Object> map;//服务器返回的下单信息封装到map
	private Dialog yuebuzu_dialog;//余额不足弹出的dialog对话框

	 @Override
	    protected void onCreate(Bundle savedInstanceState)  {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_sc_querenorder);
	        // begin cloudpush code
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
			// end
			//初始化各种信息
			sc_QueRenOrder_Activity=Sc_QueRenOrder_Activity.this;
			asyncImageLoader = ImageLoader.getInstance(Sc_QueRenOrder_Activity.this);
			handler = new Handler();
			all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
	        toast_error = (TextView)findViewById(R.id.toast_error);
			title_text = (TextView)findViewById(R.id.title_text);
			title_text.setText("确认订单");
			Intent intent=getIntent();//接收传参
			jine=intent.getStringExtra("jine");
			img_url=intent.getStringExtra("img_url");
			name=intent.getStringExtra("name");
			sc_YouJiShuCai_Activity=intent.getStringExtra("sc_YouJiShuCai_Activity");
			ed_phone=(EditText)findViewById(R.id.ed_phone);
			sc_xq_order_tjdd=(LinearLayout)findViewById(R.id.sc_xq_order_tjdd);
			sc_xq_order_name=(TextView)findViewById(R.id.sc_xq_order_name);
			sc_xq_order_jine=(TextView)findViewById(R.id.sc_xq_order_jine);
			sc_xq_order_xqjine=(TextView)findViewById(R.id.sc_xq_order_xqjine);
			sc_xq_order_qjjine=(TextView)findViewById(R.id.sc_xq_order_qjjine);
			sc_xq_order_num=(TextView)findViewById(R.id.sc_xq_order_num);
			sc_xq_order_hand=(ImageView)findViewById(R.id.sc_xq_order_hand);
			// A null or empty img_url falls back to the default drawable.
			if(img_url!=null&&!img_url.equals("")){
				sc_xq_order_hand.setTag(img_url);
				asyncImageLoader.addTask(img_url, sc_xq_order_hand);
			}else{
				sc_xq_order_hand.setImageResource(R.drawable.morenbanner);
			}
			if(name!=null){
				sc_xq_order_name.setText(name);
			}
			// When the jine extra is missing, all three views keep the layout's text, and that
			// text is what gets sent as zhifujine.
			if(jine!=null){
				sc_xq_order_jine.setText(jine);
				sc_xq_order_xqjine.setText(jine);
				sc_xq_order_qjjine.setText(jine);
			}
			sc_xq_order_tjdd.setOnClickListener(this);
			all_tab_title_back_layout.setOnClickListener(this);
	 }
	 @Override
	 protected void onResume() {
	 	super.onResume();
		 /*友盟*/
		 MobclickAgent.onResume(this);
		 // The session is reread on every resume, so a login finished on another screen fills the
		 // phone when the user comes back.
		 session=Baomu51ApplicationCustomer.getInstance().getSession();
		 if(session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
			 // Prefills only for a user with an id and a non-empty profile phone; otherwise the
			 // typed text stays.
			 if(session!=null&&!Util.isEmpty(session.getUserCustomer().getProfile().getShoujihao())){
				 ed_phone.setText(session.getUserCustomer().getProfile().getShoujihao());//已经登陆的手机号
			 }
		 }
	 }

	 @Override
	 protected void onPause() {
	 	super.onPause();
		 /*友盟*/
		 MobclickAgent.onPause(this);
	 }

	 /**
	  * Left empty; failures from the request surface through the exception path in loadXinXi
	  * instead.
	  */
	 @Override
		public void onStatus(int statusCode, String errorMsg) {
	 }
	/**
	 * 侦听网络连接异常
	 */
	 public void showNetworkErrorToast(){
		 //子线程里弹不出toast
		 runInMainThread(new Runnable(){
			 @Override
			 public void run() {
				 // Uses a plain TextView as the toast view so the error text is centered in a
				 // custom color. It also closes any open progress dialog.
				 Toast toast = Toast.makeText(Sc_QueRenOrder_Activity.this, Sc_QueRenOrder_Activity.this.getString(R.string.app_net_error) , Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 TextView tv = new TextView(getApplicationContext());
				 tv.setText(Sc_QueRenOrder_Activity.this.getString(R.string.app_net_error));
				 tv.setTextColor(Sc_QueRenOrder_Activity.this.getResources().getColor(R.color.app_dark_background));
				 toast.setView(tv);
				 toast.show();
				 ProcessListDialogUtils.closeProgressDilog();
			 }
		 });
	 }
	@Override
	 public void onClick(View v) {
	        switch (v.getId()) {
	                //返回上一級
	            case R.id.all_tab_title_back_layout:
	            	// Finishes through the static reference, which is this instance when only one
	            	// exists.
	            	sc_QueRenOrder_Activity.finish();
	                break;
	            //提交订单
	            case R.id.sc_xq_order_tjdd:
	                //验证输入的手机号
					if(!Util.isEmpty(ed_phone.getText().toString().trim())){
						if(Util.isPhoneNumber(ed_phone.getText().toString())){
							//网络请求信息
							sc_xq_order_tjdd.setEnabled(false);
							loadXinXi();
						}else{
							toastError("您输入的手机号格式不正确");
						}
					}else{
						toastError("手机号不能为空");
					}
	                break;

	            default:
	                break;
	        }
	 }
	 /**
	 *负责处理来自异步线程的消息
	 */
	 private Handler handler_aunt_info = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
					//下单信息
					case XIADANXINXI:
						System.out.println("XIADANXINXI:=============>");
						// Starts as an empty string and stays empty when the record has no ID.
						String id="";
						if(map!=null&&map.get("ID")!=null){
							id=map.get("ID").toString();
						}
						if(id!=null){
							// Splits on a literal dot and keeps the integer part, e.g. "1234.0"
							// becomes "1234".
							id=id.split("[.]")[0];//切割一下
						}
						System.out.println("id====XIADANXINXI:==》"+ id);
						String name=(String)map.get("MINGCHENG");
						System.out.println("名称：==========》"+ name);
						// The value must be stored as a Double for this cast. stripTrailingZeros
						// plus toPlainString turns 50.0 into "50" and 12.50 into "12.5", never
						// into exponent form.
						String yue=BigDecimal.valueOf((Double)map.get("YUE_SHANGCHENG")).stripTrailingZeros().toPlainString();//余额
						System.out.println("yue=====余额===>"+yue);
						String jine=BigDecimal.valueOf((Double)map.get("JINE")).stripTrailingZeros().toPlainString();//支付金额
						System.out.println("jine=====支付金额===>"+jine);
						//跳转确认付款页面
						if(yue==null||jine==null){//确保值不为空

						}else{
							double	int_yue=Double.parseDouble(yue);
							System.out.println("确认付款======int_yue===》"+int_yue);
							double	int_jine=Double.parseDouble(jine);
							System.out.println("确认付款====int_jine=====》"+int_jine);
							// An exact match counts as enough, e.g. balance 50 and jine 50 opens
							// the payment screen.
							if(int_jine<=int_yue){//余额足够
								if(id!=null){
									System.out.println("弹出对话框==========>");
									//跳转到钱包支付页面
									Intent intent=new Intent();
									intent.putExtra("id", id);
									intent.putExtra("yue", yue);
									intent.putExtra("jine", jine);
									intent.putExtra("name", name);
									intent.putExtra("sc_YouJiShuCai_Activity", sc_YouJiShuCai_Activity);
									intent.setClass(Sc_QueRenOrder_Activity.this,Open_Sc_QianBaoZhiFu_Activity.class);
									startActivity(intent);
								}
							}else{//弹窗提醒用户余额不足
								show_yuebuzu_dialog();
							}

						}
						break;
	               
	            }

	        }
	  };
	/**
	 * 提交订单信息到商城接口的线程
	 *
	 */
	private void loadXinXi() {
	         // Runs the network call off the main thread; each submit starts its own thread.
	         new Thread(new Runnable() {
	             @Override
	             public void run() {
	                 try {
	                	    // Selects the order parameters in mkSearchEmployerQueryStringMap.
	                	    int flag=XIADANXINXI;
	                        RespProtocol respProtocol = JsonLoader.postJsonLoader(
			                        "https://shop.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
			                        mkSearchEmployerQueryStringMap(flag),
			                        Sc_QueRenOrder_Activity.this)
			                        .transform(RespTransformer.getInstance());
	                        System.out.println("respProtocol===loadXinXi===>"+respProtocol.toString());
	                        // Only status 1 with non-null data info reaches the handler. Any other
	                        // outcome just re-enables the button.
	                        if (respProtocol.getStatus()==1){
		                        System.out.println("status==1========成功===》");
		                        if(respProtocol.getDataResult().getDataInfo()!=null){
			                        // Only the first record of the data info list is used.
			                        map=(Map<String, Object>)respProtocol.getDataResult().getDataInfo().get(0);
			                        System.out.println("map======??=====>"+map.toString());
									handler_aunt_info.sendEmptyMessage(XIADANXINXI);//提交
		                        }
	                        }
	                 } catch (Exception e) {
	                     Log.e("ShopApp", "request appointment service error!", e);
	                     showNetworkErrorToast();
	                 } finally {
	                     // Posted to the main thread because the view may only be touched there.
	                     // It runs after both success and failure.
	                     runInMainThread(new Runnable() {
	                         @Override
	                         public void run() {
	                             sc_xq_order_tjdd.setEnabled(true);
	                         }
	                     });
	                 }
	             }
	         }).start();
	 }
	 
	 /**
	     * map转化为{"data":"..."}的形式
	     *
	     * @param flag 参数   1：获取下单信息
	     * @return
	     */
	 private Map<String, String> mkSearchEmployerQueryStringMap(int flag) {
	         // This local map is separate from the field of the same name that holds the server
	         // response.
	         Map<String, Object> map = new HashMap<String, Object>();
			 //flag==1时传过去的参数是   名称  支付金额  下单来源  用户id   数量
			 if(flag==XIADANXINXI){
				 System.out.println("＝＝传参＝获取下单信息====>");
				 map.put("mingcheng", name);
				 System.out.println("传参===名称===>"+name);
				 // The amount comes from the displayed text, so it follows whatever
				 // sc_xq_order_qjjine currently shows.
				 map.put("zhifujine", sc_xq_order_qjjine.getText().toString().trim());
				 System.out.println("传参===面值===>"+sc_xq_order_qjjine.getText().toString().trim());
				 map.put("xiadanlaiyuan", "示例家政安卓");//固定的值
				 // yonghu_id is left out of the request when no user with a non-empty id is in the
				 // session.
				 if(session!=null&&session.getUserCustomer()!=null&&!Util.isEmpty(session.getUserCustomer().getId()) ){
					 map.put("yonghu_id", session.getUserCustomer().getId());
					 System.out.println("传参===用户id====>"+session.getUserCustomer().getId());
				 }
				 // Quantity is also read from its displayed text.
				 map.put("shuliang", sc_xq_order_num.getText().toString().trim());
				 System.out.println("传参===shuliang==数量==>"+sc_xq_order_num.getText().toString().trim());
			 }
	         return mkQueryStringMap(map);
	 }
	 /**
	    * map转化为{"data":"..."}的形式的主要方法
	    *
	    * @param map 原始参数
	    * @return
	    */
	 private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
	         // Every envelope field is a fixed constant except reqId, which is a random UUID, and
	         // reqTime, which is the current epoch milliseconds.
	         ReqProtocol req = new ReqProtocol();
	         req.setVersion("1.0");
	         req.setSign("1");
	         req.setDataType("json");
	         req.setToken("2");
	         req.setClientId("00000000");
	         req.setApiKey("1");
	         req.setReqId(UUID.randomUUID().toString());
	         req.setReqTime(new Date().getTime());
	         if (map != null) {
	             String data = null;
	             try {
	                 // The parameters become a JSON string in the data field. If encoding fails,
	                 // data stays null and the request is still built.
	                 data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
	             } catch (IOException e) {
	                 Log.e("AppShop", "query string data encode error", e);
	             }
	             req.setData(data);
	         }
	         return req.toRequestMap();
	 }
	 public void runInMainThread(Runnable r) {
	         handler.post(r);
	 }
	/**
	 * 吐司相关方法
	 */
	public void toastError(String eMsg){
		toast_error.setText(eMsg);
		toast_error.setVisibility(View.VISIBLE);
		// The Handler binds to the calling thread, so toastError must be called on the main
		// thread. The message hides after 2000 ms; a second call within that time is hidden by the
		// first call's timer.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * 弹出余额不足dialog
	 */
	private void show_yuebuzu_dialog(){
		// The custom layout is set on the window after show(), and both buttons are looked up
		// after that, so findViewById resolves views from the yuebuzu_dialog layout.
		yuebuzu_dialog=new AlertDialog.Builder(Sc_QueRenOrder_Activity.this).create();//获得dialog对象
		yuebuzu_dialog.show();
		yuebuzu_dialog.setCanceledOnTouchOutside(true);//设置点击外部可以关闭dialog
		yuebuzu_dialog.getWindow().setContentView(R.layout.yuebuzu_dialog);
		TextView tv_tip = (TextView) yuebuzu_dialog.findViewById(R.id.cz_qd);
		tv_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss_yuebuzu_dialog();
				//跳转到我的钱包页面
				//判断是否登录
				if(session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
					Intent intent_zaixianchongzhi = new Intent(Sc_QueRenOrder_Activity.sc_QueRenOrder_Activity, WoDeQianBao_Activity.class);
					startActivity(intent_zaixianchongzhi);
				}else{
					System.out.println("去登陆====》");
					Intent intent_chongzhi = new Intent(Sc_QueRenOrder_Activity.sc_QueRenOrder_Activity, RegActivity.class);
					sc_QueRenOrder_Activity.startActivity(intent_chongzhi);
				}
			}
		});
		// The same variable is reused for the cancel button, which only closes the dialog.
		tv_tip = (TextView) yuebuzu_dialog.findViewById(R.id.cz_qx);
		tv_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss_yuebuzu_dialog();
			}
		});
	}
	/**
	 * 隐藏余额不足dialog
	 */
	private void dissmiss_yuebuzu_dialog(){
		// The null and isShowing checks make a call with no dialog, or a repeated call, do
		// nothing.
		if(yuebuzu_dialog!=null&&yuebuzu_dialog.isShowing()){
			yuebuzu_dialog.dismiss();
		}
	}
}
