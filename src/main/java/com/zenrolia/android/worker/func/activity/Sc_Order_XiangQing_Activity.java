/*
 * Shows the details of one shop order fetched from the server, and lets the user pay for it or
 * copy its redemption password. onCreate binds the views and reads the order id and status from
 * the Intent, then loadXiangQing fetches the order on a background thread. The result is posted
 * back through handler into the shared map field. A message to handler_aunt_info then fills the
 * views, stores id, name, jine and yue, and may start the remaining-time countdown. The pay button
 * only acts after those four fields are filled, comparing the total against the balance to open
 * the wallet payment screen or an insufficient-balance dialog.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.CustomCountDownTimer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Handles its own clicks and also receives network callbacks from JsonLoader, since it is passed
 * as the listener in loadXiangQing.
 */
public class Sc_Order_XiangQing_Activity extends Activity implements HttpResponseListener,
		View.OnClickListener {
	/**
	 * 定义常量
	 */
	private final int XIANGQING = 1;

	/**
	 * 声明变量
	 */
	public static Sc_Order_XiangQing_Activity sc_QueRenOrder_Activity;

	private RelativeLayout all_tab_title_back_layout;// 关闭按钮

	/**
	 * Created in onCreate on the main thread, so every runnable passed to runInMainThread runs on
	 * the UI thread; it is assigned before loadXiangQing starts.
	 */
	private Handler handler;
	private ImageLoader asyncImageLoader;

	private TextView title_text, toast_error,sc_order_fz;

	private TextView sc_xq_order_name, sc_xq_order_jine, sc_xq_order_z_jine,
			sc_xq_order_time, sc_xq_order_ddh, sc_xq_order_phone,
			sc_xq_order_xiangmu1, sc_xq_order_neirong1, sc_xq_order_neirong2,sc_xq_order_dhfs_ms,sc_xq_order_dhfs_nr,
			sc_xq_order_dhmm, sc_xq_order_dhqx;

	private ImageView sc_xq_order_hand;
	private LinearLayout sc_order_xq_ljzf, layout_taocan;
	private RelativeLayout layout_time;
	private TextView sc_tv_timer;
	private boolean colorFlag = false;
	private Button btn_ljzf;

	/**
	 * id starts as the Intent extra and is replaced by the server's order id; name, jine and yue
	 * stay null until the detail message is handled, and the pay click needs all four to be
	 * non-null.
	 */
	private String id,zfzt,  name, jine, yue;
	/**
	 * Stays 0 when the response has no MIAOSHU, which keeps the countdown hidden.
	 */
	private int imiaoshu;// 秒数

	private Session session;
	private Map<String, Object> map;
	private Dialog fz_Dialog,yuebuzu_dialog;

	private static final long COUNT_DOWN_INTERVAL = 1000;
	/**
	 * Milliseconds for the countdown, derived from imiaoshu; it is static, so it is shared across
	 * instances and reassigned on each timer start.
	 */
	private static long DIAOJISHIMIAOSHU;
	private CustomCountDownTimer shengYuTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sc_order_xiangqing);

		PushAgent.getInstance(this).onAppStart();// 友盟

		// Listeners, dialogs and Intents use this static reference as their Context; onDestroy
		// clears it only if it still points at this instance.
		sc_QueRenOrder_Activity = this;
		asyncImageLoader = ImageLoader.getInstance(this);
		handler = new Handler();

		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		toast_error = (TextView) this.findViewById(R.id.toast_error);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText("确认订单");
		
		// A null id is tolerated: the request is then sent without a dingdan_id parameter.
		id = getIntent().getStringExtra("id");
		zfzt= getIntent().getStringExtra("zfzt");

		sc_xq_order_name = (TextView) this.findViewById(R.id.sc_xq_order_name);
		sc_xq_order_jine = (TextView) this
				.findViewById(R.id.sc_xq_order_jine);
		sc_xq_order_hand = (ImageView) findViewById(R.id.sc_xq_order_hand);
		sc_order_xq_ljzf = (LinearLayout) findViewById(R.id.sc_order_xq_ljzf);
		sc_xq_order_z_jine = (TextView) this
				.findViewById(R.id.sc_xq_order_z_jine);
		sc_xq_order_time = (TextView) this
				.findViewById(R.id.sc_xq_order_time);
		sc_xq_order_ddh= (TextView) this.findViewById(R.id.sc_xq_order_ddh);
		sc_xq_order_phone = (TextView) this
				.findViewById(R.id.sc_xq_order_phone);
		sc_xq_order_xiangmu1 = (TextView) this
				.findViewById(R.id.sc_xq_order_xiangmu1);
		sc_xq_order_neirong1 = (TextView) this
				.findViewById(R.id.sc_xq_order_neirong1);
		sc_xq_order_neirong2 = (TextView) this
				.findViewById(R.id.sc_xq_order_neirong2);
		sc_xq_order_dhmm = (TextView) this
				.findViewById(R.id.sc_xq_order_dhmm);
		sc_xq_order_dhqx = (TextView) this
				.findViewById(R.id.sc_xq_order_dhqx);
		layout_taocan = (LinearLayout) findViewById(R.id.layout_taocan);
		sc_tv_timer = (TextView) this.findViewById(R.id.sc_tv_timer);
		layout_time = (RelativeLayout) this.findViewById(R.id.sc_layout_time);
		btn_ljzf = (Button) this.findViewById(R.id.btn_ljzf);
		sc_order_fz=(TextView) this.findViewById(R.id.sc_order_fz);
		sc_xq_order_dhfs_ms = (TextView) this
				.findViewById(R.id.sc_xq_order_dhfs_ms);// 兑换方式
		sc_xq_order_dhfs_nr = (TextView) this
				.findViewById(R.id.sc_xq_order_dhfs_nr);// 兑换方式内容说明

		// The null check comes before equals; any status other than the pending-payment string
		// hides the pay bar.
		if (zfzt!=null&&zfzt.equals("待支付")) {// 待支付
			sc_order_xq_ljzf.setVisibility(View.VISIBLE);
		} else {
			sc_order_xq_ljzf.setVisibility(View.GONE);
		}
		
		// All three views route to onClick, which dispatches on the view id.
		all_tab_title_back_layout.setOnClickListener(sc_QueRenOrder_Activity);
		btn_ljzf.setOnClickListener(sc_QueRenOrder_Activity);
		sc_order_fz.setOnClickListener(sc_QueRenOrder_Activity);
		// 加载订单详情
		loadXiangQing();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The session is re-read on every resume, so the phone number reflects whoever is logged
		// in when the screen returns to the front.
		session = Baomu51ApplicationCustomer.getInstance().getSession();// 获取session
		if (session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getProfile().getShoujihao()!=null) {
			 sc_xq_order_phone.setText(session.getUserCustomer().getProfile().getShoujihao());// 客户手机号
		}
			
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks once the activity is gone, so the timer no longer updates its views.
		if (shengYuTimer != null) {
			shengYuTimer.cancel();
		}
		if (sc_QueRenOrder_Activity == this) {
			sc_QueRenOrder_Activity = null;
		}
	}
	
	/**
	 * 显示订单详情数据
	 */

	private Handler handler_aunt_info = new Handler() {
		// Runs on the main thread after loadXiangQing has stored the first result row in map, so
		// map is set before any of these reads.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case XIANGQING:
				System.out.println("XIANGQING:=======??======>");
				
				// Numbers arrive from the JSON as Double; the cast drops the fraction, so 1024.0
				// is shown as "1024" and becomes the new id.
				Double dingdan_id = (Double)map.get("DINGDAN_ID");// 订单Id
				if (dingdan_id!=null) {
					int iddd=(int) (double) dingdan_id;
					id = String.valueOf(iddd);
					sc_xq_order_ddh.setText(id);
				}
				
				name=(String) map.get("SHANGPINMINGCHENG");
				System.out.println("名称：======SHANGPINMINGCHENG====》"+name);
				if(name!=null){
					sc_xq_order_name.setText(name);
				}
					
				Double zongjia=(Double) (map.get("ZONGJIA"));// 总价
				// Turns the total into plain text without trailing zeros: 12.50 becomes "12.5".
				// For 100.0, stripTrailingZeros gives 1E+2, which toPlainString renders as "100".
				jine=BigDecimal.valueOf(zongjia).stripTrailingZeros().toPlainString();
				System.out.println("jine=====支付金额===>"+jine);
				if (jine!=null) {
					sc_xq_order_jine.setText(jine);	
					sc_xq_order_z_jine.setText(jine);
				}
									
				Double yue_shangcheng=(Double) (map.get("YUE_SHANGCHENG"));
				// The balance gets the same formatting and is only kept for the comparison in
				// onClick; it is not displayed.
				yue=BigDecimal.valueOf(yue_shangcheng).stripTrailingZeros().toPlainString();
				System.out.println("yue=====用户余额===>"+yue);
				
				// 商品图片
				String tp=(String) map.get("TUPIAN_URL");
				System.out.println("图片：======TUPIAN_URL====》"+tp);
				// A missing or empty URL falls back to the default banner drawable instead of
				// queueing a load.
				if (tp!=null&&!tp.equals("")) {
					sc_xq_order_hand.setTag(tp);
					asyncImageLoader.addTask(tp, sc_xq_order_hand);
				} else {
					sc_xq_order_hand.setImageResource(R.drawable.morenbanner);
				}								
				
				String time=(String) map.get("CREATED_ON");// 订单时间
				System.out.println("购买时间：======CREATED_ON====》"+time);
				if (time!=null) {
					sc_xq_order_time.setText(time);
				}
				
				String xiangmu3=(String) map.get("MIAOSHU_XIANGMU3");// 兑换方式
				if (xiangmu3!=null) {
					sc_xq_order_dhfs_ms.setText(xiangmu3);
				}
				
				String neirong3=(String) map.get("MIAOSHU_NEIRONG3");// 兑换方式内容
				if (neirong3!=null) {
					sc_xq_order_dhfs_nr.setText(neirong3);
				}
				
				// toString rather than a cast, so non-string values from the JSON are still shown
				// as text.
				String xm1=map.get("MIAOSHU_XIANGMU1")!=null?map.get("MIAOSHU_XIANGMU1").toString():null;
				System.out.println("项目1：======xm1====》"+xm1);
				if (xm1!=null) {
					sc_xq_order_xiangmu1.setText(xm1);
				}
										
				String nr1=map.get("MIAOSHU_NEIRONG1")!=null?map.get("MIAOSHU_NEIRONG1").toString():null;
				System.out.println("内容1：======nr1====》"+nr1);
				if (nr1!=null) {
					sc_xq_order_neirong1.setText(nr1);
				}
				
				String qx=map.get("MIAOSHU_NEIRONG2")!=null?map.get("MIAOSHU_NEIRONG2").toString():null;
				System.out.println("内容2：======nr2====》"+qx);
				if (qx!=null) {
					sc_xq_order_neirong2.setText(qx);
				}
				
				// A present expiry or a present password shows the package layout; nothing here
				// hides it again, so without either field it keeps its layout default.
				String dhxq=(String) map.get("QIXIAN");// 兑换期限
				System.out.println("==兑换期限===dhxq====》"+dhxq);
				if (dhxq!=null){
					sc_xq_order_dhqx.setText(dhxq);
					layout_taocan.setVisibility(View.VISIBLE);// 显示兑换期限布局
				}
				
				String dhmm=(String) map.get("DUIHUANKA_MIMA");// 兑换密码
				System.out.println("==兑换密码===dhmm====》"+dhmm);
				if (dhmm!=null){
					sc_xq_order_dhmm.setText(dhmm);
					layout_taocan.setVisibility(View.VISIBLE);// 显示兑换密码布局
				}

				Double miaoshu=(Double) map.get("MIAOSHU");// 订单剩余秒数
				System.out.println("miaoshu==miaoshu===秒数==double类型==>"+miaoshu);
				// When MIAOSHU is absent, imiaoshu keeps its previous value, which is 0 on first
				// load.
				if (miaoshu!=null) {
					imiaoshu=(int) (double) miaoshu;
					System.out.println("imiaoshu====imiaoshu==int类型====>"+imiaoshu);
				}
				
				if (imiaoshu>0) {// 秒数大于0
					System.out.println("===imiaoshu > 0===剩余多少秒启动======>");
					startShengYuTimer(); // 倒计时
				} else {
					layout_time.setVisibility(View.GONE);// 隐藏布局
				}
							

				break;
			}
		}
	};

	/****
	 * 启动剩余时间倒计时，每次调用都会新建一个计时器。
	 */

	private void startShengYuTimer() {
		System.out.println("=====startShengYuTimer()==========》");
		if (imiaoshu>0) {
			layout_time.setVisibility(View.VISIBLE);
			// Seconds to milliseconds, e.g. 90 becomes 90000. The product is computed in int
			// before it is widened to long, so only values up to about 2,147,483 seconds convert
			// without wrapping.
			DIAOJISHIMIAOSHU = imiaoshu * 1000;
			System.out.println("DIAOJISHIMIAOSHU===startShengYuTimer=====>"+ DIAOJISHIMIAOSHU);
			shengYuTimer = new CustomCountDownTimer(DIAOJISHIMIAOSHU, COUNT_DOWN_INTERVAL) {

				@Override
				public void onTickCallBackTo(String text, String amin_min,
						String amin_second, boolean isnr) {
					if (isnr) {// 字体闪烁变换颜色
						// The assignment flips colorFlag before testing it, so ticks with isnr set
						// alternate between red and the normal colour.
						if (colorFlag = !colorFlag) {
							sc_tv_timer.setTextColor(Color.RED);
						} else {
							sc_tv_timer.setTextColor(Sc_Order_XiangQing_Activity.this
									.getResources().getColor(
											R.color.before_text_viewbg));
						}
					}
					if (text != null) {
						sc_tv_timer.setText(text);
					}
				}

				@Override
				public void onFinish() {
					// When the countdown reaches zero, the whole time row is removed rather than
					// left showing zero.
					layout_time.setVisibility(View.GONE);
				}

			};
			shengYuTimer.start();

		}

	}

	/****
	 * 显示网络错误提示
	 */

	public void showNetworkErrorToast() {
		// Uses a custom TextView as the toast body and also closes any open progress dialog, all
		// on the UI thread.
		this.runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(Sc_Order_XiangQing_Activity.this,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(Sc_Order_XiangQing_Activity.this.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	@Override
	public void onStatus(int status, String message) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ljzf:// 立即支付
			System.out.println("点击了立即支付=======》");
			// If any detail field is still null, for example before the response arrives, the
			// click does nothing.
			if(id!=null && jine!=null && name!=null && yue!=null) {
				if(yue!=null && jine!=null){// 不为空
				// Compares the formatted strings as doubles. With balance "50" and total "49.9"
				// the payment screen opens, equal amounts also pass, and a total of "50.5" shows
				// the insufficient-balance dialog.
				double int_yue = Double.parseDouble(yue);// 余额
				System.out.println("确认付款======int_yue===》" +int_yue);
				double int_jine = Double.parseDouble(jine);// 金额
				System.out.println("确认付款====int_jine=====》" +int_jine);
				if(int_jine<=int_yue){// 判断用户付款能力 余额大于等于金额
					// 去确认支付界面
					System.out.println("弹出对话框==========>");  
					// The payment screen receives the same four strings that were checked above.
					Intent intent =new Intent();
					intent.putExtra("id", id);
					intent.putExtra("yue", yue);
					intent.putExtra("jine", jine);
					intent.putExtra("name", name);
					intent.setClass(sc_QueRenOrder_Activity, Open_Sc_QianBaoZhiFu_Activity.class);
					startActivity(intent);
					
				}else{
					show_yuebuzu_dialog();
				}
				}else{
					toastError("请稍后重试");
				}
			}
			
			break;
		case R.id.all_tab_title_back_layout:
			sc_QueRenOrder_Activity.finish();
			break;
		case R.id.sc_order_fz:// 复制
			// Copies the password text as currently displayed, trimmed; the confirmation dialog
			// follows the copy.
			if (!Util.isEmpty(sc_xq_order_dhmm.getText().toString())) {
				String string= sc_xq_order_dhmm.getText().toString().trim();
				System.out.println("======string====>"+string);
				copy(string,getBaseContext());// 复制到手机剪贴板
				if (string!=null) {
					show_fz_dialog();
				}
			} else {
				toastError("兑换密码为空，不可复制");
			}
			break;
		default:
			break;
		}
	}
	
	/****
	 * 读取订单详情
	 */
	private synchronized void loadXiangQing() {
		// The network call runs off the main thread; both outcomes are marshalled back through
		// runInMainThread before touching views or map.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					QueryResult result = JsonLoader
							.getLoader(
									"https://service.example/wcfyonghu/appdatacustomer.svc/i_g_shangchengdingdanxiangqing",
									mkSearchEmployerQueryStringMap(XIANGQING),
									Sc_Order_XiangQing_Activity.this).transform1(
									QueryResultTransformer.getInstance());
					System.out.println("result====>"+result);
					// Only the first row of the result is used; a null or empty result is just
					// logged, and the views keep their layout defaults.
					if (result != null && result.getDataInfo()!=null&&!result.getDataInfo().isEmpty()) {
						Sc_Order_XiangQing_Activity.this
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										map = (Map<String, Object>) result.getDataInfo().get(0);// 订单详情
										System.out.println("获取订单详情成功====map=====>"+String.valueOf(map));
										handler_aunt_info.sendEmptyMessage(XIANGQING);
									}
								});
					} else {
						Sc_Order_XiangQing_Activity.this
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										System.out.println("获取订单详情失败==========》");
									}
								});
					}
				} catch (IOException e) {
					// On I/O failure the network error toast is shown on the main thread and any
					// progress dialog is closed.
					Log.e("IO_EXCEPTION",
							"loading http://service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", e);
					handler.post(new Runnable() {// 网络错误信息
						@Override
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(Sc_Order_XiangQing_Activity.this);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}).start();
	}
	/***
	 * 加载订单详情 提交参数
	 * 
	 * @param page
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int page) {
		// Only the XIANGQING page adds dingdan_id; any other value yields a request whose data is
		// an empty JSON object.
		Map<String, Object> params = new HashMap<String, Object>();
		if (page == XIANGQING) {
			if (id!= null) { 
				params.put("dingdan_id", id);
				System.out.println("传参===名称==获取订单详情信==dingdan_id==>"+id);
			}
		}
		return mkQueryStringMap(params);
	}
	/***
	 * 交互的url和参数体拼装
	 * 
	 * @param params
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
		// The envelope fields are fixed values, except the request id and time, which differ on
		// every call.
		ReqProtocol req_protocol = new ReqProtocol(); 
		req_protocol.setVersion("1.0");
		req_protocol.setSign("1");
		req_protocol.setDataType("json");
		req_protocol.setToken("2");
		req_protocol.setClientId("00000000");
		req_protocol.setApiKey("1");
		req_protocol.setReqId(UUID.randomUUID().toString());
		req_protocol.setReqTime(new Date().getTime());

		if (params != null) {
			String jsonString = null;
			try {
				// The parameters are serialised to JSON; if that fails the error is logged and
				// data is set to null.
				jsonString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req_protocol.setData(jsonString);
		}
		return req_protocol.toRequestMap();
	}

	// 显示余额不足的dialog
	private void show_yuebuzu_dialog() {
		// show() is called before the window's content is replaced, so the custom layout takes the
		// place of the default alert content.
		yuebuzu_dialog = new AlertDialog.Builder(sc_QueRenOrder_Activity)
				.create();
		yuebuzu_dialog.show();
		yuebuzu_dialog.setCanceledOnTouchOutside(true);
		yuebuzu_dialog.getWindow().setContentView(R.layout.yuebuzu_dialog);
		TextView cz_qd = (TextView) yuebuzu_dialog.findViewById(R.id.cz_qd);
		cz_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss_yuebuzu_dialog();
				// A logged-in user with a customer id goes to the wallet screen to top up; anyone
				// else is sent to the registration screen.
				if (session != null&&session.getUserCustomer()!=null &&session.getUserCustomer().getId() != null ) {
					// 跳到我的钱包界面
					Intent intent = new Intent(sc_QueRenOrder_Activity,
							WoDeQianBao_Activity.class);
					startActivity(intent);
				} else {// 没有登陆账号
					System.out.println("去登陆====》");
					Intent intent = new Intent(sc_QueRenOrder_Activity,
							RegActivity.class);
					sc_QueRenOrder_Activity.startActivity(intent);
				}
			}
		});

		TextView cz_qx = (TextView) yuebuzu_dialog.findViewById(R.id.cz_qx);
		cz_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss_yuebuzu_dialog();
			}
		});
	}

	// 关闭余额不足的dialog
	private void dissmiss_yuebuzu_dialog() {
		// Dismisses only when the dialog exists and is showing, so repeated taps are harmless.
		if (yuebuzu_dialog != null) {
			if (yuebuzu_dialog.isShowing()) {
				yuebuzu_dialog.dismiss();
			}
		}
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	// 错误提示
	public void toastError(String error) {
		// Shows the inline error text for 2 seconds. The new Handler binds to the calling thread's
		// looper, so this must be called from the main thread, as onClick does.
		toast_error.setText(error);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
	
	// 显示复制成功的dialog
		private void show_fz_dialog() {
			// Built the same way as the insufficient-balance dialog; a new instance is created on
			// each successful copy.
			fz_Dialog = new AlertDialog.Builder(sc_QueRenOrder_Activity)
					.create();
			fz_Dialog.show();
			fz_Dialog.setCanceledOnTouchOutside(true);
			fz_Dialog.getWindow().setContentView(R.layout.fz_dialog);
			TextView fz_qd = (TextView) fz_Dialog.findViewById(R.id.fz_qd);
			fz_qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmiss_fz_dialog();
				}
			});				
		}
		// 关闭复制成功的dialog
		private void dissmiss_fz_dialog() {
			if (fz_Dialog != null) {
				if (fz_Dialog.isShowing()) {
					fz_Dialog.dismiss();
				}
			}
		}
		
		@SuppressWarnings("deprecation")
		public static void copy(String content, Context context) {  
		  // Uses the legacy text clipboard API, hence the suppressed deprecation; the content is
		  // trimmed again, and the only caller passes a non-null, already trimmed string.
		  ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
		  cmb.setText(content.trim());  
		}  

}
