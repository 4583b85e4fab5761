/*
 * Shows a payment-result screen filled from three intent extras, and for one specific type value
 * asks a server on a background thread whether the customer may take part in a draw. The request
 * body comes from the session's customer id, wrapped in a fixed request envelope. The worker
 * thread posts its result through the main-thread handler: the first data row is stored in
 * my_data_info, then message info is sent to handler_aunt_info, which checks the draw flag and may
 * show a dialog. That dialog's draw image opens a web screen keyed by the customer's phone number,
 * and the buttons finish this and the payment screen before resetting the main screen.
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
import android.view.View.OnClickListener;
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

public class ZhiFuBao_ZhiFuSussess_Activity extends Activity implements OnClickListener, HttpResponseListener {
	private Button btn_ckdd;// 查看订单
	private RelativeLayout all_tab_title_back_layout;// 返回
	private TextView title_text;// 标题
	/**
	 * Both are read from intent extras in initui and shown in the second and third content lines.
	 */
	private String dingdanhao, jinr;
	/**
	 * Created on the main thread in onCreate; runInMainThread and the network error path post to
	 * it, so it must exist before initui starts the request.
	 */
	private Handler handler;
	private String type;
	private ImageView img_fx;

	private TextView appoint_sussess_content_lin1,
			appoint_sussess_content_lin2, appoint_sussess_content_lin3,
			back_home;
	/**
	 * Self reference so the anonymous runnables and listeners can reach the activity.
	 */
	private ZhiFuBao_ZhiFuSussess_Activity activity;
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifu_sussess);
		PushAgent.getInstance(this).onAppStart();
		activity = this;
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Must come before initui, because initui may start load_choujiang, whose callbacks post
		// to this handler.
		handler = new Handler();
		initui();
	}

	private void initui() {
		Intent intent = getIntent();
		dingdanhao = intent.getStringExtra("dingdanhao");
		System.out.println("ZhiFuSussess_Activity======dingdanhao===>"
				+ dingdanhao);
		type = intent.getStringExtra("type");
		System.out.println("ZhiFuSussess_Activity======type===>" + type);
		jinr = intent.getStringExtra("jinr");
		System.out.println("ZhiFuSussess_Activity======jinr===>" + jinr);

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付成功");
		btn_ckdd = (Button) findViewById(R.id.btn_ckdd);
		back_home = (TextView) findViewById(R.id.back_home);
		appoint_sussess_content_lin1 = (TextView) findViewById(R.id.appoint_sussess_content_lin1);
		// When an extra is absent, the text view keeps its layout default.
		if (type != null) {
			appoint_sussess_content_lin1.setText(type);
		}
		appoint_sussess_content_lin2 = (TextView) findViewById(R.id.appoint_sussess_content_lin2);
		if (jinr != null) {
			appoint_sussess_content_lin2.setText(jinr);
		}
		appoint_sussess_content_lin3 = (TextView) findViewById(R.id.appoint_sussess_content_lin3);
		if (dingdanhao != null) {
			appoint_sussess_content_lin3.setText(dingdanhao);
		}
		back_home.setOnClickListener(this);
		btn_ckdd.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		img_fx = (ImageView) findViewById(R.id.img_fx);
		img_fx.setOnClickListener(this);
		// The constant is on the left, so a null type just skips the draw check.
		if ("雇主发工资订单".equals(type)) {
			System.out.println("发工资才会执行==========》");
			load_choujiang();
		}
	}

	// 执行抽奖方法
	private synchronized void load_choujiang() {
		// Network I/O runs off the main thread, since Android rejects it there; results come back
		// only through posted runnables.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					QueryResult result = JsonLoader
							.getLoader(
									"http://www.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_panduankehubaoxian",
									mkSearchEmployerQueryStringMap(info), activity)
							.transform1(QueryResultTransformer.getInstance());
					System.out.println("result===load_choujiang===>" + result);
					// A null result or an empty data list posts a runnable that does nothing, so
					// no dialog appears.
					if (result == null || result.getDataInfo().isEmpty()) {
						activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					} else {
						activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								// Only the first data row is kept, and it is written on the main
								// thread, the same thread where handler_aunt_info later reads it.
								my_data_info = result.getDataInfo().get(0);
								System.out.println("my_data_info==成功===>"
										+ my_data_info);
								// The message code equals info (1), which matches the only case
								// handled in handleMessage.
								handler_aunt_info.sendEmptyMessage(info);
							}
						});

					}
				} catch (IOException e) {
					// Only IOException is caught; the network error toast is shown on the main
					// thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(activity);
						}
					});

				}
			}
		}).start();

	}

	public void runInMainThread(Runnable runnable) {
		this.handler.post(runnable);
	}

	/**
	 * The parameter type shadows the field of the same name. Only the value info adds yonghu_id;
	 * any other value sends an empty data map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
		Map<String, Object> rawData = new HashMap();
		if (type == info) {
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getUserCustomer() != null && 
					session.getUserCustomer().getId() != null) {
				// The id is added only when the session, the customer and the id are all non-null;
				// otherwise the request carries no user id.
				rawData.put("yonghu_id", session.getUserCustomer().getId());
				System.out.println("session.getUserCustomer().getId()==传参===yonghu_id=>" + session.getUserCustomer().getId());
			}
		} 
		return mkQueryStringMap(rawData);
	}

	/**
	 * Fills the envelope with fixed version, sign, data type, token, client id and API key. A new
	 * random request id and the current epoch millis are also set, so no two calls share reqId.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> rawData) {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime((new Date()).getTime());
		if (null != rawData) {
			String dataStr = null;
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(rawData);
			} catch (IOException e) {
				// On an encoding failure the error is only logged, and setData below receives
				// null.
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(dataStr);
		}
		return req.toRequestMap();
	}

	/**
	 * Used both as the query-kind selector in mkSearchEmployerQueryStringMap and as the message
	 * code for handler_aunt_info.
	 */
	private final int info = 1;
	// Shows the lottery dialog once the server says this customer may draw
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case info:
				System.out.println("case 1:==================>");
				String ischoujiang = (String) my_data_info
						.get("SHIFOUCHOUJIANG");
				System.out.println("ischoujiang======是还是否===抽奖=====>"
						+ ischoujiang);
				// The isFinishing check stops the dialog from opening on a screen that closed
				// while the request was running.
				if (ischoujiang.equals("是") && !activity.isFinishing()) {
					System.out.println("ischoujiang======是还是否====弹出对话框====>"
							+ ischoujiang);
					ShowAlertDialog();
				}
				break;
			default:
				;
			}

		}

	};
	/**
	 * Holds the most recent dialog so dismissDialogMethod can close it from either image's
	 * listener.
	 */
	private Dialog callphone_Dialog;
	private Map<String, Object> my_data_info;
	private ImageView img_choujiang, img_close;

	private void ShowAlertDialog() {
		callphone_Dialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown before its window content is replaced; AlertDialog installs its own
		// layout when first shown, so setting the content afterwards keeps the custom layout.
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		// Touches outside do not close the dialog; only the close or draw image does.
		callphone_Dialog.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.choujiang_dialog);
		img_choujiang = (ImageView) callphone_Dialog
				.findViewById(R.id.img_choujiang);
		img_close = (ImageView) callphone_Dialog.findViewById(R.id.img_close);
		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				System.out.println("点击了关闭==========》");
			}
		});

		img_choujiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				System.out.println("跳转到抽奖活动界面============》");
				// The customer's phone number is appended after '#' as a URL fragment and passed
				// as the url extra, along with a separate fx_url and a title.
				String cj_url = "http://m.homecare.example/rotateLuckDrawApp/index.html#"
						+ session.getUserCustomer().getProfile().getShoujihao();
				System.out.println("getShoujihao=====??=====>"
						+ session.getUserCustomer().getProfile().getShoujihao());
				System.out.println("cj_url=====??=====>" + cj_url);
				Intent intent = new Intent(activity, Cnn_MessAge_Activity.class);
				intent.putExtra("url", cj_url);
				intent.putExtra("fx_url",
						"http://m.homecare.example/rotateLuckDraw/index.html");
				intent.putExtra("title", "感恩回馈");
				activity.startActivity(intent);
			}
		});

	}

	/**
	 * The guard makes repeated calls, or a call before any dialog exists, a no-op.
	 */
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	@Override
	public void onStatus(int status, String desc) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics sessions are paired: every onResume call here has a matching onPause call
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.all_tab_title_back_layout:
			activity.finish();
			break;
		// Closes this screen and the static payment activity, then resets the main screen with
		// index 0; btn_ckdd does the same with index 1.
		case R.id.back_home:
			activity.finish();
			ZhiFuActivity.zhifuactivity.finish();
			MainActivity.reset(0);
			break;
		case R.id.btn_ckdd:
			activity.finish();
			ZhiFuActivity.zhifuactivity.finish();
			MainActivity.reset(1);
			break;
		// Opens the share screen without finishing this one, so returning leads back here.
		case R.id.img_fx:
			Intent intent_fx = new Intent(activity,
					FenXiangYouLi_Activity.class);
			startActivity(intent_fx);
			break;
		default:
			break;
		}

	}

	// The back key is swallowed on this screen
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the buttons are the only way to leave; other keys
		// get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
