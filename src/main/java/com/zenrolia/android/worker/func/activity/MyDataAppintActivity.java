/*
 * Shows the signed-in customer's appointments in a pull-to-refresh list, fetched from a remote
 * service ten records per page. onResume resets paging and the list, then load_my_compact runs the
 * request on a new thread and posts the outcome back to the main thread through handler.
 * update_adapter appends rows and advances the page index, and myOnLoad stops the list's refresh
 * and load-more indicators. handler_aunt_info shows or hides the empty-list hint based on result2.
 * allappointment_list is the list passed to the adapter's constructor and is changed only inside
 * main-thread callbacks.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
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
import com.zenrolia.android.worker.func.adapter.MyData_AppointMent_ListViewAdapter;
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

public class MyDataAppintActivity extends Activity implements XListView.IXListViewListener,HttpResponseListener,View.OnClickListener{
	private Session session;
	private MyDataAppintActivity myappint;
	private QueryCondition my_appint_queryCondition;
	private QueryResult<Map<String, Object>> result2;
	private MyData_AppointMent_ListViewAdapter app_adapter;
	private Handler handler;
	/**
	 * Page index for which load-more last started a request; onLoadMore compares it with the query
	 * condition's index so each page is requested only once.
	 */
	private int compact_currentPage = 0;
	private boolean loading_compact = true;
	private XListView my_data_my_appoint_listview;
	private final int my_compact = 1;
	/**
	 * Starts equal to my_compact and is not reassigned in this class, so the my_compact branches
	 * in onRefresh and onLoadMore are always taken.
	 */
	private int refulsh_more_num = my_compact;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	private ImageView img_zwsu2;
	private TextView tv_zwsu2;
	/**
	 * Stays true until a result with data, or an empty first page, arrives; after that, refreshes
	 * run without the progress dialog.
	 */
	private boolean load=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydataappint);
		PushAgent.getInstance(this).onAppStart();
		initui();
		// Created on the main thread in onCreate, before onResume can start a load;
		// runInMainThread and the IOException path post through it.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		Log.e("onCreate", "onCreate");
		
	}
	private void initui(){
		// Kept so anonymous runnables and handler callbacks can use the activity as a context and
		// call its methods.
		myappint = this;
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.mydata_my_appoint));
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				// The back button in onBackPressed makes the same MainActivity.reset(2) call, so
				// both ways out behave alike.
				MainActivity.reset(2);
			}
		});
		img_zwsu2 = (ImageView)findViewById(R.id.img_appint_zwsu);
		tv_zwsu2 = (TextView)findViewById(R.id.tv_appint_zwsu);
		my_data_my_appoint_listview = (XListView) findViewById(R.id.my_data_appint_xlistview);
		my_data_my_appoint_listview.setHeaderDividersEnabled(false);
		my_data_my_appoint_listview.setFooterDividersEnabled(false);
		// Load-more stays off until update_adapter receives a full page of ten rows.
		my_data_my_appoint_listview.setPullLoadEnable(false);
		my_data_my_appoint_listview.setPullRefreshEnable(true);
		my_data_my_appoint_listview.setXListViewListener(this);
		// The list field's initializer runs when the activity is constructed, so it is already
		// non-null here.
		app_adapter = new MyData_AppointMent_ListViewAdapter(myappint, allappointment_list);
		my_data_my_appoint_listview.setAdapter(app_adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The empty hint stays hidden until the new result decides whether to show it.
		img_zwsu2.setVisibility(View.INVISIBLE);
		tv_zwsu2.setVisibility(View.INVISIBLE);
		compact_currentPage = 0;
		my_data_my_appoint_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a customer id nothing is requested and the list keeps its previous rows.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			// A fresh default condition restarts paging, and the list is emptied so the reload
			// does not append to stale rows.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			allappointment_list.clear();
			app_adapter.clear(allappointment_list);
			Log.e("onResume", "onResume");
			load_my_compact();
		}
	}
	 @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	
	 
	/**
	 * Loads the current page of the customer's appointments in the background.
	 */
	private synchronized void load_my_compact() {
		img_zwsu2.setVisibility(View.INVISIBLE);
		tv_zwsu2.setVisibility(View.INVISIBLE);
		// The progress dialog is shown only while load is still true.
		if (load)
		{
		ProcessListDialogUtils.showProcessDialog(myappint);
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					// This runs on a worker thread. The posted runnables store its result in the
					// result2 field on the main thread, where handler_aunt_info reads it.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader("https://www.housekeeping-service.example/wcfyonghu/appdatacustomer.svc/myreservation",mkSearchEmployerQueryStringMap(my_compact), myappint).transform(QueryResultTransformer.getInstance());
					// A null result or an empty data list goes to the else branch, which shows the
					// empty hint only for the first page.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						myappint.runInMainThread(new Runnable() {
							@Override
							public void run() {
								loading_compact = false;
								result2 = result;
								
								List<Map<String, Object>> dataList = result.getDataInfo();						
								// Page index 0 means a first load or a refresh, so old rows are
								// removed before appending; update_adapter advances the index only
								// after this check.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									if(allappointment_list.size() > 0 && allappointment_list != null){
										allappointment_list.clear();
									}	
								}
								load = false;
								// The message is handled after this runnable ends and hides the
								// hint when result2 reports at least one page.
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(my_compact, dataList);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						myappint.runInMainThread(new Runnable() {
							@Override
							public void run() {

								result2 = result;
								// Stops the indicators for every empty answer, including an empty
								// later page.
								myOnLoad(my_compact);
								// For the first page an empty answer also shows the empty hint
								// and disables both pull directions.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									loading_compact = true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(2);
									if (allappointment_list.size() > 0 &&allappointment_list != null)
									{
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
								}
							}
						});
					}
				} catch (IOException e) {
					// An IOException shows the shared network-error toast, stops the indicators,
					// closes the dialog and turns off pull-to-refresh.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil.showNetworkErrorToast(myappint);
							myOnLoad(my_compact);
							ProcessListDialogUtils.closeProgressDilog();
							my_data_my_appoint_listview.setPullRefreshEnable(false);
							
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Appends newly loaded data to the adapter.
	 * 
	 * @param num
	 * @param newData
	 */
	private void update_adapter(int num, List<Map<String, Object>> newData) {
		// Example: page 0 returns 10 rows, so load-more is enabled and the index moves to 1;
		// onLoadMore then requests page 1, and if that returns 4 rows, load-more is turned off and
		// the index stays at 1.
		if (num == my_compact) {
			if (newData != null && newData.size() > 0) {
				allappointment_list.addAll(newData);
				// On the first page the adapter is handed the whole list and the pull-refresh
				// indicator is stopped; later pages only notify the adapter.
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
					app_adapter.notifyDataSetChanged();
				}
	
				// Fewer than the requested page size of 10 means no further pages.
				if (newData.size() < 10) {
					my_data_my_appoint_listview.setPullLoadEnable(false);
				} else {
					my_data_my_appoint_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
	
			} else {
				my_data_my_appoint_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
		}
	}

	/**
	 * onLoad
	 * 
	 * @param num
	 */
	private void myOnLoad(int num) {
		if (num == my_compact) {
			my_data_my_appoint_listview.stopRefresh();
			my_data_my_appoint_listview.stopLoadMore();
			// The refresh time is the current time of day, formatted for the device locale.
			String currentDateStr = DateUtils.formatDateTime(myappint,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			my_data_my_appoint_listview.setRefreshTime(currentDateStr);
		}
	}
	/**
	 * params  for http
	 * 
	 * @param position
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int position) {
		String util = "";
		Map<String, Object> queryMap = new HashMap<String, Object>();

		if (position == my_compact) {
			// When Util.isEmpty reports no page index, page 0 is requested; the page size of 10
			// matches the threshold in update_adapter.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
					.getPageIndex())) {
				queryMap.put("currentPage", my_appint_queryCondition.getPageInfo()
						.getPageIndex());
				queryMap.put("pageSize", 10);
			} else {
				queryMap.put("currentPage", 0);
				queryMap.put("pageSize", 10);
			}

			// Requires a customer id on the session; onResume and onRefresh check it before
			// loading.
			queryMap.put("id", session.getUserCustomer().getId());
			queryMap.put("zhuangtai", util);

		}
		return mkQueryStringMap(queryMap);
	}
	/**
	 * mkQueryStringMap
	 * 
	 * @param params
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
		// Wraps the parameters as JSON in the data field of a request envelope with fixed field
		// values, a random UUID request id and the current time in milliseconds, then converts it
		// to a string map.
		ReqProtocol rp = new ReqProtocol();
		rp.setVersion("1.0");
		rp.setSign("1");
		rp.setDataType("json");
		rp.setToken("2");
		rp.setClientId("00000000");
		rp.setApiKey("1");
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime((new Date()).getTime());
		if (params != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
			} catch (IOException e) {
				// If serialization fails, data stays null and the request is still built.
				Log.e("zenrolia", "query string data encode error", e);
			}
			rp.setData(data);
		}
		return rp.toRequestMap();
	}
	
	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Lets the worker thread hand UI work to the main thread; handler must already exist.
	 */
	public void runInMainThread(Runnable mTask) {
		handler.post(mTask);
	}

	@Override
	public void onRefresh() {
		if (session == null || session.getUserCustomer() == null
				|| session.getUserCustomer().getId() == null) {
			myOnLoad(my_compact);
			return;
		}
		// Resetting compact_currentPage to 0 lets the next onLoadMore comparison start fresh; the
		// old rows are cleared when the page-0 result arrives, not here.
		if (this.refulsh_more_num == my_compact) {
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			this.compact_currentPage = 0;
			my_data_my_appoint_listview.setPullLoadEnable(false);
			load_my_compact();
		}

	}

	@Override
	public void onLoadMore() {
		//多次点击不在重复加载数据
		if (this.refulsh_more_num == my_compact) {
			// A repeated pull with no new page index only stops the indicator instead of
			// requesting the same page again.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
		}

	}

	/**
	 * Shows a network error toast and disables pull-to-refresh.
	 */
	public void showNetworkErrorToast() {
		// Posts to the main thread, so it can be called from the loader's worker thread; it also
		// closes the progress dialog.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(myappint,	getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(myappint.getResources().getColor(R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				my_data_my_appoint_listview.setPullRefreshEnable(false);
			}
		});
	}
	
	
	
	
	/**
	 * my_appointment arrayList
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
	/**
	 * Shows or hides the empty-list hint depending on the load result.
	 */
	private Handler handler_aunt_info = new Handler(){
		// Created in a field initializer while the activity is constructed on the main thread, so
		// messages are handled there.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			   switch (msg.what) {
			case 3:
				// Message 3 is sent only after data arrived; message 2 is sent only for an empty
				// or null first page.
				if (result2 != null && result2.getPageInfo().getPageCount() >0)
				{
					img_zwsu2.setVisibility(View.GONE);
					tv_zwsu2.setVisibility(View.GONE);
					my_data_my_appoint_listview.setPullRefreshEnable(true);
					Log.e("case3", "case3");
				}
				break;
			case 2:
				if (result2 == null || result2.getPageInfo().getPageCount() ==0)
				{
					img_zwsu2.setVisibility(View.VISIBLE);
					tv_zwsu2.setVisibility(View.VISIBLE);
					my_data_my_appoint_listview.setPullRefreshEnable(false);
					my_data_my_appoint_listview.setPullLoadEnable(false);
					Log.e("case2", "case2");
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MainActivity.reset(2);
	}
}
