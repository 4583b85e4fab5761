/*
 * Shows a signed-in customer's orders in a pull-to-refresh XListView, fetched page by page from a
 * remote JSON service. onResume resets the query and the list, then calls load_my_fapiao, which
 * runs the request on a background thread and posts the outcome back through handler.
 * update_adapter appends rows and advances the query's page index only when a full page arrives;
 * onLoadMore uses that index to decide whether another request is due. handler_aunt_info switches
 * the empty-state image and text from result2's page count. result2 is written on the worker
 * thread and read on the main thread, and fapiao_list is the same list instance the adapter
 * displays.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.My_FaPiao_ListViewAdapter;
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
 * 选择开票订单页面
 */
public class MyFaPiao_Activity extends Activity implements XListView.IXListViewListener, HttpResponseListener,
		View.OnClickListener {
	/**
	 * Set in initui and cleared in onDestroy only while it still points to this instance, so a
	 * newer instance's reference survives an older one being destroyed.
	 */
	public static MyFaPiao_Activity myFaPiao_Activity;
	private XListView my_fapiao_listview;
	/**
	 * Page index of the last load started by onLoadMore; while it equals the query condition's
	 * page index, onLoadMore stops the footer instead of requesting that page again.
	 */
	private int fapiao_currentPage = 0;
	private final int MYFAPIAO = 1;
	/**
	 * Never reassigned here, so the MYFAPIAO branches in onRefresh and onLoadMore always run.
	 */
	private int refulsh_more_num = MYFAPIAO;
	private TextView title_text;
	/**
	 * While true, load_my_fapiao shows the progress dialog; it is cleared by a non-empty response
	 * or by an empty response to page 0.
	 */
	private boolean load = true;
	private TextView title_left;
	private QueryResult<Map<String, Object>> result2;
	private List<Map<String, Object>> fapiao_list = new ArrayList<Map<String, Object>>();
	private RelativeLayout all_tab_title_back_layout;
	private Session session;
	private QueryCondition my_appint_queryCondition;
	private My_FaPiao_ListViewAdapter app_adapter;
	private Handler handler;
	private ImageView img_zwsu2;
	private TextView tv_zwsu2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfapiao);
		PushAgent.getInstance(this).onAppStart();
		initui();
		// load_my_fapiao is first called from onResume, which runs after onCreate, so
		// runInMainThread finds this handler already set.
		handler = new Handler();

	}

	@SuppressLint("ResourceAsColor")
	private void initui() {
		myFaPiao_Activity = this;
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("选择开票订单");
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText("申请历史");
		title_left.setVisibility(View.VISIBLE);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		img_zwsu2 = (ImageView) findViewById(R.id.img_fapiao_zwsu);
		tv_zwsu2 = (TextView) findViewById(R.id.tv_fapiao_zwsu);
		my_fapiao_listview = (XListView) findViewById(R.id.my_fapiao_xlistview);
		my_fapiao_listview.setHeaderDividersEnabled(false); // 去掉addheaderView的上分割线
		my_fapiao_listview.setFooterDividersEnabled(false); // 去掉addfootView的下分割线
		// Loading more starts disabled; only update_adapter enables it, after a full page of rows.
		my_fapiao_listview.setPullLoadEnable(false);
		my_fapiao_listview.setPullRefreshEnable(true); // 设置可下拉刷新
		my_fapiao_listview.setXListViewListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);
		app_adapter = new My_FaPiao_ListViewAdapter(myFaPiao_Activity, fapiao_list);
		my_fapiao_listview.setAdapter(app_adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		fapiao_currentPage = 0;
		my_fapiao_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// No request is made without a customer id, because mkSearchEmployerQueryStringMap
		// dereferences session.getUserCustomer().getId().
		if (session != null) {
			if (session.getUserCustomer() != null) {
				if (session.getUserCustomer().getId() != null) {
					// A fresh query condition restarts paging at index 0, and the list is emptied
					// so returning to this screen reloads from the first page.
					my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
					load = true;
					fapiao_list.clear();
					app_adapter.clear(fapiao_list);
					load_my_fapiao();
				}
			}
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
		if (myFaPiao_Activity == this) {
			myFaPiao_Activity = null;
		}
	}

	/**
	 * The synchronized lock covers only starting the thread; the request itself runs outside it.
	 */
	private synchronized void load_my_fapiao() {
		img_zwsu2.setVisibility(View.INVISIBLE);
		tv_zwsu2.setVisibility(View.INVISIBLE);
		if (load)
			ProcessListDialogUtils.showProcessDialog(myFaPiao_Activity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Blocking network call on the worker thread; the query map is built here from
					// my_appint_queryCondition's page index at that moment.
					result2 = JsonLoader
							.getLoader("https://www.app-service.example/wcfyonghu/appdatacustomer.svc/i_g_wodedingdan",
									mkSearchEmployerQueryStringMap(MYFAPIAO),
									MyFaPiao_Activity.this).transform(QueryResultTransformer.getInstance());
					if (result2 != null && result2.getDataInfo() != null && !result2.getDataInfo().isEmpty()) {
						MyFaPiao_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								List<Map<String, Object>> dataList = result2.getDataInfo();
								// A page-0 response replaces the old rows; responses to later
								// pages are appended.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									if (fapiao_list.size() > 0 && fapiao_list != null) {
										fapiao_list.clear();
									}
								}
								load = false;
								// Message 3 hides the empty-state views and re-enables pull
								// refresh when result2 reports at least one page.
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(MYFAPIAO, dataList);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						// Null or empty data: for page 0 the progress dialog closes and message 2
						// may show the empty state; for a later page the footer stops and further
						// loading is disabled.
						MyFaPiao_Activity.this.runInMainThread(new Runnable() {

							@Override
							public void run() {
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(2);
									if (fapiao_list.size() > 0 && fapiao_list != null) {
										fapiao_list.clear();
									}
								} else {
									my_fapiao_listview.setPullLoadEnable(false);
									myOnLoad(MYFAPIAO);
								}
							}
						});

					}
				} catch (IOException e) {
					// On IOException pull refresh is switched off; among these methods, only
					// message 3 after a later non-empty response turns it back on.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(MyFaPiao_Activity.this);
							ProcessListDialogUtils.closeProgressDilog();
							my_fapiao_listview.setPullRefreshEnable(false);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Example: page index 0 with 10 rows returned adds them, refreshes the adapter, stops the
	 * header, enables load-more and advances the page index; a later response of 7 rows is
	 * appended and disables load-more without advancing.
	 */
	private void update_adapter(int MYAPPOINT, List<Map<String, Object>> dataList) {
		if (MYAPPOINT == MYFAPIAO) {
			if (dataList != null && dataList.size() > 0) {
				fapiao_list.addAll(dataList);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(fapiao_list);
					myOnLoad(MYFAPIAO);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				// 10 matches the pageSize sent in mkSearchEmployerQueryStringMap, so a shorter
				// page is taken as the last one.
				if (dataList.size() < 10) {
					my_fapiao_listview.setPullLoadEnable(false);
				} else {
					my_fapiao_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				my_fapiao_listview.setPullLoadEnable(false);
				myOnLoad(MYFAPIAO);
			}
		}
	}

	private void myOnLoad(int mywait) {
		if (mywait == MYFAPIAO) {
			// Both the header refresh and the footer load-more indicators are stopped, and the
			// header shows the current time formatted as time only.
			my_fapiao_listview.stopRefresh();
			my_fapiao_listview.stopLoadMore();
			String dateTime = DateUtils.formatDateTime(MyFaPiao_Activity.this, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			my_fapiao_listview.setRefreshTime(dateTime);

		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the main thread's
	 * looper.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// Message 2 shows the empty-state image and text and disables both pull gestures
				// when there is no result or the result reports zero pages.
				if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
					img_zwsu2.setVisibility(View.VISIBLE);
					tv_zwsu2.setVisibility(View.VISIBLE);
					my_fapiao_listview.setPullRefreshEnable(false);
					my_fapiao_listview.setPullLoadEnable(false);
				}
				break;
			case 3:
				if (result2 != null) {
					if (result2.getPageInfo().getPageCount() > 0) {
						img_zwsu2.setVisibility(View.GONE);
						tv_zwsu2.setVisibility(View.GONE);
						my_fapiao_listview.setPullRefreshEnable(true);
					}
				}
				break;
			}
		}

	};

	private Map<String, String> mkSearchEmployerQueryStringMap(int appwait) {
		Map<String, Object> data = new HashMap<String, Object>();
		if (appwait == MYFAPIAO) {
			// When Util.isEmpty reports the page index as empty, page 0 is requested; the page
			// size is 10 either way.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				data.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
				data.put("pageSize", 10);
			} else {
				data.put("currentPage", 0);
				data.put("pageSize", 10);
			}
			// The customer id is sent with fixed filter values.
			data.put("id", session.getUserCustomer().getId());// 用户id
			data.put("dingdanleixing", 6);
			data.put("zhuangtai", "已支付");
			data.put("fapiaoshenqingzhuantai", "未申请");// 未申请
		}
		return mkQueryStringMap(data);

	}

	/**
	 * Wraps the payload as JSON in a ReqProtocol envelope with fixed fields, a random UUID request
	 * id and the current time in milliseconds; if serialization fails the error is logged and the
	 * data is set to null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		if (data != null) {
			String dataString = null;
			try {
				dataString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("worker_app", "query string data encode error", e);
			}
			req.setData(dataString);

		}

		return req.toRequestMap();
	}

	/**
	 * Callable from any thread once onCreate has set handler.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			// The title back area and the system back key both call MainActivity.reset(2).
			MainActivity.reset(2);
			break;
		case R.id.title_left:
			// This activity is not finished, so onResume reloads the list on return.
			startActivity(new Intent(myFaPiao_Activity, FaPiaoLiShi_Activity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onStatus(int code, String msg) {
	}

	@Override
	public void onRefresh() {
		if (refulsh_more_num == MYFAPIAO) {
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			fapiao_currentPage = 0;
			my_fapiao_listview.setPullLoadEnable(false);
			load_my_fapiao();
		}
	}

	@Override
	public void onLoadMore() {
		if (refulsh_more_num == MYFAPIAO) {
			// Example: after page 0 returned 10 rows the index is ahead of fapiao_currentPage 0,
			// so the next page is requested; if it is not ahead, the footer just stops.
			if (fapiao_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
				fapiao_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
				load_my_fapiao();
			} else
				myOnLoad(MYFAPIAO);
		}
	}

	/**
	 * Like the IOException path, but the toast shows a custom centred TextView colored with
	 * app_dark_background.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(MyFaPiao_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView take_order_error_text = new TextView(getApplicationContext());
				take_order_error_text.setText(getString(R.string.app_net_error));
				take_order_error_text.setTextColor(MyFaPiao_Activity.this.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(take_order_error_text);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				my_fapiao_listview.setPullRefreshEnable(false);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MainActivity.reset(2);
	}
}
