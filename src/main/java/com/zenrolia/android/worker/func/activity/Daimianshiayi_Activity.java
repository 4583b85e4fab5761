/*
 * Shows a pull-to-refresh list of records with status "待面试" for the logged-in customer, loaded ten
 * rows per page. onCreate wires the views and starts the first request only when the session holds
 * a user id. LoadDaiMianShi runs the HTTP call on a worker thread, stores the response in the
 * shared result field and posts the list changes back to the main thread. updateListView appends
 * the rows and moves the page index forward only after a full page. handler_aunt_info shows or
 * hides the empty-state image and text based on the page count in result.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Daimianshiayi_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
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
 * 待面试阿姨列表
 * 
 */
public class Daimianshiayi_Activity extends Activity implements
		XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener {

	/**
	 * This is set in onCreate and cleared in onDestroy while it still refers to that instance.
	 */
	public static Daimianshiayi_Activity daimianshiayi_Activity;
	private TextView title_text, title_left;
	private RelativeLayout all_tab_title_back_layout;
	private XListView DaimianshiayiListView;
	private Daimianshiayi_Adapter daimianshiayi_Adapter;
	private Handler handler;
	/**
	 * When true, the next request shows the progress dialog; the first main-thread response sets
	 * it to false, so refreshes and load-more run without the dialog.
	 */
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private QueryCondition queryCondition;
	/**
	 * Backing list shared with the adapter; it is cleared when a page-0 response arrives and
	 * appended to otherwise, and it is changed only on the main thread.
	 */
	private List<Map<String, Object>> daimianshiayi_list = new ArrayList<Map<String, Object>>();
	/**
	 * Page index last requested through load-more; comparing it with the query condition's index
	 * stops the same page from being requested twice.
	 */
	private int currentPage = 0;
	/**
	 * Written by the worker thread in LoadDaiMianShi, then read by the posted runnables and by
	 * handler_aunt_info on the main thread.
	 */
	private QueryResult<Map<String, Object>> result;
	private Session session;
	private ImageView img_zwsu;
	private TextView tv_zwsu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daimianshiayi);

		/** 友盟推送推送App启动时调用，(必须在msgpush.onResume调用之前) */
		PushAgent msg_push = PushAgent.getInstance(Daimianshiayi_Activity.this);
		msg_push.onAppStart(); // 必须

		daimianshiayi_Activity = this;
		handler = new Handler();
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout); // 返回按钮
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Daimianshiayi_Activity.this.finish();
			}
		});
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.daimianshiayi_title));
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		img_zwsu.setVisibility(View.GONE);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		tv_zwsu.setVisibility(View.GONE);
		title_left = (TextView) this.findViewById(R.id.title_left);
		title_left.setVisibility(View.VISIBLE);
		title_left.setText("面试历史");
		title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("跳转到面试历史=======>");
				Intent intent = new Intent(Daimianshiayi_Activity.this,
						MianShiLiShi_Activity.class);
				startActivity(intent);
			}
		});

		DaimianshiayiListView = (XListView) this
				.findViewById(R.id.daimianshi_listview);
		DaimianshiayiListView.setOnItemClickListener(Daimianshiayi_Activity.this);
		DaimianshiayiListView.setHeaderDividersEnabled(false);
		DaimianshiayiListView.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView receives a full page of 10 rows.
		DaimianshiayiListView.setPullLoadEnable(false);
		DaimianshiayiListView.setPullRefreshEnable(true);
		DaimianshiayiListView.setXListViewListener(Daimianshiayi_Activity.this);

		daimianshiayi_Adapter = new Daimianshiayi_Adapter(daimianshiayi_Activity,
				daimianshiayi_list);
		DaimianshiayiListView.setAdapter(daimianshiayi_Adapter);
		currentPage = 0;
		DaimianshiayiListView.setPullLoadEnable(false);

		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a user id, no query condition is created and no request is made; onRefresh then
		// only stops the header through its null check.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
			queryCondition.resetPageInfo();
			load = true;
			// 请求接口
			LoadDaiMianShi();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.e("onResume============>", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (daimianshiayi_Activity == this) {
			daimianshiayi_Activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		if (queryCondition == null) {
			myOnLoad();
			return;
		}
		// Resetting to page 0 makes the response replace the list rather than append to it.
		queryCondition.resetPageInfo();
		currentPage = 0;
		DaimianshiayiListView.setPullLoadEnable(false);
		LoadDaiMianShi();
	}

	@Override
	public void onLoadMore() {
		// Say a full first page advanced the index to 1: currentPage 0 is less than 1, so page 1
		// is requested and currentPage becomes 1. A second pull before that response arrives finds
		// 1 < 1 false and only stops the footer.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadDaiMianShi();
		} else {
			myOnLoad();
		}
	}

	/**
	 * 请求接口加载数据
	 */
	private synchronized void LoadDaiMianShi() {
		// Only the first load shows the blocking dialog; later loads rely on the list's own header
		// and footer indicators.
		if (load) {
			ProcessListDialogUtils.showProcessDialog(Daimianshiayi_Activity.this);
		}
		isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking network call, so it must stay on this worker thread; the query map
					// is built from the current page index at the moment of the call.
					result = JsonLoader
							.getLoader(
									"http://www.housekeeping-app.example/wcfyonghu/appdatacustomer.svc/i_g_mianshiayiliebiao",
									mkSearchEmployerQueryStringMap(),Daimianshiayi_Activity.this)
							.transform(QueryResultTransformer.getInstance());
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						hasMore = true;
						Daimianshiayi_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Page index 0 means a first load or a refresh, so old rows are
								// dropped before the new ones are appended.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (daimianshiayi_list.size() > 0
											&& daimianshiayi_list != null) {
										daimianshiayi_list.clear();
									}
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(result);
							}
						});
					} else {
						hasMore = false;
						// An empty result on a later page sets hasMore and ends load-more. The
						// empty-state view and the list clearing apply only to page 0.
						if (queryCondition.getPageInfo().getPageIndex() == 0) {
							Daimianshiayi_Activity.this
									.runInMainThread(new Runnable() {
										@Override
										public void run() {
											if (queryCondition.getPageInfo()
													.getPageIndex() == 0) {
												load = false;
												// Message 2 shows the empty-state views and turns
												// off both pull gestures when result is null or
												// reports zero pages.
												handler_aunt_info.sendEmptyMessage(2);
												if (daimianshiayi_list.size() > 0
														&& daimianshiayi_list != null) {
													daimianshiayi_list.clear();
												}
												daimianshiayi_Adapter
														.notifyDataSetChanged();
												ProcessListDialogUtils
														.closeProgressDilog();
											}
										}
									});
						} else {
							Daimianshiayi_Activity.this
									.runInMainThread(new Runnable() {
										@Override
										public void run() {
											DaimianshiayiListView.setPullLoadEnable(false);
											myOnLoad();
										}
									});
						}
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading "
									+ getString(R.string.search_employer_data_url),
							e);
					// Network failure: on the main thread this shows the error toast, closes the
					// dialog and turns off both pull gestures.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(Daimianshiayi_Activity.this);
							ProcessListDialogUtils.closeProgressDilog();
							DaimianshiayiListView.setPullRefreshEnable(false);
							DaimianshiayiListView.setPullLoadEnable(false);
						}
					});
				} finally {
					// Runs after success and after failure. Both handlers post to the main looper,
					// so message 3 is handled after any runnable posted above; it hides the empty
					// state again when the page count is above zero.
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(3);
				}
			}

		}).start();
	}

	/**
	 * 更新列表显示数据内容
	 * 
	 * @param result
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			daimianshiayi_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					daimianshiayi_Adapter.notifyDataSetChanged();
					daimianshiayi_Adapter.update(daimianshiayi_list);
					myOnLoad();
				} else {
					daimianshiayi_Adapter.notifyDataSetChanged();
				}

				// Ten is the pageSize sent in the request. For example, 7 rows means the last
				// page, so load-more turns off. Exactly 10 rows turns load-more on and advances
				// the page index, which lets the next onLoadMore pass its check.
				if (result.getDataInfo().size() < 10) {
					DaimianshiayiListView.setPullLoadEnable(false);
				} else {
					DaimianshiayiListView.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}
		} else {
			DaimianshiayiListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}

	/**
	 * 停止下拉刷新
	 */
	private void myOnLoad() {
		// Ends whichever gesture is active, header or footer, and stamps the header with the
		// current time of day.
		DaimianshiayiListView.stopRefresh();
		DaimianshiayiListView.stopLoadMore();
		// 设置更新时间
		String str = DateUtils.formatDateTime(Daimianshiayi_Activity.this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		DaimianshiayiListView.setRefreshTime(str);
	}

	/**
	 * 请求保姆待面试接口
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> filterMap = new HashMap<String, Object>();

		// Sends the condition's current page index, or page 0 when there is no page info; the page
		// size is fixed at 10 either way.
		PageInfo info = queryCondition.getPageInfo();
		if (info != null) {
			filterMap.put("currentPage", queryCondition.getPageInfo()
					.getPageIndex());
			filterMap.put("pageSize", 10);
		} else {
			filterMap.put("currentPage", 0);
			filterMap.put("pageSize", 10);
		}
		// Reads the user id from the session again; the null check in onCreate is what guards the
		// first request.
		filterMap.put("yonghu_id", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		filterMap.put("zhuangtai", "待面试");
		return mkQueryStringMap(filterMap);
	}

	/**
	 * 请求接口保姆待面试接口
	 * 
	 * @param filterMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> filterMap) {
		// Builds the request envelope: fixed header fields, a fresh random UUID as the request id,
		// and the current time in milliseconds. If JSON encoding of the filter map fails, the
		// error is logged and the data field is left null.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (filterMap != null) {
			String queryString_data = null;

			try {
				queryString_data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(filterMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(queryString_data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Created when the activity is constructed on the main thread, so its messages run there. Code
	 * 1 does nothing, 2 shows the empty state and 3 hides it.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				break;
			case 2:
				// Checks the server-reported page count, not the size of the local list.
				if (result == null || result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					DaimianshiayiListView.setPullRefreshEnable(false);
					DaimianshiayiListView.setPullLoadEnable(false);
				}
				break;
			case 3:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					DaimianshiayiListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * Empty HttpResponseListener callback; this activity handles status through the result fields
	 * instead.
	 */
	public void onStatus(int code, String reason) {

	}

	long exitTime = 0;

	/**
	 * Can be called from any thread because the work is posted through runInMainThread. Besides
	 * the centred toast built around a custom TextView, it closes the dialog and turns off both
	 * pull gestures.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(Daimianshiayi_Activity.this,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				int color = Daimianshiayi_Activity.this.getResources().getColor(
						R.color.app_dark_background);
				tv.setTextColor(color);
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				DaimianshiayiListView.setPullRefreshEnable(false);
				DaimianshiayiListView.setPullLoadEnable(false);
			}
		});
	}

	/**
	 * Posts to the handler created in onCreate, so calls before onCreate would find it null.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("Item点击事件====》");
		System.out.println("点了哪个item======>" + position);
	}
}
