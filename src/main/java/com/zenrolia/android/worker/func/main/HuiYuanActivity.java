/*
 * Builds the membership package page from three parts: a title bar with back and package-note
 * buttons, a list backed by HuiYuan_Adapter, and a note area filled by a fragment transaction. In
 * onCreate, loadTaoCan shows the shared list loading dialog and fetches the package rows on a
 * worker thread, using a request map from mkQueryStringMap. It posts the outcome back through a
 * Handler made on the main thread, where the dialog is closed and the adapter updated. The
 * title-left button swaps the note area for the package note and adds that step to the back stack.
 */
package com.zenrolia.android.worker.func.main;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Instructions_HuiYuan_Activity;
import com.zenrolia.android.worker.func.activity.TaoCanShuoMing_Activity;
import com.zenrolia.android.worker.func.adapter.HuiYuan_Adapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.BaseActivity;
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
 * 会员套餐：套餐列表（点“充值”由 HuiYuan_Adapter 下单并进入支付），下面是页面说明，右上角看套餐说明。
 */
public class HuiYuanActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener {

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, title_left;
	private ListView hy_listview;
	private HuiYuan_Adapter adapter;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_pay_huiyuan);
		PushAgent.getInstance(this).onAppStart();
		// Created on the main thread, so runnables that the worker posts here run where views may
		// be touched.
		handler = new Handler();

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("会员套餐");
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText("套餐说明");
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);

		hy_listview = (ListView) findViewById(R.id.hy_listview);
		// Starts with no rows. Rows arrive only through update after the fetch.
		adapter = new HuiYuan_Adapter(this, null);
		hy_listview.setAdapter(adapter);
		// Fills the note area once. A title-left click replaces this content later.
		getSupportFragmentManager().beginTransaction().add(R.id.hy_shuoming, new Instructions_HuiYuan_Activity()).commit();

		loadTaoCan();
	}

	/** 取会员套餐列表 */
	private void loadTaoCan() {
		// Shown before the worker starts. The success path and the IOException path each post
		// closeProgressDilog.
		ProcessListDialogUtils.showProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("leixing", "会员套餐");
				try {
					// A raw QueryResult, so getDataInfo still gives the list of maps that the
					// adapter takes.
					final QueryResult result = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_chuzhiliebiao",
							mkQueryStringMap(params), HuiYuanActivity.this).transform(QueryResultTransformer.getInstance());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// A null result or a null row list leaves the current rows as they
							// are, and only the dialog is closed.
							if (result != null && result.getDataInfo() != null) {
								adapter.update(result.getDataInfo());
							}
						}
					});
				} catch (IOException e) {
					// A failed fetch closes the dialog and shows the network error toast, and the
					// list keeps what it had.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(HuiYuanActivity.this);
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			// 套餐说明换到说明区，返回键回到页面说明
			getSupportFragmentManager().beginTransaction().replace(R.id.hy_shuoming, new TaoCanShuoMing_Activity())
					.addToBackStack(null).commit();
			break;
		}
	}

	/**
	 * Fills the envelope's fixed fields, a new random reqId and the current time in milliseconds.
	 * It puts the JSON text of datas into data and returns the flat map. For loadTaoCan, data is
	 * an object with the single key leixing.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> datas) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		try {
			reqProtocol.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(datas));
		} catch (IOException e) {
			// On an encoding error data stays null, and the returned map still carries the other
			// eight fields.
			Log.e("zenrolia", "query string data encode error", e);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so each visit to this page is reported
		// as a resume and pause pair.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * This page takes no action here, and fetch outcomes are handled inside loadTaoCan.
	 */
	@Override
	public void onStatus(int status, String msg) {
	}
}
