/*
 * Loads the insurance fee options from the server and shows them in a list for the user to pick
 * from. onCreate keeps the instance in a static field, creates a main-thread Handler, then initUi
 * wires the views and calls load_zxjftype. load_zxjftype shows a progress dialog and requests the
 * list on a worker thread, with the query built by mkSearchEmployerQueryStringMap and wrapped by
 * mkQueryStringMap. Results are posted back through handler, stored in resultlist_baoxian, and a
 * BAOXIAN message to handler_aunt_info builds the adapter. The success, null or empty result, and
 * IOException paths each close the progress dialog.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.BaoXian_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaoXian_Activity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,HttpResponseListener{

	private String leixing;
	/**LISTVIEW*/		
	private ListView bx_listview; 
	/**适配器*/
	private BaoXian_ListViewAdapter baoxian_adapter;
	private Map<String, Object> map;
	/**
	 * Set in onCreate to the newest instance; the worker thread and the adapter use it as the
	 * Context and to reach runInMainThread.
	 */
	public static BaoXian_Activity baoXian_Activity;
	/**保险费请求*/
	private final int BAOXIAN =1;
	/**提示MESSAGE*/
	private String message;
	private Handler handler;
	/**保险费类型*/
	private List<Map<String, Object>> resultlist_baoxian;
	/**自定义标题*/
	private TextView title_text;
	private String baoxianactivity;
	/**返回按钮*/
	private RelativeLayout all_tab_title_back_layout;
	/**ERROR*/
	private TextView toast_error;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxian);
		baoXian_Activity =this;
		// Created on the main thread, so every runnable posted to it runs on the UI thread; it
		// must exist before load_zxjftype, whose callbacks post through it.
		handler=new Handler();
		initUi();
	}
	/**初始化控件*/
	private void initUi() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("选择保险");
		toast_error = (TextView) findViewById(R.id.toast_error);
		bx_listview  = (ListView) findViewById(R.id.bx_listview);
		bx_listview.setOnItemClickListener(BaoXian_Activity.this);
		all_tab_title_back_layout.setOnClickListener(BaoXian_Activity.this);
		
		// Passed unchanged to the adapter; null when the caller set no such extra.
		baoxianactivity=getIntent().getStringExtra("baoxianactivity");
		System.out.println("baoxianactivity=========="+"保险界面=======>"+baoxianactivity);
		load_zxjftype();
	}
	/**保险费类型*/
	private synchronized void load_zxjftype(){
		// The dialog is shown before the thread starts, and each branch below closes it again on
		// the main thread.
		ProcessListDialogUtils.showProcessDialog(baoXian_Activity);
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking request on the worker thread; transform turns the response body
					// into a QueryResult.
					final QueryResult result = JsonLoader
							.getLoader(
									"http://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_g_chuzhiliebiao",
									mkSearchEmployerQueryStringMap(BAOXIAN),
									baoXian_Activity).transform(
									QueryResultTransformer.getInstance());

							// A null result or an empty data list takes the else branch, which
							// only closes the dialog, so the list stays without an adapter.
							if (result != null &&!result.getDataInfo().isEmpty()) {
								baoXian_Activity.runInMainThread(new Runnable() {
									public void run() {
										ProcessListDialogUtils.closeProgressDilog();
										// Assigned on the main thread before the message is sent,
										// so handleMessage always finds it set.
										resultlist_baoxian = result.getDataInfo();
										System.out.println("resultlist_baoxian=======有数据==========获取到保险数据=======>"+resultlist_baoxian);
										handler_aunt_info.sendEmptyMessage(BAOXIAN);
									}
								});
							} else {
								baoXian_Activity.runInMainThread(new Runnable() {
									public void run() {
										System.out.println("没有得到保险费============》");
										ProcessListDialogUtils.closeProgressDilog();
									}
								});
							}
						} catch (IOException e) {
							// UI calls must not run on the worker thread, so the network-error
							// toast and dialog close are posted to the main thread.
							handler.post(new Runnable() {
								public void run() {
									NetWorkUtil.showNetworkErrorToast(baoXian_Activity);
									ProcessListDialogUtils.closeProgressDilog();
								}
							});
							System.out.println("获取买家列表====网络异常--===="+"》");
						}
			}
		}).start();
		
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch the ListView.
	 */
	private Handler handler_aunt_info=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BAOXIAN:
				if(resultlist_baoxian!=null){
				System.out.println("case:1=======不为空====>");
				// A new adapter on each BAOXIAN message replaces whatever the list showed before.
				baoxian_adapter = new BaoXian_ListViewAdapter(baoXian_Activity,resultlist_baoxian,baoxianactivity);
				bx_listview.setAdapter(baoxian_adapter); }
				break;
			case 2:
				
				break;
			}
		}	
	};
	
	/** 保险费查询参数 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int get) {
		// Only get == BAOXIAN adds the leixing entry; any other value leaves the data map empty.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		if (get == BAOXIAN) {
			System.out.println("＝＝传参＝获取下单信息====>");
			dataMap.put("leixing", "保险费");
			
		}
		return mkQueryStringMap(dataMap);
	}
	
	/** 构造请求参数 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Every field is fixed except reqId and reqTime: each call gets a new random UUID and the
		// current time in epoch milliseconds.
		ReqProtocol rp = new ReqProtocol();
		rp.setVersion("1.0");
		rp.setSign("1");
		rp.setDataType("json");
		rp.setToken("2");
		rp.setClientId("00000000");
		rp.setApiKey("1");
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				// If encoding fails, jsonData stays null and the request is still built with null
				// data.
				Log.e("appworker", "query string data encode error", e);
			}

			rp.setData(jsonData);
		}

		return rp.toRequestMap();
		
	}
	
	@Override
	public void onStatus(int statusCode, String message) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		System.out.println("arg2========>"+position);
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.all_tab_title_back_layout:
			baoXian_Activity.finish();
			break;
		}
	}
	
	/**
	 * Safe to call from any thread; the runnable runs later on the main thread even when called
	 * from it.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	
	/**
	 * 显示ERROE到页面
	 * @param message
	 */
	public void toastError(String message) {
				// Touches views, so call it on the main thread; the Handler made here uses the
				// calling thread's looper.
				toast_error.setText(message);
				toast_error.setVisibility(View.VISIBLE);
				// The label hides 2000 ms after each call, so a second call 1500 ms after the
				// first is hidden 500 ms later by the first timer.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						toast_error.setVisibility(View.GONE);
					}
				}, 2000);
	}
	
	/** 提示网络错误 */
	public void showNetworkErrorToast() {
		// Uses a custom TextView as the toast view so the text color can be set, and also closes
		// the progress dialog.
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(
						baoXian_Activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(baoXian_Activity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
