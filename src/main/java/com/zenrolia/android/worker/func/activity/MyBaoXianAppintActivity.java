/*
 * Shows the logged-in customer's insurance appointments in a pull-to-refresh list, fetching pages
 * of ten from a remote service on a background thread. onResume and onRefresh restart paging and
 * start a load. onLoadMore asks for the next page only when the page index has moved past the last
 * one requested. Each load takes a sequence number, and its result is posted back to the main
 * thread, where stale replies are dropped and the shared list is cleared or appended. A second
 * Handler then shows or hides the empty-state views.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyBaoXian_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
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
 * func: 保险预约界面
 * 
 */

public class MyBaoXianAppintActivity extends Activity implements
		XListView.IXListViewListener, HttpResponseListener {

	private XListView mybaoxian_appoint_listview;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	private MyBaoXian_ListViewAdapter baoxian_adapter;
	/**
	 * Never reassigned here and equal to my_baoxian, so the branches in onRefresh and onLoadMore
	 * always run.
	 */
	private int refulsh_more_num = 1;
	private QueryCondition my_appint_queryCondition;
	private Handler handler;
	/**
	 * Page index last handed to a load-more request; onLoadMore compares it with the query
	 * condition's index so each page is requested once.
	 */
	private int compact_currentPage = 0;
	/**
	 * Same list instance given to the adapter in initui; it is cleared for a first page and
	 * appended for later pages.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();// 保险预约信息集合
	private MyBaoXianAppintActivity mybaoxianappint_activity;
	private boolean loading_compact = true;// 标志变量
	private Session session;
	/**
	 * Mark passed between the load, adapter and stop-refresh helpers; each acts only when it
	 * equals this value.
	 */
	private final int my_baoxian = 1;
	/**
	 * Last reply accepted by a load; handler_aunt_info reads it to choose the empty or filled
	 * state.
	 */
	private QueryResult<Map<String, Object>> result;
	private ImageView img_baoxian_zwsu;// 没有预约信息
	private TextView tv_baoxian_zwsu;// 没有预约信息显示
	private Button btn_qgm_bx;// 前去买保险按钮
	/**
	 * Shows the blocking progress dialog only until the first reply arrives; onResume does not
	 * reset it, so later loads rely on the list's own indicators.
	 */
	private boolean load = true;;
	/**
	 * Raised by each load; a reply carrying an older number is ignored.
	 */
	private int load_seq = 0;// 当前加载序号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybaoxianappint);
		PushAgent.getInstance(this).onAppStart();
		mybaoxianappint_activity = this;
		initui();
		// Created on the main thread, so runInMainThread and the error path post their work to the
		// UI thread.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onCreate==========>");
	}

	private void initui() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.mydata_my_baoxian));// 设置标题
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyBaoXianAppintActivity.this.finish();
				MainActivity.reset(2);
			}
		});

		img_baoxian_zwsu = (ImageView) findViewById(R.id.img_baoxian_zwsu);// 没有预约信息
		tv_baoxian_zwsu = (TextView) findViewById(R.id.tv_baoxian_zwsu);// 没有预约信息显示
		btn_qgm_bx = (Button) findViewById(R.id.btn_qgm_bx);// 前去买保险按钮
		mybaoxian_appoint_listview = (XListView) findViewById(R.id.my_baoxian_appint_xlistview);
		mybaoxian_appoint_listview.setHeaderDividersEnabled(false);// 去掉上分割线
		mybaoxian_appoint_listview.setFooterDividersEnabled(false);// 去掉下分割线
		// Load-more stays off until update_adapter receives a full page of ten.
		mybaoxian_appoint_listview.setPullLoadEnable(false);
		mybaoxian_appoint_listview.setPullRefreshEnable(true);
		mybaoxian_appoint_listview.setXListViewListener(this);// 上拉加载下拉刷新
		baoxian_adapter = new MyBaoXian_ListViewAdapter(
				mybaoxianappint_activity, allappointment_list);
		mybaoxian_appoint_listview.setAdapter(baoxian_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Hides the empty-state views and resets the page tracking before the login check, so a
		// logged-out user sees a blank list.
		img_baoxian_zwsu.setVisibility(View.INVISIBLE);
		tv_baoxian_zwsu.setVisibility(View.INVISIBLE);
		btn_qgm_bx.setVisibility(View.INVISIBLE);
		compact_currentPage = 0;
		mybaoxian_appoint_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session == null || session.getUserCustomer() == null
				|| session.getUserCustomer().getId() == null) {
			// 用户未登录
			return;
		}
		
		// A fresh query condition replaces the advanced one, so paging starts over on every
		// resume.
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		loading_compact = true;
		allappointment_list.clear();
		baoxian_adapter.clear(allappointment_list);
		load_my_baoxian();//加载数据
		System.out.println("onResume===========>");
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause===========>");
	}

	private synchronized void load_my_baoxian() {
		img_baoxian_zwsu.setVisibility(View.INVISIBLE);
		tv_baoxian_zwsu.setVisibility(View.INVISIBLE);
		btn_qgm_bx.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(mybaoxianappint_activity);
		}

		// Example: onResume starts load 1 and a pull-to-refresh starts load 2 before load 1
		// replies; load 1's runnable sees 1 != 2 and returns without touching the list.
		final int seq = ++load_seq;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodebaoxian",
							mkSearchEmployerQueryStringMap(my_baoxian),
							mybaoxianappint_activity).transform(QueryResultTransformer.getInstance());
					// A null reply, null data and an empty list are all treated as no data.
					if (loaded == null || loaded.getDataInfo() == null
							|| loaded.getDataInfo().isEmpty()) {//如果size为0则返回
						mybaoxianappint_activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								if (seq != load_seq) {
									return;
								}
								result = loaded;
								// On the first page an empty reply empties the list and shows the
								// empty state; on later pages it only stops the refresh and
								// load-more indicators.
								if (my_appint_queryCondition.getPageInfo()
										.getPageIndex() == 0) {
									load = false;
									loading_compact = true;// 数据加载完毕
									ProcessListDialogUtils.closeProgressDilog();
									// Queued for after this runnable, so the handler sees the
									// result assigned just above.
									handler_aunt_info.sendEmptyMessage(1);// 没有预约数据
									if (allappointment_list.size() > 0
											&& allappointment_list != null) {
										allappointment_list.clear();
										baoxian_adapter.clear(allappointment_list);
									}									
								}
								myOnLoad(my_baoxian);
							}
						});
					} else {
						mybaoxianappint_activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								if (seq != load_seq) {
									return;
								}
								result = loaded;
								loading_compact = false;									
								List<Map<String, Object>> appointment_list = result.getDataInfo();
								// A first-page reply replaces the list; later pages are appended
								// by update_adapter.
								if (my_appint_queryCondition.getPageInfo()
										.getPageIndex() == 0) {
									// 首页从新刷新所有集合
									if(allappointment_list.size()>0 && allappointment_list != null){
										allappointment_list.clear();
									}
								}							
								load = false;
								// The message is queued, so update_adapter runs before the views
								// are switched.
								handler_aunt_info.sendEmptyMessage(2);// 有预约信息
								update_adapter(my_baoxian, appointment_list);//更新adapter
								ProcessListDialogUtils.closeProgressDilog();
							}
						});

					}

				} catch (IOException e) {
					// Pull-to-refresh stays off after a network error until a later reply with
					// data reaches message 2, which turns it back on.
					handler.post(new Runnable() {

						@Override
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(mybaoxianappint_activity);
							ProcessListDialogUtils.closeProgressDilog();
							mybaoxian_appoint_listview.setPullRefreshEnable(false);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 添加预约信息更新Adapter
	 * @param mark
	 * @param appointment_list
	 */
	private void update_adapter(int mark,List<Map<String, Object>> appointment_list){
		// Appends a page, refreshes the adapter, and decides whether another page may exist.
		if(mark == my_baoxian){
			if (appointment_list == null || appointment_list.size() <= 0) {
				// 更新失败
				mybaoxian_appoint_listview.setPullLoadEnable(false);
				myOnLoad(my_baoxian);
				return;
			} else {
				// 更新数据
				allappointment_list.addAll(appointment_list);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {// 首次加载刷新数据
					baoxian_adapter.notifyDataSetChanged();
					baoxian_adapter.update(allappointment_list);
					myOnLoad(my_baoxian);
				} else {
					baoxian_adapter.notifyDataSetChanged();
					myOnLoad(my_baoxian);
				}
				
				// Page size is ten. A reply of 10 rows turns load-more on and advances the page
				// index; a reply of 5 ends paging. If there are exactly 10 rows, the next request
				// returns nothing and takes the empty branch on a later page.
				if (appointment_list.size() < 10) {// 到了最后一页
					mybaoxian_appoint_listview.setPullLoadEnable(false);
				} else {
					mybaoxian_appoint_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			}
		}
	}
	
	/**
	 * Ends both indicators and stamps the header with the current time of day.
	 */
	private void myOnLoad(int mark) {//停止刷新
		if(mark == my_baoxian){
			mybaoxian_appoint_listview.stopRefresh();
			mybaoxian_appoint_listview.stopLoadMore();
			String time_refresh = DateUtils.formatDateTime(
					mybaoxianappint_activity, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			mybaoxian_appoint_listview.setRefreshTime(time_refresh);
		}
	}

	/**
	 * Builds the paging parameters plus the user id. Callers must have passed the login check,
	 * since the session is read without a null test.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int mark) {
		Map<String, Object> queryParamMap = new HashMap<String, Object>();
		if (mark == my_baoxian) {//查询最新预约信息
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
					.getPageIndex())) {
				queryParamMap.put("currentPage",
						my_appint_queryCondition.getPageInfo().getPageIndex());
				// Matches the ten-row last-page test in update_adapter.
				queryParamMap.put("pageSize", 10);
			} else {
				queryParamMap.put("currentPage", 0);
				queryParamMap.put("pageSize", 10);
			}
			//插入userid 				
			queryParamMap.put("id", session.getUserCustomer().getId());
		}
		return mkQueryStringMap(queryParamMap);
	}

	/**
	 * Wraps the parameters in a request envelope with fixed fields, a random request id and the
	 * current time. The parameters go in as a JSON string.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> queryParamMap) {
		ReqProtocol queryReq = new ReqProtocol();
		queryReq.setVersion("1.0");
		queryReq.setSign("1");
		queryReq.setDataType("json");
		queryReq.setToken("2");
		queryReq.setClientId("00000000");
		queryReq.setApiKey("1");
		queryReq.setReqId(UUID.randomUUID().toString());
		queryReq.setReqTime(new Date().getTime());

		if (queryParamMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(queryParamMap);
			} catch (IOException ioe) {
				// If encoding fails, data is left null and the request is still built.
				Log.e("zenrolia", "query string data encode error", ioe);
			}
			queryReq.setData(data);
		}
		return queryReq.toRequestMap();
	}

	/**
	 * Lets the loader thread hand UI work to the handler made in onCreate.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	@Override
	public void onRefresh() {
		if (session == null || session.getUserCustomer() == null
				|| session.getUserCustomer().getId() == null) {
			// 用户未登录
			myOnLoad(my_baoxian);
			return;
		}
		// Restarts from a default query condition and turns load-more off until the reply decides
		// whether more pages exist.
		if (refulsh_more_num == my_baoxian) {
			my_appint_queryCondition = QueryCondition
					.makeDefaultQueryCondition();
			compact_currentPage = 0;
			mybaoxian_appoint_listview.setPullLoadEnable(false);
			load_my_baoxian();
		}
	}

	@Override
	public void onLoadMore() {
		if (refulsh_more_num == my_baoxian) {
			// The page index only passes compact_currentPage after update_adapter calls nextPage.
			// A second swipe before the reply arrives finds them equal and just stops the
			// indicator.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo()
					.getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo()
						.getPageIndex();
				load_my_baoxian();
			} else {
				myOnLoad(my_baoxian);
			}

		}
	}

	/**
	 * Required by HttpResponseListener; nothing here reacts to status callbacks.
	 */
	@Override
	public void onStatus(int status, String message) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MainActivity.reset(2);
	}

	/**
	 * Uses a plain TextView as the centered toast view. It also closes the progress dialog and
	 * turns pull-to-refresh off, like the loader's error path.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(
						mybaoxianappint_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(mybaoxianappint_activity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(v);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				mybaoxian_appoint_listview.setPullRefreshEnable(false);
			}
		});
	}

	/**
	 * Built when the activity is constructed on the main thread. Message 1 shows the empty-state
	 * image and text; message 2 hides them and turns pull-to-refresh back on.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 没有数据
				// A null result also counts as empty, so a failed or null reply on the first page
				// shows the empty state.
				if (result == null
						|| result.getPageInfo().getPageCount() == 0) {
					img_baoxian_zwsu.setVisibility(View.VISIBLE);
					tv_baoxian_zwsu.setVisibility(View.VISIBLE);
					btn_qgm_bx.setVisibility(View.GONE);
					mybaoxian_appoint_listview.setPullRefreshEnable(false);
					mybaoxian_appoint_listview.setPullLoadEnable(false);
					System.out.println("case1:====>没有数据");
					btn_qgm_bx.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									mybaoxianappint_activity,
									BaoXian_Activity.class);// 跳转到提交保险界面
							mybaoxianappint_activity.startActivity(intent);
							mybaoxianappint_activity.finish();
						}
					});

				}
				break;
			case 2:// 有数据
				if (result != null) {
					// Nothing is switched when the reply reports zero pages.
					if (result.getPageInfo().getPageCount() > 0) {
						img_baoxian_zwsu.setVisibility(View.GONE);
						tv_baoxian_zwsu.setVisibility(View.GONE);
						btn_qgm_bx.setVisibility(View.GONE);
						mybaoxian_appoint_listview.setPullRefreshEnable(true);
						System.out.println("case2:====>有数据");
					}
				}
				break;

			default:
				break;
			}

		};
	};

}
