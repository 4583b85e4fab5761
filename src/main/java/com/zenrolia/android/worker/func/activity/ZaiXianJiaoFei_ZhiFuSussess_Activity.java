/*
 * Shows the payment-success screen: it reads the order's type, amount and order number from the
 * launching Intent into three text lines, and wires two buttons that close this screen and earlier
 * payment screens through their static instance fields before calling MainActivity.reset with 0
 * (back_home) or 1 (btn_ckdd). When type is "雇主发工资订单", onCreate starts a worker thread that sends
 * the customer id to an insurance query. The first result row is stored in my_data_info on the
 * main thread. A message to handler_aunt_info then reads its SHIFOUYOUXIAO, TISHI and
 * SHIFOUCHOUJIANG fields to decide whether to show the insurance-purchase dialog and the
 * lucky-draw dialog. The back key is consumed, so it does not close the screen.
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

public class ZaiXianJiaoFei_ZhiFuSussess_Activity extends Activity implements OnClickListener, HttpResponseListener {
	/**
	 * Holds this same Activity, set in onCreate, so anonymous runnables and listeners can use it
	 * as the Context and as the HttpResponseListener handed to JsonLoader.
	 */
	private ZaiXianJiaoFei_ZhiFuSussess_Activity zaiXianJiaoFei_ZhiFuSussess_Activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, appoint_sussess_content_lin1, appoint_sussess_content_lin2, appoint_sussess_content_lin3;
	private Button btn_ckdd;
	/**
	 * Apart from isbaoxian, which is filled from the query row, these are copied from Intent
	 * extras in initui and may each be null when the extra is absent; onClick tests them in a
	 * fixed order to pick which screens to close.
	 */
	private String type, dingdanhao, jinr, pingtaifuwufei, ht_pingtaifuwufei, yufubaomugongzi, baoxianactivity, gongzi, order_daizhifu, isbaoxian;
	private TextView back_home, pj_miaoshu, btn_qd, btn_qx;
	private ImageView img_fx;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the worker thread run
	 * on the UI thread.
	 */
	private Handler handler;
	private Dialog callphone_Dialog;

	/**
	 * Assigned only on the main thread, just before the message that handler_aunt_info reads it
	 * from is sent.
	 */
	private Map<String, Object> my_data_info;// 保险及抽奖查询结果

	/**
	 * Read again when the lucky-draw image is tapped, to take the customer's phone number.
	 */
	private Session session;
	private String ischoujiang, tishi;
	private Dialog choujiang_Dialog;

	private ImageView img_choujiang, img_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setting the content view of the activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huiyuantaochan_zhifusussess);

		PushAgent.getInstance(this).onAppStart();

		// Must be assigned before initui and load_baoxian run, since listeners and the worker
		// thread use it.
		zaiXianJiaoFei_ZhiFuSussess_Activity = this;

		// Built before load_baoxian starts its thread, because the worker posts its results and
		// errors back through it.
		handler = new Handler();
		// 用户信息
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();

		// initui must run first so type is filled; putting the constant first means a missing type
		// extra just skips the query instead of throwing.
		if ("雇主发工资订单".equals(type)) {
			System.out.println("发工资才会执行==========》");
			load_baoxian();// 判断客户的宝险的有效性
		}
	}

	/**
	 * Shared selector: it picks the parameter set in mkSearchEmployerQueryStringMap and is also
	 * the message code handled by handler_aunt_info.
	 */
	private final int info = 1; // 订单详细信息

	/**
	 * Each of the three text lines keeps its layout default when its extra is null.
	 */
	private void initui() {
		Intent intent = getIntent();
		dingdanhao = intent.getStringExtra("dingdanhao");
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity======dingdanhao===>" + dingdanhao);
		type = intent.getStringExtra("type");// 这个变量用的比较多
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity======type===>" + type);
		jinr = intent.getStringExtra("jinr");
		System.out.println("HuiYuanTaoChan_ZhiFuSussess_Activity======jinr===>" + jinr);
		pingtaifuwufei = intent.getStringExtra("pingtaifuwufei");
		System.out.println("pingtaifuwufei========平台服务费=====??==?" + pingtaifuwufei);
		ht_pingtaifuwufei = intent.getStringExtra("ht_pingtaifuwufei");
		yufubaomugongzi = intent.getStringExtra("yufubaomugongzi");

		baoxianactivity = intent.getStringExtra("baoxianactivity");
		gongzi = intent.getStringExtra("gongzi");
		order_daizhifu = intent.getStringExtra("order_daizhifu");
		System.out.println("ZaiXianJiaoFei_ZhiFuSussess_Activity==代表是从订单列表待支付到支付界面的====order_daizhifu====>" + order_daizhifu);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title bar's back area is hidden, though it still receives the click listener below.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付成功");

		btn_ckdd = (Button) findViewById(R.id.btn_ckdd);
		back_home = (TextView) findViewById(R.id.back_home);// 返回首页

		appoint_sussess_content_lin1 = (TextView) findViewById(R.id.appoint_sussess_content_lin1);
		if (type != null)
			appoint_sussess_content_lin1.setText(type);

		appoint_sussess_content_lin2 = (TextView) findViewById(R.id.appoint_sussess_content_lin2);
		if (jinr != null)
			appoint_sussess_content_lin2.setText(jinr);

		appoint_sussess_content_lin3 = (TextView) findViewById(R.id.appoint_sussess_content_lin3);
		if (dingdanhao != null)
			appoint_sussess_content_lin3.setText(dingdanhao);

		back_home.setOnClickListener(this);
		btn_ckdd.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);

		img_fx = (ImageView) findViewById(R.id.img_fx);
		img_fx.setOnClickListener(this);
	}

	/**
	 * The synchronized lock covers only building and starting the thread, not the network call it
	 * makes.
	 */
	private synchronized void load_baoxian() {
		Runnable runNwe = new Runnable() {
			@Override
			public void run() {
				Map<String, String> paramMap = mkSearchEmployerQueryStringMap(info);
				try {
					QueryResult result = JsonLoader.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_panduankehubaoxian", paramMap, zaiXianJiaoFei_ZhiFuSussess_Activity).transform1(QueryResultTransformer.getInstance());
					System.out.println("result======>" + result);
					// A null result and an empty data list both lead to the empty runnable below,
					// so neither dialog appears.
					if ((result != null) && !result.getDataInfo().isEmpty()) {
						runInMainThread(new Runnable() {
							public void run() {
								// Only row 0 is kept; any further rows are ignored.
								my_data_info = result.getDataInfo().get(0);

								System.out.println("my_data_info==获取是否有保险成功===>" + my_data_info);

								// Sent after the assignment in the same runnable, so handleMessage
								// sees the new row.
								handler_aunt_info.sendEmptyMessage(info);
							}
						});
					} else {

						runInMainThread(new Runnable() {
							public void run() {
							}
						});
					}
				} catch (IOException e) {
					// A network failure shows a toast on the main thread; no retry is made and no
					// dialog is shown.
					handler.post(new Runnable() {

						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(zaiXianJiaoFei_ZhiFuSussess_Activity);
						}
					});

				} finally {
				}
			}
		};
		new Thread(runNwe).start();
	}

	/**
	 * Created during field initialisation while the Activity is constructed on the main thread, so
	 * handleMessage runs there. Both dialogs can open together when the row says 否 for insurance
	 * and 是 for the draw; in that case the insurance dialog is shown first.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case info: {
				System.out.println("case 1:==================>");
				isbaoxian = (String) my_data_info.get("SHIFOUYOUXIAO");
				System.out.println("isbaoxian======是还是否========>" + isbaoxian);

				tishi = (String) my_data_info.get("TISHI");
				System.out.println("tishi======文案========>" + tishi);

				// Only the exact value 否 opens the purchase dialog; any other value shows nothing.
				if (isbaoxian.equals("否")) {
					System.out.println("isbaoxian======是还是否====弹出对话框====>" + isbaoxian);
					ShowAlertDialog();// 提示用户是否要购买保险的对话框
				}

				ischoujiang = (String) my_data_info.get("SHIFOUCHOUJIANG");
				System.out.println("ischoujiang======是还是否===抽奖=====>" + ischoujiang);
				if (ischoujiang.equals("是")) {
					System.out.println("ischoujiang======是还是否====弹出对话框====>" + ischoujiang);
					Show_ChouJiang_AlertDialog();// 抽奖对话框
				}
			}
				break;
			}
		}
	};

	/** 客户保险的查询 **/
	private Map<String, String> mkSearchEmployerQueryStringMap(int page) {
		// Only the info case adds a parameter. For any other page, or when the session, its
		// customer or the customer id is missing, an empty map is sent as the data.
		Session session;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		switch (page) {
		case info:
			session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
				paramMap.put("yonghu_id", session.getUserCustomer().getId());
				System.out.println("session.getUserCustomer().getId()==传参===yonghu_id=>" + session.getUserCustomer().getId());
			}
		}
		return mkQueryStringMap(paramMap);
	}

	/**
	 * Wraps the parameters in a ReqProtocol envelope with fixed version, sign, data type, token,
	 * client id and api key, a fresh random UUID as request id and the current epoch milliseconds
	 * as request time. It then flattens the envelope with toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> paramMap) {
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime(new Date().getTime());
		if (paramMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(paramMap);
			} catch (IOException e) {
				// A serialization failure is logged and the request goes on with null data rather
				// than aborting.
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(data);
		}

		return protocol.toRequestMap();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics agent sees each resume matched by a
		// pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void runInMainThread(Runnable runnable) {
		// Runs on the main thread because handler was created there in onCreate.
		handler.post(runnable);
	}

	/** 提示用户是否购买保险 **/
	private void ShowAlertDialog() {
		// The dialog is shown first and its window content is replaced afterwards, so the layout's
		// views can be looked up from the dialog only after show().
		callphone_Dialog = new AlertDialog.Builder(zaiXianJiaoFei_ZhiFuSussess_Activity).create();
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		callphone_Dialog.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.benyue_pingjiaayi_dialog);

		btn_qd = (TextView) callphone_Dialog.findViewById(R.id.pj_tv_qd);
		btn_qd.setText("购买");

		pj_miaoshu = (TextView) callphone_Dialog.findViewById(R.id.tv_pj_miaoshu);
		// tishi holds the TISHI text from the query row and is set before this dialog is built.
		pj_miaoshu.setText(tishi);

		btn_qx = (TextView) callphone_Dialog.findViewById(R.id.pj_tv_qx);
		btn_qx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		btn_qd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismissDialogMethod();
				// For the wage-order type this screen and two earlier screens are closed through
				// their static references before the insurance screen opens; for other types the
				// back stack is left as it is.
				if (type.equals("雇主发工资订单")) {
					finish();
					SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MyDataCompactActivity.mydatacompact.finish();
				}

				Intent intent = new Intent(zaiXianJiaoFei_ZhiFuSussess_Activity, BaoXian_Activity.class);
				intent.putExtra("baoxianactivity", "baoxianactivitytwo");
				zaiXianJiaoFei_ZhiFuSussess_Activity.startActivity(intent);
			}
		});
	}

	// 关闭dialog
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	private void Show_ChouJiang_AlertDialog() {
		// Follows the same show-then-setContentView order as ShowAlertDialog, with no
		// outside-touch dismissal.
		choujiang_Dialog = new AlertDialog.Builder(zaiXianJiaoFei_ZhiFuSussess_Activity).create();
		choujiang_Dialog.show();
		Window window = choujiang_Dialog.getWindow();
		choujiang_Dialog.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.choujiang_dialog);

		img_choujiang = (ImageView) choujiang_Dialog.findViewById(R.id.img_choujiang);// 抽奖
		img_close = (ImageView) choujiang_Dialog.findViewById(R.id.img_close);// 关闭
		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss_ChouJiang_DialogMethod();
				System.out.println("点击了关闭==========》");
			}
		});
		// 跳转到抽奖活动界面
		img_choujiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss_ChouJiang_DialogMethod();
				System.out.println("跳转到抽奖活动界面============》");

				// The phone number follows '#', so it reaches the page as the URL fragment;
				// session, its customer and profile must be non-null at this point.
				String cj_url = "http://m.housekeeping.example/rotateLuckDrawApp/index.html#" + session.getUserCustomer().getProfile().getShoujihao();

				System.out.println("getShoujihao=====??=====>" + session.getUserCustomer().getProfile().getShoujihao());
				System.out.println("cj_url=====??=====>" + cj_url);

				// 跳转到抽奖活动
				Intent intent = new Intent(zaiXianJiaoFei_ZhiFuSussess_Activity, Cnn_MessAge_Activity.class);
				intent.putExtra("url", cj_url);
				// A separate share link and title go along with the page URL for the opened
				// screen.
				intent.putExtra("fx_url", "http://m.housekeeping.example/rotateLuckDraw/index.html");
				intent.putExtra("title", "感恩回馈");
				zaiXianJiaoFei_ZhiFuSussess_Activity.startActivity(intent);
			}
		});
	}

	// 关闭dialog
	private void dismiss_ChouJiang_DialogMethod() {
		if (choujiang_Dialog != null && choujiang_Dialog.isShowing()) {
			choujiang_Dialog.dismiss();
		}
	}

	/**
	 * back_home and btn_ckdd use the same ordered chain of checks and differ only in the argument
	 * to MainActivity.reset. Each branch finishes this screen and the earlier screens of its
	 * originating flow through static fields that must still point to live activities. When no
	 * extra matches, the button does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fx:
			Intent fx_intent = new Intent(ZaiXianJiaoFei_ZhiFuSussess_Activity.this, FenXiangYouLi_Activity.class);
			startActivity(fx_intent);
			break;
		case R.id.back_home:
			// The first three conditions all accept a non-null yufubaomugongzi, so such a value
			// always takes this first branch. Example: pingtaifuwufei equal to "pingtaifuwufeitwo"
			// with yufubaomugongzi null fails here and takes the second branch, closing only this
			// screen and SaoMiaoZhiFuActivity.
			if ((pingtaifuwufei != null && pingtaifuwufei.equals("pingtaifuwufei")) || yufubaomugongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				ZaiXianJiaoFei_Activity.zaiXianJiaoFei_Activity.finish();
				MainActivity.reset(0);
			} else if ((pingtaifuwufei != null && pingtaifuwufei.equals("pingtaifuwufeitwo")) || yufubaomugongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(0);
			} else if ((pingtaifuwufei != null && pingtaifuwufei.equals("pingtaifuwufei3")) || yufubaomugongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyYouHuiQuan_Activity.myYouHuiQuan_Activity.finish();
				MainActivity.reset(0);
			} else if (ht_pingtaifuwufei != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(0);
			} else if (baoxianactivity != null && baoxianactivity.equals("baoxianactivity")) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				BaoXian_Activity.baoXian_Activity.finish();
				ZaiXianJiaoFei_Activity.zaiXianJiaoFei_Activity.finish();
				MainActivity.reset(0);
			} else if (baoxianactivity != null && baoxianactivity.equals("baoxianactivitytwo")) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				BaoXian_Activity.baoXian_Activity.finish();
				MainActivity.reset(0);
			} else if (gongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(0);
			} else if (order_daizhifu != null) {
				System.out.println("代表是从订单列表待支付到支付界面的==返回首页=order_daizhifu != null==>");
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(0);
			}
			break;
		case R.id.btn_ckdd:
			if ((pingtaifuwufei != null && pingtaifuwufei.equals("pingtaifuwufei")) || yufubaomugongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				ZaiXianJiaoFei_Activity.zaiXianJiaoFei_Activity.finish();
				MainActivity.reset(1);
			} else if ((pingtaifuwufei != null && pingtaifuwufei.equals("pingtaifuwufeitwo")) || yufubaomugongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
			} else if ((pingtaifuwufei != null && pingtaifuwufei.equals("pingtaifuwufei3")) || yufubaomugongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyYouHuiQuan_Activity.myYouHuiQuan_Activity.finish();
				MainActivity.reset(1);
			} else if (ht_pingtaifuwufei != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			} else if (baoxianactivity != null && baoxianactivity.equals("baoxianactivity")) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				BaoXian_Activity.baoXian_Activity.finish();
				ZaiXianJiaoFei_Activity.zaiXianJiaoFei_Activity.finish();
				MainActivity.reset(1);
			} else if (baoxianactivity != null && baoxianactivity.equals("baoxianactivitytwo")) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				BaoXian_Activity.baoXian_Activity.finish();
				MainActivity.reset(1);
			} else if (gongzi != null) {
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			} else if (order_daizhifu != null) {
				System.out.println("代表是从订单列表待支付到支付界面的==查看订单=order_daizhifu != null==>");
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
			}
			break;
		// The only case that closes just this screen, though initui hides this layout.
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}

	/**
	 * Consumes the back key so it never finishes this screen; all other keys get the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Required by HttpResponseListener; status callbacks are ignored here.
	 */
	@Override
	public void onStatus(int statusCode, String statusText) {
	}

}
