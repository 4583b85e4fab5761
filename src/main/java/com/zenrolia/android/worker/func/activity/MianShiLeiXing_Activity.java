/*
 * Shows a list of interview types fetched from the server and, when one is tapped, opens
 * DaTi_Activity with that row's CHUTI_LEIXING value and the dms_id received in the launching
 * Intent. onCreate builds the views and starts the load. A background thread calls JsonLoader with
 * a request map from mkSearchEmployerQueryStringMap and mkQueryStringMap, then hands the result to
 * the main thread through handler. There the rows are stored and a message to handler_aunt_info
 * binds them to the ListView. A progress dialog is shown before the request and closed on the
 * success, empty-result and IOException paths.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MianShiLeiXing_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MianShiLeiXing_Activity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpResponseListener {
	
	/**
	 * Static reference to the latest instance, set in onCreate and cleared in onDestroy. The loader
	 * thread, the adapter and the Intent reach their own instance, so a newer instance replaces it.
	 */
	public static MianShiLeiXing_Activity mianShiLeiXing_Activity;
	
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Rows of the last non-empty response, each a map from column name to value. It stays null
	 * until a load succeeds, and onItemClick indexes it by list position.
	 */
	private List<Map<String, Object>> resultlist_mianshitileixing;
	private ListView mstlx_listview;
	private MianShiLeiXing_Adapter mianShiLeiXing_Adapter;
	private String ms_type;
	private String dms_id;
	private Session session;
	/**
	 * Used both as the request action code and as the message 'what' handled by handler_aunt_info,
	 * so both uses must keep the same value.
	 */
	private final int MIANSHILEIXING = 1;
	private  Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mianshitileixing);
		mianShiLeiXing_Activity = this;
		// Created before initUi, because initUi starts the load whose thread posts its results
		// through this handler.
		handler = new Handler();
		initUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only while it still points at this instance, so destroying
		// an older instance after a newer one exists keeps the newer reference.
		if (mianShiLeiXing_Activity == this) {
			mianShiLeiXing_Activity = null;
		}
	}

	private void initUi() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("面试类型");
		mstlx_listview = (ListView) findViewById(R.id.mstlx_listview);
		mstlx_listview.setOnItemClickListener(this);

		all_tab_title_back_layout.setOnClickListener(this);
		// Null if the launching Intent has no such extra; the value is passed unchanged to
		// DaTi_Activity.
		dms_id = getIntent().getStringExtra("dms_id");
		System.out.println("dms_id===========>" + dms_id);
		// Runs last, after the list view and its click listener exist.
		load_zxjftype();
	}

	/**
	 * Created on the main thread as a field initializer, so messages are handled there. Message 1
	 * builds a fresh adapter from the stored rows each time; while the list is still null, nothing
	 * is bound.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MIANSHILEIXING:
				if (resultlist_mianshitileixing != null) {
					System.out.println("case:1===面试题类型====不为空====>");
					mianShiLeiXing_Adapter = new MianShiLeiXing_Adapter(
							MianShiLeiXing_Activity.this,
							resultlist_mianshitileixing);
					mstlx_listview.setAdapter(mianShiLeiXing_Adapter);

				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Shows the progress dialog, then fetches on a new thread. The synchronized lock covers only
	 * starting the thread, not the request. A null result or null or empty data closes the dialog
	 * and leaves the list untouched; an IOException shows the network error toast.
	 */
	private synchronized void load_zxjftype() {
		ProcessListDialogUtils.showProcessDialog(MianShiLeiXing_Activity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult result = JsonLoader
							.getLoader(
									"http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_mianshileixing",
									mkSearchEmployerQueryStringMap(MIANSHILEIXING),
									MianShiLeiXing_Activity.this)
							.transform1(
									QueryResultTransformer.getInstance());
					System.out.println("result===?" + result);
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						// The list field is written only inside this main-thread runnable, so the
						// handleMessage that reads it sees the assigned rows.
						MianShiLeiXing_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								ProcessListDialogUtils.closeProgressDilog();
								resultlist_mianshitileixing = result
										.getDataInfo();
								
								System.out.println("resultlist_mianshitileixing=======有数据==========获取到面试题类型=======>"
										+ resultlist_mianshitileixing);
								handler_aunt_info.sendEmptyMessage(MIANSHILEIXING);
							}
						});
					} else {
						MianShiLeiXing_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("没有得到面试题类型============》");
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}

				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(MianShiLeiXing_Activity.this);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
					System.out.println("获取面试题类型====网络异常--====》");
				}
			}
		}).start();
	}

	/**
	 * For action 1 no parameters are added, so the request carries an empty data map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int p_action) {
		Map<String, Object> requestData = new HashMap<String, Object>();
		if (p_action == MIANSHILEIXING) {
			System.out.println("＝获取面试题类型什么都不传=======>");
		}

		return mkQueryStringMap(requestData);
	}

	/**
	 * Fills a ReqProtocol with fixed header values, a random UUID request id and the current time
	 * in milliseconds, then serializes requestData into its data field. If serialization throws,
	 * the error is logged and data is set to null instead of stopping the request.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> requestData) {
		ReqProtocol protocol1 = new ReqProtocol();
		protocol1.setVersion("1.0");
		protocol1.setSign("1");
		protocol1.setDataType("json");
		protocol1.setToken("2");
		protocol1.setClientId("00000000");
		protocol1.setApiKey("1");
		protocol1.setReqId(UUID.randomUUID().toString());
		protocol1.setReqTime(new Date().getTime());
		if (requestData != null) {
			String signataure = null;
			try {
				signataure = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(requestData);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol1.setData(signataure);
		}

		return protocol1.toRequestMap();
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Posted to the main thread, so it can be called from any thread. Gravity 17 is Gravity.CENTER
	 * and duration 1 is Toast.LENGTH_LONG. The toast shows a custom TextView, and the progress
	 * dialog is closed as well.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast localToast = Toast.makeText(MianShiLeiXing_Activity.this,
						getString(R.string.app_net_error), 1);
				localToast.setGravity(17, 0, 0);
				TextView localTextView = new TextView(getApplicationContext());
				localTextView.setText(getString(R.string.app_net_error));
				localTextView.setTextColor(MianShiLeiXing_Activity.this
						.getResources().getColor(R.color.app_dark_background));
				localToast.setView(localTextView);
				localToast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Status callbacks from the loader are ignored here.
	 */
	@Override
	public void onStatus(int code, String description) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		 System.out.println("position=========>"+position);
		 // Position indexes the stored rows directly, because the adapter was built from that same
		 // list.
		 ms_type = (String) resultlist_mianshitileixing.get(position).get("CHUTI_LEIXING"); 
		 System.out.println("ms_type====CHUTI_LEIXING===>"+ms_type);
		Intent intent = new Intent(MianShiLeiXing_Activity.this, DaTi_Activity.class);
		intent.putExtra("ms_type", ms_type);
		intent.putExtra("dms_id", dms_id);
		startActivity(intent);

	}

	
}
