/*
 * Shows a menu of four payment entries, and each tap first checks the application session for a
 * logged-in customer; users who are not logged in are sent to the registration screen. Three
 * entries open another screen directly, with a marker extra. The platform-fee entry instead posts
 * a request on a background thread, keeps the first returned record in a field, and messages a
 * main-thread handler that reads that record and opens the scan-pay screen with its values. The
 * activity stores itself in a static field that is used as click listener and Intent context, and
 * it needs two back presses within two seconds to exit.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.BaoXian_Activity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.zenrolia.android.worker.func.activity.WoDeQianBao_ChongZhi_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.service.GeTui_IntentService;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 无忧支付 activity
 */
public class WuYouZhiFu_Activity extends Activity implements HttpResponseListener,
		View.OnClickListener {

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private LinearLayout layout_aygz;// 按预购支付
	private LinearLayout layout_wyczfx;// 无忧充值返现
	private LinearLayout layout_ptsyf;// 平台使用费
	private LinearLayout layout_bxf;// 保险费

	/**
	 * Assigned in onCreate before initUI runs, because initUI passes this field to every
	 * setOnClickListener call and would register null listeners otherwise.
	 */
	public static WuYouZhiFu_Activity wuYouZhiFu_Activity;
	private Baomu51ApplicationCustomer applicationCustomer;
	private Session session;
	private Handler handler;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always show it.
	 */
	private long exitTime = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuyouzhifu);
		PushAgent.getInstance(this).onAppStart();

		wuYouZhiFu_Activity = WuYouZhiFu_Activity.this;
		// Created on the main thread, so runnables posted to it from the worker thread in
		// loadXinXi run on the UI thread.
		handler = new Handler();

		// 把当前activity加入的activitylist方便以后退出程序
		applicationCustomer = (Baomu51ApplicationCustomer) this.getApplication();
		applicationCustomer.addActivity(this);

		System.out.println("GeTui_IntentService.client_id==="
				+ "WuYouZhiFu_Activity" + "==??======>"
				+ GeTui_IntentService.client_id);

		initUI();
	}

	private void initUI() {

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title bar's back area is hidden, so leaving this screen goes through onKeyDown.
		all_tab_title_back_layout.setVisibility(View.GONE);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("无忧支付");

		layout_aygz = (LinearLayout) findViewById(R.id.layout_aygz);
		layout_wyczfx = (LinearLayout) findViewById(R.id.layout_wyczfx);
		layout_ptsyf = (LinearLayout) findViewById(R.id.layout_ptsyf);
		layout_bxf = (LinearLayout) findViewById(R.id.layout_bxf);

		layout_aygz.setOnClickListener(wuYouZhiFu_Activity);
		layout_wyczfx.setOnClickListener(wuYouZhiFu_Activity);
		layout_ptsyf.setOnClickListener(wuYouZhiFu_Activity);
		layout_bxf.setOnClickListener(wuYouZhiFu_Activity);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 友盟统计分析
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 友盟统计分析
		 */
		MobclickAgent.onPause(this);
	}

	/**
	 * Status callbacks passed to this listener are ignored.
	 */
	@Override
	public void onStatus(int status, String msg) {

	}

	@Override
	public void onClick(View view) {
		// Every case repeats the same login test: a null session, a null customer or a null
		// customer id counts as not logged in.
		switch (view.getId()) {
		/**
		 * 按预购支付
		 * 如果按预购支付时，会先判断是否登录，如果已登录则进入“我的数据”界面，如果未登录则会先弹出登录界面。
		 */
		case R.id.layout_aygz:
			// Stored in a field rather than a local because mkSearchEmployerQueryStringMap later
			// reads the session from this field on the worker thread.
			session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {
				System.out.println("去登陆====》");
				Intent register_intent = new Intent(wuYouZhiFu_Activity,
						RegActivity.class);
				wuYouZhiFu_Activity.startActivity(register_intent);
			} else {
				Intent intent = new Intent(wuYouZhiFu_Activity,
						MyDataCompactActivity.class);
				startActivity(intent);
			}

			break;
		/**
		 * 无忧充值返现 
		 * 若已登录，则跳转到“无忧充值”界面 
		 * 若未登录，则跳转到登录界面
		 */
		case R.id.layout_wyczfx:
			session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {
				System.out.println("去登陆====》");
				Intent register_intent = new Intent(wuYouZhiFu_Activity,
						RegActivity.class);
				wuYouZhiFu_Activity.startActivity(register_intent);
			} else {
				Intent intent = new Intent(wuYouZhiFu_Activity,
						WoDeQianBao_ChongZhi_Activity.class);
				// Extra whose key and value mark which entry point opened the recharge screen.
				intent.putExtra("woDeQianBao_ChongZhi_Activity",
						"woDeQianBao_ChongZhi_Activitytwo");
				startActivity(intent);
			}
			break;
		/**
		 * 平台使用费
		 */
		case R.id.layout_ptsyf:

			session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {
				System.out.println("去登陆====》");
				Intent register_intent = new Intent(wuYouZhiFu_Activity,
						RegActivity.class);
				wuYouZhiFu_Activity.startActivity(register_intent);
			} else {
				// Returns at once; navigation happens later in handler_aunt_info, and only if the
				// request succeeds.
				loadXinXi();

			}

			break;
		/**
		 * 保险费
		 */
		case R.id.layout_bxf:

			session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {
				System.out.println("去登陆====》");
				Intent register_intent = new Intent(wuYouZhiFu_Activity,
						RegActivity.class);
				wuYouZhiFu_Activity.startActivity(register_intent);
			} else {
				Intent intent = new Intent(wuYouZhiFu_Activity,
						BaoXian_Activity.class);
				
				intent.putExtra("baoxianactivity", "baoxianactivitytwo");

				wuYouZhiFu_Activity.startActivity(intent);
			}
			
			break;

		default:
			break;
		}

	}

	// 获取平台使用费信息
	private void loadXinXi() {
		// Network I/O runs on a new thread because Android rejects network calls on the main
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String url = "https://www.app-backend.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan";
					// 传参
					Map<String, String> query_string_map = mkSearchEmployerQueryStringMap(XIADANXINXI);
					// 链接服务器
					RespProtocol resp_protocol = JsonLoader.postJsonLoader(
							url, query_string_map,
							WuYouZhiFu_Activity.this).transform(
							RespTransformer.getInstance());
					System.out.println("respProtocol===loadXinXi===>"
							+ resp_protocol.toString());
					// Any status other than 1 ends the thread without a message, toast or
					// navigation.
					if (resp_protocol.getStatus() == 1) {
						System.out.println("status==1========成功===》");
						// 获取到的值存在 DataInfo
						if (resp_protocol.getDataResult().getDataInfo() != null) {
							// 取DataInfo中的第一条记录
							map = (Map<String, Object>) resp_protocol.getDataResult().getDataInfo().get(0);
							System.out.println("map======??=====>"
									+ map.toString());

							// 向handler发送信息通知，更新页面
							handler_aunt_info.sendEmptyMessage(XIADANXINXI);

						}
					}
				} catch (IOException e) {
					// The toast and dialog are UI work, so they are posted to the main-thread
					// handler instead of running here.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(WuYouZhiFu_Activity.this);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Only jiekouleixing equal to XIADANXINXI adds fields, and any other value sends an empty map.
	 * For 2, the map holds mingcheng, a zhifujine of 0, xiadanlaiyuan and, when the id is not
	 * empty, yonghu_id.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(
			int jiekouleixing) {
		Map<String, Object> param = new HashMap<String, Object>();
		if (jiekouleixing == XIADANXINXI) {
			System.out.println("＝＝传参＝获取下单信息====>");
			// 名称 mingcheng
			param.put("mingcheng", "平台使用费");
			System.out.println("传参===mingcheng====写死传平台使用费==>");

			// 支付金额 zhifujine，默认为0
			param.put("zhifujine", 0);
			System.out.println("传参===面值==默认传0=>");

			// 下单来源 xiadanlaiyuan
			param.put("xiadanlaiyuan", "无忧保姆安卓");

			// 用户id yonghu_id
			if (!Util.isEmpty(session.getUserCustomer().getId())) {
				param.put("yonghu_id", session.getUserCustomer().getId());
				System.out.println("传参===用户id====>"
						+ session.getUserCustomer().getId());
			}
		}
		return mkQueryStringMap(param);
	}

	/**
	 * Wraps the parameters in fixed header fields plus a per-call request id and time, serializes
	 * them to JSON as data, and returns the protocol's request map.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> param) {
		ReqProtocol req_protocol = new ReqProtocol();
		req_protocol.setVersion("1.0");
		req_protocol.setSign("1");
		req_protocol.setDataType("json");
		req_protocol.setToken("2");
		req_protocol.setClientId("00000000");
		req_protocol.setApiKey("1");
		// Each call gets a new random id and the current epoch-millisecond time, so repeated taps
		// send distinct requests.
		req_protocol.setReqId(UUID.randomUUID().toString());
		req_protocol.setReqTime(new Date().getTime());
		// With a null param the data field is never set; when serialization throws, the error is
		// logged and data is set to null.
		if (param != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(param);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req_protocol.setData(data);
		}
		return req_protocol.toRequestMap();
	}

	/**
	 * Message code shared by the request builder and the handler; both must use the same value.
	 */
	private final int XIADANXINXI = 2;

	private Map<String,Object> map;
	
	/**
	 * Built during field initialization while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread and may start activities.
	 */
	private Handler handler_aunt_info = new Handler(){
		
		 @Override
		 public void handleMessage(Message msg) {
			 super.handleMessage(msg);

				if((msg.what == XIADANXINXI)){
					System.out.println("case2:=============>");

					String mingcheng = (String) map.get("MINGCHENG");
					System.out.println("名称：=======???===》" + mingcheng);

					// An absent ID gives an empty string. The split then drops any fraction, so
					// "12345.0" becomes "12345".
					String ddhid = map != null
							&& map.get("ID") != null ? map.get("ID")
							.toString() : "";
					
							if (ddhid != null) {
								ddhid = ddhid.split("[.]")[0];
							} else {
								ddhid = "";
							}

							System.out.println("id==???==XIADANXINXI:==》" + ddhid);

							// 我的钱包内获取到的金额；
							String yue = String.valueOf((int) ((double) map
									.get("YUE")));
							System.out.println("yue====???=余额===>" + yue);

							// 是否可以用优惠券支付；
							String shifouYouhuiquan = (String) map.get("SHIFOU_YOUHUIQUAN");
							System.out.println("是否优惠券==?????==>" + shifouYouhuiquan);
							
							// 是否可以用余额支付;
							String shifouYuezhifu = (String) map.get("SHIFOU_YUEZHIFU");
							System.out.println("sf_ye==========是否能用余额支付========》" + shifouYuezhifu);
									
							// The scan-pay screen opens only when the record carried a MINGCHENG
							// value.
							if (mingcheng != null && ddhid != null) {

								Intent intent = new Intent(WuYouZhiFu_Activity.this,
										SaoMiaoZhiFuActivity.class);
								intent.putExtra("type", mingcheng);
								intent.putExtra("ddhid", ddhid);
								intent.putExtra("yue", yue);
								intent.putExtra("pingtaifuwufei",
										"pingtaifuwufeitwo");
								
								// Only the exact strings "是" and "否" add a marker; any other
								// value, including null, adds neither the yes key nor the no key.
								if("是".equals(shifouYuezhifu)){
									System.out.println("可以用余额支付===========》");
									intent.putExtra("shifouyuezhifu_yes","shifouyuezhifu_yes");
								}else if("否".equals(shifouYuezhifu)){
									System.out.println("不可以用余额支付===========》");
									intent.putExtra("shifouyuezhifu_no", "shifouyuezhifu_no");
								}
								
								// Unlike the balance flags, the coupon extras carry the original
								// "是" or "否" value rather than a copy of their key.
								if("是".equals(shifouYouhuiquan)){
									System.out.println("可以用优惠券支付======???=====》");
									intent.putExtra("shifouyhqzhifu_yes", shifouYouhuiquan);
								}else if("否".equals(shifouYouhuiquan)){
									System.out.println("不可以用优惠券支付======???=====》");
									intent.putExtra("shifouyhqzhifu_no", shifouYouhuiquan);
								}
								
								startActivity(intent);
							}
				}
				
		 }
		
	};
	
	/**
	 * Lets code on any thread run work on the main thread through the handler created in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * 按2次返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// With exitTime at 0, a press at time T shows the toast, sets exitTime to T and consumes
		// the event. A second press before T plus 2000 ms calls exitApp and then falls through to
		// the default back handling. A press after that window shows the toast again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			}
			applicationCustomer.exitApp();
		}

		return super.onKeyDown(keyCode, event);
	}

}
