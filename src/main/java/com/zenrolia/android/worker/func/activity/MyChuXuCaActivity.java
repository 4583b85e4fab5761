/*
 * Shows the user's stored-value card list and lets them activate a new card by typing its
 * password. onCreate sets up a message handler, wires the views in initui, then starts the first
 * list load. Both network calls run on plain background threads. Their results reach the UI
 * through the main-thread handler. A successful activation shows a dialog and sends message 3,
 * which reloads the list. Both request builders put their parameters into the same ReqProtocol
 * envelope through mkQueryStringMap.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.ChuZhiCa_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as its own HTTP listener, with an empty onStatus, and as the click listener for the
 * recharge button.
 */
public class MyChuXuCaActivity extends Activity implements HttpResponseListener,View.OnClickListener {
	private QueryCondition queryCondition;
	/**
	 * Written by the background thread in loadRemoteEmployers and read on the main thread by
	 * message codes 1 and 2 to toggle the empty-state views.
	 */
	private QueryResult<Map<String, Object>> result;

	private Handler handler;
	/**
	 * Message codes: 1 shows the empty-state image and text, 2 hides them, 3 reloads the list
	 * after a successful activation.
	 */
	private Handler handler_aunt_info;
	private TextView title_text, title_left, toast_error,wdczk_je;
	private EditText ed_czkjh;
	private ListView czk_listview;
	private ChuZhiCa_ListViewAdapter czk_adapter;
	private Button btn_jh,btn_chongzhi;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	/**
	 * This same list instance is handed to the adapter, so adding or clearing rows here changes
	 * what the adapter shows once it is notified.
	 */
	private List<Map<String, Object>> czk_list = new ArrayList<Map<String, Object>>();
	private RelativeLayout all_tab_title_back_layout;

	private MyChuXuCaActivity mychuxucaactivity;
	/**
	 * Amount passed in through the "czkjine" intent extra and displayed as is; it is null when the
	 * extra is absent.
	 */
	private String czkjine;
	private Dialog jhsuccess_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mychuxuca);
		PushAgent.getInstance(this).onAppStart();
		mychuxucaactivity = this;
		// Created on the main thread, so anything posted here, including through runInMainThread,
		// runs on the UI thread.
		handler = new Handler();

		handler_aunt_info = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:

					// A null result or a page count of 0 shows the empty-state views.
					if (result == null
							|| result.getPageInfo().getPageCount() == 0) {
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
					}
					break;
				case 2:

					// Hides the empty-state views only when a result exists with at least one
					// page, the reverse of case 1.
					if (result != null
							&& result.getPageInfo().getPageCount() > 0) {
						img_zwsu.setVisibility(View.INVISIBLE);
						tv_zwsu.setVisibility(View.INVISIBLE);
					}

					break;
				case 3:
					System.out
							.println("只有激活成功了，才走case3:======激活成功====>");
					// Reached only from the success path of doAppointment; a fresh load brings the
					// newly activated card into the list.
					czk_adapter.clear(czk_list);
					loadRemoteEmployers();

					break;
				}

			}

		};
		// initui must run before the first load, because the load's main-thread callbacks use the
		// adapter and the empty-state views it creates.
		initui();
		loadRemoteEmployers();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onStatus(int responseCode, String message) {

	}
	/*
	 * 初次加载页面布局
	 */

	private void initui() {
		btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
		btn_chongzhi.setOnClickListener(this);
		
		// The amount comes only from the launching intent and is not refreshed after an
		// activation.
		czkjine=this.getIntent().getStringExtra("czkjine");
		System.out.println("mychuxucaactivity==czkjine==>"+czkjine);
		wdczk_je=(TextView) findViewById(R.id.wdczk_je);
		wdczk_je.setText(czkjine);
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.wodechuzhika));
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText(getString(R.string.sysm));
		// The title button is hidden with GONE, so its listener fires only if something makes it
		// visible again.
		title_left.setVisibility(View.GONE);
		title_left.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(mychuxucaactivity,
						"wo_chuzhikashiyongshuoming");
				Intent intent = new Intent(mychuxucaactivity,
						ShuoMing_ChangJianWenTi_H5_Activity.class);
				intent.putExtra("url",
						"http://m.homecare.example/bmshuoming/balance.html");
				intent.putExtra("name", "余额说明");
				startActivity(intent);
			}
		});
		all_tab_title_back_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mychuxucaactivity.finish();
					}
				});

		toast_error = (TextView) findViewById(R.id.toast_error);
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		// 父类的list
		czk_listview = (ListView) findViewById(R.id.czk_listview);

		czk_adapter = new ChuZhiCa_ListViewAdapter(mychuxucaactivity, czk_list);

		czk_listview.setAdapter(czk_adapter);
		ed_czkjh = (EditText) findViewById(R.id.ed_czkjh);

		btn_jh = (Button) findViewById(R.id.btn_jh);
		btn_jh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mychuxucaactivity, "wo_chuzhikajihuo");
				// An empty password never reaches the network; the user gets the inline error
				// strip instead.
				if (!Util.isEmpty(ed_czkjh.getText().toString())) {

					doAppointment();// 激活储值卡的方法。
				} else {
					toastError("请输入储值卡密码激活");
				}

			}
		});
	}

	/*
	 * 识别列表的url刷新数据
	 */
	private synchronized void loadRemoteEmployers() {
		// The synchronized modifier covers only starting the thread; the request itself runs on
		// the new thread.
		System.out.println("loadRemoteEmployers=======>");
		new Thread(new Runnable() {
			public void run() {
				final String searchEmployerUrl;
				searchEmployerUrl = "http://www.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_wodechuzhika";

				JsonLoader jsonLoader;
				try {
					// getLoader sends the list request, and transform parses the body into a
					// QueryResult; an IOException from either step lands in the catch below.
					jsonLoader = JsonLoader.getLoader(searchEmployerUrl,
							mkSearchEmployerQueryStringMap(), mychuxucaactivity);
					result = jsonLoader
							.transform(QueryResultTransformer.getInstance());

					// A null result, null data, or an empty data list all take the empty path.
					if (result == null || result.getDataInfo() == null
							|| result.getDataInfo().isEmpty() == true) {
						mychuxucaactivity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("储值卡明细列表数据为空===========》");
								handler_aunt_info.sendEmptyMessage(1);
								// Clears rows from an earlier load so stale cards do not stay on
								// screen when the server now returns none.
								if (czk_list.size() > 0 && czk_list != null) {
									czk_list.clear();
								}
								czk_adapter.notifyDataSetChanged();
							}
						});
					} else {
						mychuxucaactivity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("储值卡明细列表数据不为空===========》");
								// updateListView appends to czk_list and does not clear it first.
								updateListView(result);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					// The failure is logged, and the network toast is posted so it shows on the UI
					// thread.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(mychuxucaactivity);
						}
					});
				}
			}
		}).start();

	}

	/*
	 * 激活储值卡
	 */
	public void doAppointment() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// POSTs the user id and the typed password; RespTransformer turns the reply
					// into a status and a message.
					JsonLoader payJsonLoader = JsonLoader.postJsonLoader(
							"https://www.homecare.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhikajihuo", mkSearchEmployerQueryStringMap2(), mychuxucaactivity);
					final RespProtocol respProtocol = payJsonLoader
							.transform(RespTransformer.getInstance());

					// Any status other than 1 counts as failure: the server's message is shown and
					// return skips the success dialog.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
							}
						});
						return;
					}

					handler.post(new Runnable() {
						@Override
						public void run() {

							// The custom layout is set on the window after show(), because
							// AlertDialog fills in its own content when it is first shown.
							jhsuccess_Dialog = new AlertDialog.Builder(
									mychuxucaactivity).create();
							jhsuccess_Dialog.show();
							Window window = jhsuccess_Dialog.getWindow();
							jhsuccess_Dialog.setCanceledOnTouchOutside(true);
							window.setContentView(R.layout.chuzhikajh_success_dialog);
							System.out.println("激活成功====》");

							handler_aunt_info.sendEmptyMessage(3);// 激活传回的值。

						}
					});
				} catch (Exception e) {
					Log.e("homecare", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
						}
					});
				}
			}
		}).start();

	}

	/*
	 * 激活储值卡接口所提供的url参数--传递密码
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap2() {
		Map<String, Object> myParams = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		// An empty user id is sent as "0".
		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			myParams.put("id", session.getUserCustomer().getId());
			System.out.println("用户id====>" + session.getUserCustomer().getId());
		} else {
			myParams.put("id", "0");
		}

		// The password is read from the EditText here, on the background thread that builds the
		// request.
		myParams.put("kami", ed_czkjh.getText().toString());
		return mkQueryStringMap(myParams);
	}

	/*
	 * 储值卡明细列表接口所提供的url参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> myParams = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			myParams.put("id", session.getUserCustomer().getId());
			System.out.println("储值卡明细列表-用户id====>"
					+ session.getUserCustomer().getId());
		} else {
			myParams.put("id", "0");
		}
		// One request asks for page 0 with up to 1000 rows; rows past that are never requested.
		myParams.put("zhuangtai", "");

		myParams.put("currentPage", 0);
		myParams.put("pageSize", 1000);
		return mkQueryStringMap(myParams);
	}

	/**
	 * Builds the envelope with fixed values, a random UUID request id and the current time in
	 * epoch milliseconds. The parameters are serialized to a JSON string in the data field. If
	 * serialization fails, data stays null and the request is still built. If myParams is null, no
	 * data is set.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> myParams) {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());

		if (myParams != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(myParams);
			} catch (IOException e) {
				Log.e("homecare",
						"query string data encode error", e);
			}
			req.setData(data);
		}
		return req.toRequestMap();
	}

	/**
	 * 动态更新listview界面
	 * 
	 * @param result2
	 */
	private void updateListView(QueryResult<Map<String, Object>> result2) {
		// For example, if the list is empty and the server returns 3 rows, czk_list ends with 3
		// entries, message 2 hides the empty state, and the adapter is refreshed.
		if (result2.getDataInfo() != null && result2.getDataInfo().size() > 0) {
			czk_list.addAll(result2.getDataInfo());
			handler_aunt_info.sendEmptyMessage(2);
			if (result2.getDataInfo() != null
					&& result2.getDataInfo().size() > 0) {
				Log.e("ccccccc", "1111");
				czk_adapter.notifyDataSetChanged();
				czk_adapter.update(czk_list);
			}
		}
	}

	/*
	 * 弹窗Toast提示语--自定义
	 */
	public void toastError(String message) {
		// The message stays visible for 2 seconds, then a delayed post on a new main-thread
		// Handler hides it. It must be called on the UI thread.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2 * 1000);
	}

	/**
	 * 默认网络提醒提示
	 */
	public void showNetworkErrorToast() {
		// Builds a centered toast whose view is a plain TextView, so the default toast styling is
		// replaced by the app's dark background colour for the text.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mychuxucaactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(mychuxucaactivity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(v);
				toast.show();
			}
		});
	}

	/**
	 * Can be called from any thread; the runnable runs later on the main thread, after onCreate
	 * has created the handler.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		// The recharge button closes this screen and the wallet screen through its static
		// reference, then calls MainActivity.reset(3).
		if(v.getId()==R.id.btn_chongzhi){
			mychuxucaactivity.finish();
			WoDeQianBao_Activity.woDeQianBao_Activity.finish();
			MainActivity.reset(3);
		}
		
	}
}
