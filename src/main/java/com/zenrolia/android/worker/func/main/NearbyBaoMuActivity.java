/*
 * Shows a paged, pull-to-refresh list of people near the device's current location, and opens a
 * detail screen when a row is tapped. Each load first asks the locating requestor for a fix. A
 * background thread then builds a request holding the page index, page size 10, the session user's
 * id and the coordinates, fetches it through JsonLoader and hands the result to the main thread
 * through the shared Handler. The page index lives in queryCondition: updateListView advances it
 * only when a full page of 10 arrives, and onLoadMore compares it with currentPage to decide
 * whether another fetch is due. The isLoading flag makes refresh and load-more return early while
 * a fetch runs, and handler_aunt_info toggles the empty-state views after each fetch.
 */
package com.zenrolia.android.worker.func.main;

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
import com.zenrolia.android.worker.func.activity.AuntDetailActivity;
import com.zenrolia.android.worker.func.adapter.NearbyBaoMu_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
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

public class NearbyBaoMuActivity extends Activity implements XListView.IXListViewListener, HttpResponseListener,AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Static reference to the latest instance, set in onCreate; the runnables and dialogs in this
	 * class use it as their context.
	 */
	public static NearbyBaoMuActivity nearbybaomuactivity;
	private RelativeLayout all_tab_title_back_layout;

	private Handler handler;
	private NearbyBaoMu_Adapter order_adapter;
	private XListView nearbyListView;

	private LocatingRequestor locatingRequestor;
	private String Longitude;
	private String Latitude;
	
	private TextView title_text;
	private QueryCondition queryCondition;
	/**
	 * Stays true until the first page-0 response is handled; while it is true, submitMyLocation
	 * shows the progress dialog.
	 */
	private boolean load = true;
	/**
	 * Set just before the background fetch starts and cleared in its finally block; onRefresh and
	 * onLoadMore only stop their spinners while it is set.
	 */
	private boolean isLoading = false;
	private boolean hasMore = true;
	private Session session;
	/**
	 * Last response of the background fetch, assigned on that thread; handler_aunt_info reads its
	 * page count after each load.
	 */
	private QueryResult<Map<String, Object>> result;
	private List<Map<String, Object>> nearby_list = new ArrayList<Map<String, Object>>();
	/**
	 * Highest page index already requested through onLoadMore, reset to 0 by onRefresh. Example:
	 * after a full first page the page index becomes 1, so 0 < 1 starts a fetch and currentPage
	 * becomes 1.
	 */
	private int currentPage = 0;
	public boolean needRememberTime = false;
	private long pauseTimeInMillis;
	
	// 无订单状态
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private ImageView img_title_ditu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearbybaomu);
		
		//umeng-推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		nearbybaomuactivity = this;
		handler = new Handler();
		
		all_tab_title_back_layout = (RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(this.getString(R.string.nearbybaomu_title));
		
		// 无订单状态
		img_zwsu = (ImageView) this.findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) this.findViewById(R.id.tv_zwsu);
		
		locatingRequestor = new BMapLocationRequestor(getApplicationContext());

		nearbyListView = (XListView) this.findViewById(R.id.nearby_listview);
		nearbyListView.setOnItemClickListener(this);
		nearbyListView.setHeaderDividersEnabled(false);
		nearbyListView.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView receives a full page of 10 rows.
		nearbyListView.setPullLoadEnable(false);
		nearbyListView.setPullRefreshEnable(true);
		nearbyListView.setXListViewListener(this);

		order_adapter = new NearbyBaoMu_Adapter(nearbybaomuactivity, nearby_list);
		nearbyListView.setAdapter(order_adapter);
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		// Page info is reset so the first request asks for page 0.
		queryCondition.resetPageInfo();
		
		// Starts the first location-then-fetch cycle; the progress dialog shows because load is
		// still true.
		submitMyLocation();
		System.out.println("===============onCreate=====>");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("===============onResume=====>");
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
			// Back closes the screen, whether or not any rows are shown.
			NearbyBaoMuActivity.this.nearbybaomuactivity.finish();
			MainActivity.reset(0);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 访问网络，提交加载位置
	 */
	private void submitMyLocation() {
		// The dialog appears only before the first result; later pulls rely on the list view's own
		// header and footer indicators.
		if (load) {
			ProcessListDialogUtils.showProcessDialog(nearbybaomuactivity);
		}
		
		// afterLocated stores the fix and starts the fetch; locatingError only closes the dialog
		// and stops the spinners, so no request is sent without a fix.
		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint locationPoint) {
					// Coordinates are kept as strings in fields because
					// mkSearchEmployerQueryStringMap reads them from the background thread.
					Longitude = locationPoint.getLongitude()+"";
					System.out.println("经度==submitMyLocation====》" + Longitude);
					Latitude =locationPoint.getLatitude()+"";
					System.out.println("纬度===submitMyLocation===》" + Latitude);
					isLoading =true;
					// The network call runs on its own thread; every UI change it causes goes
					// through runInMainThread or handler.
					new Thread(new Runnable() {
					@Override
					public void run() {
					try {
					result = JsonLoader.getLoader(
							"https://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_fujin",
									mkSearchEmployerQueryStringMap(),nearbybaomuactivity).transform(
												QueryResultTransformer.getInstance());
											// Final local copy for the main-thread runnable, so it
											// shows this fetch's result even if the field is
											// reassigned before the runnable runs.
											final QueryResult<Map<String, Object>> loaded = result;
											//判断 有无结果
											if (result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {			
												hasMore = true;
												nearbybaomuactivity.runInMainThread(new Runnable() {
												@Override
												public void run() {
												// On page 0 (first load or refresh) old rows are
												// dropped before the new ones are appended, so a
												// refresh replaces the list instead of extending it.
												if (queryCondition.getPageInfo().getPageIndex() == 0 && nearby_list.size() > 0 && nearby_list != null) {
												nearby_list.clear();
												}
												load = false;
												ProcessListDialogUtils.closeProgressDilog();
												updateListView(loaded);
												}
												});
											} else {
											// An empty page after page 0 leaves the shown rows as
											// they are and only stops the footer; the empty-state
											// views are handled only for page 0.
											hasMore = false;
											if (queryCondition.getPageInfo().getPageIndex() == 0) {
											nearbybaomuactivity.runInMainThread(new Runnable() {
												@Override
												public void run() {
													if (queryCondition.getPageInfo().getPageIndex() == 0) {
														load = false;
														// Message 2 shows the empty-state views when the
														// response reports zero pages.
														handler_aunt_info.sendEmptyMessage(2);
														if (nearby_list.size() > 0 && nearby_list != null) {
														nearby_list.clear();
														}
														order_adapter.notifyDataSetChanged();
														ProcessListDialogUtils.closeProgressDilog();
													}
												}
												});
												} else {
												nearbybaomuactivity.runInMainThread(new Runnable() {
												@Override
												public void run() {
												nearbyListView.setPullLoadEnable(false);
												myOnLoad();
												}
												});
												}
												}
													} catch (IOException e) {
													// On a network failure the toast appears, the dialog
													// closes and both pull-refresh and load-more are
													// turned off.
													Log.e("IO_EXCEPTION", "loading "+ NearbyBaoMuActivity.this.getString(R.string.search_employer_data_url), e);
													handler.post(new Runnable() {
													@Override
													public void run() {
													NetWorkUtil.showNetworkErrorToast(nearbybaomuactivity);
													ProcessListDialogUtils.closeProgressDilog();
													nearbyListView.setPullRefreshEnable(false);
													nearbyListView.setPullLoadEnable(false);
													}
													});
												} finally {
													// Runs after both success and failure; message 3
													// hides the empty-state views and re-enables refresh
													// when the result reports at least one page.
													isLoading = false;
													handler_aunt_info.sendEmptyMessage(3);
												}
											}
								}).start();
							//停止定位
							locatingRequestor.cancelLocating();
					}

					@Override
					public void locatingError() {
						nearbybaomuactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								ProcessListDialogUtils.closeProgressDilog();
								myOnLoad();
							}
						});
					}
				});
	}

	
	/**
	 * 更新listView
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			
			//添加新数据
			nearby_list.addAll(result.getDataInfo());
			
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				if (this.queryCondition.getPageInfo().getPageIndex() == 0) {
					order_adapter.notifyDataSetChanged();
					// The adapter receives the list, and myOnLoad then stops the refresh header
					// and stamps the time.
					order_adapter.update(nearby_list);
					myOnLoad();
				} else {
					order_adapter.notifyDataSetChanged();
				}
				
				// A page shorter than the requested 10 means no more data. Example: 7 rows turn
				// load-more off and keep the index; 10 rows turn it on and advance the index, so
				// the next onLoadMore sees currentPage < pageIndex.
				if (result.getDataInfo().size() < 10) {
					nearbyListView.setPullLoadEnable(false);
				} else {
					nearbyListView.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}
		} else {
			nearbyListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}

	/**
	 * 封装请求参数-查找距离最近的阿姨
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// These entries are serialized to JSON and sent as the request's data field.
		Map<String, Object> dataInfo = new HashMap<String, Object>();
		//分页加载
		if (queryCondition.getPageInfo() != null) {
			dataInfo.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			dataInfo.put("pageSize", 10);
		}else{
			dataInfo.put("currentPage", 0);
			dataInfo.put("pageSize", 10);
		}
		
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (null != session) {
			 // The user's id is parsed as an Integer, 0 is sent when the session has no user, and
			 // the id key is left out when there is no session.
			 if (session.getUserCustomer()!=null && session.getUserCustomer().getId() != null) {
				 dataInfo.put("id",Integer.valueOf(session.getUserCustomer().getId()));
				 System.out.println("传参========id======>" + Integer.valueOf(session.getUserCustomer().getId()));
			 } else {
				 dataInfo.put("id",0);
				 System.out.println("传参========id===else===>");
			 }
		}

		// Both coordinate strings come from the last afterLocated call.
		dataInfo.put("jingdu",Longitude);
		System.out.println("传参========jingdu======>" + Longitude);
		dataInfo.put("weidu",Latitude);
		System.out.println("传参========weidu======>" + Latitude);

		
		return mkQueryStringMap(dataInfo);
	}

	/**
	 * 封装请求基本参数
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// APP请求协议
		ReqProtocol reqProtocol = new ReqProtocol();
		// Fixed protocol fields; only the request id (a random UUID) and the request time (epoch
		// milliseconds) change per call.
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		// 设置请求参数
		if (data != null) {
			String dataJsonStr = null;
			// If JSON encoding fails, the error is logged and data is set to null; the request is
			// still built.
			try {
				dataJsonStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("nannyapp", "query string data encode error",e);
			}
			reqProtocol.setData(dataJsonStr);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int arg0, String arg1) {}

	@Override
	public void onRefresh() {
		// While a fetch runs, the refresh gesture is simply closed.
		if (isLoading) {
			nearbyListView.stopRefresh();
			return;
		}
		// A refresh restarts from page 0; the page-0 branch of the fetch then clears the old rows.
		queryCondition.resetPageInfo();
		currentPage = 0;
		nearbyListView.setPullLoadEnable(false);
		submitMyLocation();
	}

	@Override
	public void onLoadMore() {
		if (isLoading) {
			nearbyListView.stopLoadMore();
			return;
		}
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			System.out.println("onLoadMore===currentPage====>" + currentPage);
			submitMyLocation();
		} else {
			// When the page index has not moved past currentPage, only the footer spinner is
			// stopped.
			myOnLoad();
			System.out.println("onLoadMore=======else==>");
		}
	}

	private void myOnLoad() {
		nearbyListView.stopRefresh();
		nearbyListView.stopLoadMore();
		// The refresh header shows the time of day of the last completed load.
		String date2 = DateUtils.formatDateTime(nearbybaomuactivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		nearbyListView.setRefreshTime(date2);
	}

	/**
	 * Shows a centered custom toast, then turns off the same controls as the network-failure path
	 * of the fetch.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(nearbybaomuactivity,getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(nearbybaomuactivity.getResources().getColor(R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				nearbyListView.setPullRefreshEnable(false);
				nearbyListView.setPullLoadEnable(false);
			}
		});
	}

	// 根据结果切换无结果提示
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// A page count of 0 shows the empty-state image and text and turns off both pull
				// gestures.
				if (result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					nearbyListView.setPullRefreshEnable(false);
					nearbyListView.setPullLoadEnable(false);
				}
				break;
			case 3:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					nearbyListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};
	
	/**
	 * handler is created in onCreate on the main thread, so posted tasks run on the UI thread;
	 * this must not be called before onCreate.
	 */
	public void runInMainThread(Runnable task) {
		handler.post(task);
	}

	/**
	 * 跳转到阿姨详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		MobclickAgent.onEvent(this,"fujin_ayiliebiao");
		Log.e("position", "========position========>" + position);
		// The list index is position minus one, because position 0 of the list view is taken to be
		// its header.
		Map<String, Object> data = nearby_list.get(position - 1);
		// The ID arrives as a Double and is truncated to int, e.g. 1234.0 becomes 1234.
		int employerId = (int) ((Double) data.get("ID")).doubleValue();
		
		// Every entry in the app-wide list with this id is marked as looked at.
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
			if(Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId() == employerId){
				Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
			}
		}

		Intent intent = new Intent(nearbybaomuactivity, AuntDetailActivity.class);
		intent.putExtra("nearbybaomuactivity", "nearbybaomuactivity");
		try {
			// The whole row goes to the detail screen as JSON; if encoding fails the extra is
			// missing but the screen still starts.
			intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		} catch (IOException e) {
			Log.e("nannyapp", e.getMessage(), e);
		}
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Recreated with the activity context only when the requestor is null.
		if (locatingRequestor == null) {
			locatingRequestor = new BMapLocationRequestor(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Location requests are cancelled before the activity is torn down.
		stopLocating();
		super.onDestroy();
	}

	private void stopLocating() {
		locatingRequestor.cancelLocating();
	}

}
