/*
 * Shows a payment-success screen built from Intent extras: the payment type, the amount and the
 * order number fill three text lines, and a set of per-path flag extras decides which earlier
 * screens are closed when the user leaves. For the employer-wage payment type, a background thread
 * sends a request to a server endpoint. The result's first row is stored in my_data_info on the
 * main thread, and handler_aunt_info then reads it. When that row's SHIFOUCHOUJIANG value is "是",
 * a dialog offers a link that opens a web page in Cnn_MessAge_Activity. The back key is swallowed,
 * so the screen closes only through its buttons.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The activity is its own click listener for four views, and it passes itself to JsonLoader as the
 * HTTP response listener.
 */
public class ZhiFuSussess_Activity extends Activity implements View.OnClickListener, HttpResponseListener{
	/**"订单号:"内容**/
	private String dingdanhao;
	/**"款项名称:"内容**/
	private String type;
	/**"订单金额:"内容**/
	private String jinr;
	/**"实际支付金额"内容**/
	private String sjzfjine;
	/**"款项来源:"内容**/
	private String zhifuactivitycg;
	/**
	 * These flag extras, like zhifuactivitycg above, are only tested for null in onClick. Each
	 * non-null flag runs its own finish block independently.
	 */
	private String saomiaozhifuactivitycg;
	private String htsaomiaozhifuactivitycg;
	private String zhifuactivitywxcg;
	private String saomiaozhifuactivitywxcg;
	private String yuezhifufangshi;
	/**
	 * A non-null value marks the path from the order list's pending wage payment. On that path
	 * onClick closes only SaoMiaoZhiFuActivity.
	 */
	private String order_daizhifu;
	
	/**"关闭"**/
	private ImageView img_close;
	/**"调转到抽奖活动 地址"**/
	private ImageView img_choujiang;
	/**"抽奖对话框"**/
	private Dialog callphone_Dialog;
	/**"是否从预约临时小时工到支付界面"**/
	private String appointment_hour_worker_activity;
	/**"是否从预约护工到支付界面"**/
	private String appointment_yuyue_hugong_activity;
	
	/**
	 * These views are looked up in initui, and back_home, btn_ckdd, img_fx and the title layout
	 * route their clicks to onClick.
	 */
	private TextView back_home;
	private Button btn_ckdd;
	private ImageView img_fx;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	
	private TextView appoint_sussess_content_lin1;
	private TextView appoint_sussess_content_lin2;
	private TextView appoint_sussess_content_lin3;
	/**
	 * This handler is created on the main thread in onCreate. runInMainThread and the
	 * network-error path of load_choujiang both post to it.
	 */
	private Handler handler;
	/**
	 * The same constant serves as the request selector in mkSearchEmployerQueryStringMap and as
	 * the Message.what code checked by handler_aunt_info.
	 */
	private final static int info = 1;
	/**"申明调用判断是否为中奖用户抽奖resultMap "**/
	private Map<String, Object> my_data_info;
	/**
	 * Read once in onCreate. The lottery dialog's click uses it to append the user's phone number
	 * to the link.
	 */
	private Session session;
	/**"接收扫码支付成功返回的值"**/
	private String smzf_dingdanhao;
	private String smzf_type;
	private String smzf_jine;
	/**"判断流程View"**/
	private View zhifu_sussess_xian;
	/**
	 * Hidden by default unless initui finds one of the two appointment extras.
	 */
	private ImageView zhifu_sussess_img_liucheng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifu_sussess);
		PushAgent.getInstance(this).onAppStart();
		// The handler must exist before initui runs, because initui may start load_choujiang,
		// which posts back through it.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		/**"接收判断是否显示流程"**/
		zhifu_sussess_xian = findViewById(R.id.zhifu_sussess_xian);
		zhifu_sussess_img_liucheng = (ImageView)findViewById(R.id.zhifu_sussess_img_liucheng);
		// initui runs after the flow views are found, since it may make them visible.
		initui();
	}
	private void initui() {
		Intent intent = this.getIntent();
		/**"判断是否从预约临时小时工到支付界面"**/
		appointment_hour_worker_activity = this.getIntent().getStringExtra("appointment_hour_worker_activity");
		System.out.println("是否从预约临时小时工到支付界面=======ZhiFuSussess_Activity======>" + appointment_hour_worker_activity);
		/**"判断是否从预约护工到支付界面"**/
		appointment_yuyue_hugong_activity = this.getIntent().getStringExtra("appointment_yuyue_hugong_activity");
		System.out.println("是否从预约护工到支付界面======ZhiFuSussess_Activity=======>" + appointment_yuyue_hugong_activity);
		// Only the presence of either extra matters here; its value is never read.
		if (appointment_hour_worker_activity != null || appointment_yuyue_hugong_activity != null) {
			System.out.println("流程可见啦===？？？===========》");
			/**"显示 判断流程View和图片"**/
			zhifu_sussess_xian.setVisibility(View.VISIBLE);
			zhifu_sussess_img_liucheng.setVisibility(View.VISIBLE);
		}
		//取值  
		this.dingdanhao = intent.getStringExtra("dingdanhao");
		System.out.println("ZhiFuSussess_Activity======dingdanhao===>" + dingdanhao);
        this.type = intent.getStringExtra("type");
        System.out.println("ZhiFuSussess_Activity======type===>" + type);
		this.jinr = intent.getStringExtra("jinr");
		System.out.println("ZhiFuSussess_Activity======jinr===>" + jinr);
		this.sjzfjine = intent.getStringExtra("sjzfjine");
		System.out.println("ZhiFuSussess_Activity======sjzfjine===>" + sjzfjine);
		/**"接收支付宝APP到支付成功的标示"**/
		zhifuactivitycg = intent.getStringExtra("zhifuactivitycg");
		System.out.println("ZhiFuSussess_Activity======zhifuactivitycg===>" + zhifuactivitycg);
		/**"接收扫码支付APP到支付成功的标示"**/
		saomiaozhifuactivitycg = intent.getStringExtra("saomiaozhifuactivitycg");
		System.out.println("ZhiFuSussess_Activity======saomiaozhifuactivitycg===>" + saomiaozhifuactivitycg);
		/**"接收合同扫码支付APP到支付成功的标示"**/
		htsaomiaozhifuactivitycg = intent.getStringExtra("htsaomiaozhifuactivitycg");
		System.out.println("ZhiFuSussess_Activity======htsaomiaozhifuactivitycg===>" + htsaomiaozhifuactivitycg);
		/**"接收微信支付到支付成功的标示"**/
		zhifuactivitywxcg = intent.getStringExtra("zhifuactivitywxcg");
		System.out.println("ZhiFuSussess_Activity======zhifuactivitywxcg===>" + zhifuactivitywxcg);
		/**"接收微信扫码支付APP到支付成功的标示"**/
		saomiaozhifuactivitywxcg = intent.getStringExtra("saomiaozhifuactivitywxcg");
		System.out.println("ZhiFuSussess_Activity======saomiaozhifuactivitywxcg===>" + saomiaozhifuactivitywxcg);
		/**"接收余额支付到支付成功的标示"**/
		yuezhifufangshi = intent.getStringExtra("yuezhifufangshi");
		System.out.println("ZhiFuSussess_Activity======yuezhifufangshi===>" + yuezhifufangshi);
		/**"接收扫码支付支付成功返回的值"**/
		this.smzf_dingdanhao = intent.getStringExtra("smzf_dingdanhao");
		System.out.println("ZhiFuSussess_Activity======smzf_dingdanhao===>" + smzf_dingdanhao);
        this.smzf_type = intent.getStringExtra("smzf_type");
        System.out.println("ZhiFuSussess_Activity======smzf_type===>" + smzf_type);
		this.smzf_jine = intent.getStringExtra("smzf_jine");
		System.out.println("ZhiFuSussess_Activity======smzf_jine===>" + smzf_jine);
		/**"接收订单列表给保姆发工资待支付页面传过来的值"**/
		order_daizhifu = intent.getStringExtra("order_daizhifu");
		System.out.println("ZhiFuSussess_Activity======order_daizhifu===>" + order_daizhifu);
		
		// The title back area is hidden, so its click listener and its onClick case take no
		// touches while it stays GONE.
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView)findViewById(R.id.title_text);

		title_text.setText("支付成功");
		btn_ckdd = (Button)findViewById(R.id.btn_ckdd);
		back_home = (TextView)findViewById(R.id.back_home);
		
		appoint_sussess_content_lin1 = (TextView)findViewById(R.id.appoint_sussess_content_lin1);
		if (type != null) {
			appoint_sussess_content_lin1.setText(type);
		}
		
		if (type == null) {
			if (smzf_type != null) {
				appoint_sussess_content_lin1.setText(smzf_type);
			}
		}
		appoint_sussess_content_lin2 = (TextView)findViewById(R.id.appoint_sussess_content_lin2);
		// Each amount source is shown only when the others are absent. For example, jinr "100"
		// with sjzfjine null shows "100". If jinr and sjzfjine are both set, none of the three
		// branches match and the layout text stays.
		if (sjzfjine == null && jinr != null) {
			appoint_sussess_content_lin2.setText(jinr);
		}
		if (sjzfjine != null && jinr == null) {
			appoint_sussess_content_lin2.setText(sjzfjine);
		}
		if (smzf_jine != null && jinr == null && sjzfjine == null) {
			appoint_sussess_content_lin2.setText(smzf_jine);
		}
		appoint_sussess_content_lin3 = (TextView)findViewById(R.id.appoint_sussess_content_lin3);
		// The order number prefers dingdanhao and otherwise shows smzf_dingdanhao.
		if (dingdanhao != null) {
			appoint_sussess_content_lin3.setText(dingdanhao);
		}
		else {
			appoint_sussess_content_lin3.setText(smzf_dingdanhao);
		}
		//click  
        back_home.setOnClickListener(this);
        btn_ckdd.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		img_fx = (ImageView)findViewById(R.id.img_fx);
		img_fx.setOnClickListener(this);
		
		// The lottery check runs only for the wage-order type string, coming from either source.
		// The null tests come before equals so that a missing extra is skipped.
		if ((type != null && type.equals("雇主发工资订单"))|| (smzf_type != null && smzf_type.equals("雇主发工资订单"))) {
			System.out.println("发工资才会执行==========》");
			load_choujiang();
		}
	}
	
	/**
	 * The request runs on a new thread because JsonLoader performs blocking network I/O. Every UI
	 * effect is posted back to the main thread.
	 */
	private synchronized void load_choujiang() {
		Thread thread=new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult result = JsonLoader.getLoader(
							"http://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_g_panduankehubaoxian",
							mkSearchEmployerQueryStringMap(info),
							ZhiFuSussess_Activity.this).transform1(QueryResultTransformer
							.getInstance());
					System.out.println("result===load_choujiang===>" + result);

					// A null or empty result posts a no-op, so no dialog appears.
					if (result == null || result.getDataInfo().isEmpty()) {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						runInMainThread(new Runnable() {
							@Override
							public void run() {

								// Only the first row is kept. It is assigned before the message is
								// sent, so handleMessage, running later on the same main looper,
								// sees the stored map.
								ZhiFuSussess_Activity.this.my_data_info = (Map<String, Object>) result
										.getDataInfo().get(0);
								System.out.println("my_data_info"+"==成功===>"
										+ (ZhiFuSussess_Activity.this.my_data_info));
								
								handler_aunt_info.sendEmptyMessage(info);
							}
						});
					}
				} catch (IOException e) {
					// On I/O failure a network-error toast is shown on the main thread, and
					// my_data_info stays unset.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(ZhiFuSussess_Activity.this);
						}
					});
				}
			}
		});
		thread.start();
	}
	/**"判断是否抽奖"服务器请求数据**/
	private Map<String, String> mkSearchEmployerQueryStringMap(int info) {
		Map<String, Object> queryMap = new HashMap<String, Object>();
		switch (info) {
		case 1:
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
				queryMap.put("yonghu_id",session.getUserCustomer().getId());
				System.out.println("session.getUserCustomer().getId()==传参===yonghu_id=>" + session.getUserCustomer().getId());
			}
			break;
		default:
			break;
		}
		return mkQueryStringMap(queryMap);
	}
	/**"将查询参数转换为请求参数Map"**/
	private Map<String, String> mkQueryStringMap(Map<String, Object> queryMap) {
		// The envelope fields are fixed constants except reqId, which is a fresh random UUID per
		// request, and reqTime, which is the current epoch time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (queryMap != null) {
			String encodeData = null; 
			// The query map is serialized to a JSON string as the data field. If encoding fails,
			// the error is logged, data is set to null, and the request map is still returned.
			try {
				encodeData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(encodeData);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * Runnables posted here execute on the main thread that created handler.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	/**"判断是否抽奖"**/
	private Handler handler_aunt_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == info) {
				System.out.println("case 1:==================>");
				String ischoujiang = (String) my_data_info.get("SHIFOUCHOUJIANG");
				System.out.println("ischoujiang"+"======是还是否"+"===抽奖=====>" + ischoujiang);

				// Calling equals on the literal tolerates a null value. The isFinishing check
				// skips showing the dialog once the activity is closing.
				if (("是".equals(ischoujiang)) && !isFinishing()) {
					System.out.println("ischoujiang"+"======是还是否"+"====弹出对话框====>" + ischoujiang);
					ShowAlertDialog();
				}
			}
		}
	};
	/**"弹出对话框"**/
	private void ShowAlertDialog() {
		// The dialog is shown before its window content is replaced. The two image views are
		// looked up only after setContentView, because before that they do not exist in the
		// dialog.
		callphone_Dialog = new AlertDialog.Builder(this).create();
		callphone_Dialog.show();
		Window dialog_window = callphone_Dialog.getWindow();
		// A touch outside the dialog does not close it, so the user must pick close or the lottery
		// image.
		callphone_Dialog.setCanceledOnTouchOutside(false);
		dialog_window.setContentView(R.layout.choujiang_dialog);
		img_close = (ImageView) callphone_Dialog.findViewById(R.id.img_close);
		img_choujiang = (ImageView) callphone_Dialog.findViewById(R.id.img_choujiang);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				System.out.println("点击了关闭==========》");
			}
		});
		img_choujiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				System.out.println("跳转到抽奖活动界面============》");
				// The phone number follows the "#" of the page address. This needs the session's
				// customer and profile to be non-null when the image is tapped.
				String cj_url = "http://m.homeservice.example/rotateLuckDrawApp/index.html#" + session.getUserCustomer().getProfile().getShoujihao();
				System.out.println("getShoujihao=====??=====>" + session.getUserCustomer().getProfile().getShoujihao());
				System.out.println("cj_url=====??=====>" + cj_url);
				Intent intent = new Intent();
				intent.setClass(ZhiFuSussess_Activity.this, Cnn_MessAge_Activity.class);
				intent.putExtra("url", cj_url);//传值
				intent.putExtra("fx_url", "http://m.homeservice.example/rotateLuckDraw/index.html");//传值
				intent.putExtra("title", "感恩回馈");//传值
				startActivity(intent);

			}
		});
	}
	/**"关闭弹出对话框"**/
	private void dismissDialogMethod(){
		// The guard covers two cases: before the first show the dialog is null, and a dialog that
		// is no longer showing is left alone.
		if(callphone_Dialog != null && callphone_Dialog.isShowing()){
			callphone_Dialog.dismiss();
		}
	}
	/**"友盟统计"**/
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(ZhiFuSussess_Activity.this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(ZhiFuSussess_Activity.this);
	}
	@Override
	public void onStatus(int statusCode, String responseString) {

	}
    //点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each non-null flag finishes this activity and the earlier payment screens held in static
		// fields, then calls MainActivity.reset(1). App, WeChat-app and balance payments close
		// ZhiFuActivity. The three scan paths also close MyDataCompactActivity. If no flag is set,
		// the button does nothing.
		case R.id.btn_ckdd://查看订单
			if (zhifuactivitycg != null) {
				this.finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			if (saomiaozhifuactivitycg != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			}
			if (zhifuactivitywxcg != null) {
				this.finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			if (saomiaozhifuactivitywxcg != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			}
			if (htsaomiaozhifuactivitycg != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			}
			if (yuezhifufangshi != null) {
				this.finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			if (order_daizhifu != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
				System.out.println("订单列表给保姆发工资待支付过来的==支付成功=查看订单=>"); 
			}
			break;
		// This mirrors the order-view case, closing the same screens per flag but calling
		// MainActivity.reset(0).
		case R.id.back_home://返回首页
			if (zhifuactivitycg != null) {
				this.finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(0);
			}
			if (saomiaozhifuactivitycg != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(0);
			}
			if (zhifuactivitywxcg != null) {
				this.finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(0);
			}
			if (saomiaozhifuactivitywxcg != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(0);
			}
			if (htsaomiaozhifuactivitycg != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(0);
			}
			if (yuezhifufangshi != null) {
				this.finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(0);
			}
			if (order_daizhifu != null) {
				this.finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(0);
				System.out.println("订单列表给保姆发工资待支付过来的=支付成功==返回首页=>"); 
			}
			break;
		case R.id.all_tab_title_back_layout://左箭头返回
			this.finish();
			break;
		case R.id.img_fx://分享
		    // The share screen opens on top, and this activity stays alive underneath.
		    Intent intent = new Intent(ZhiFuSussess_Activity.this,FenXiangYouLi_Activity.class);
		    startActivity(intent);
		    break;
		default:
			break;
		}
	}
	/**"屏蔽返回键，禁止返回"**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // Consuming KEYCODE_BACK keeps the user from returning to the finished payment screens.
        // Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {         
    		return true; 
        }    
        return super.onKeyDown(keyCode, event); 
	}
}
