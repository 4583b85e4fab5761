/*
 * Shows a pull-to-refresh list of the signed-in customer's unused discount coupons, fetched page
 * by page from a remote JSON service. onResume and onRefresh start a fresh query condition and
 * call load_my_compact, which runs the request on a worker thread and posts the outcome back to
 * the main thread. There, the list is cleared on a first-page load, handler_aunt_info toggles the
 * empty-state views from result2's page count, and update_adapter appends rows and advances the
 * page. The query condition, row list, result2 and the load flags are shared by these steps, so a
 * page index is only advanced after its rows have arrived.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.DiscountCouponListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.BaseFragment;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 优惠券未使用
 */

public class YouHuiQuanWeiShiYong_Activity extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, XListView.IXListViewListener, HttpResponseListener {
	/**
	 * Backing rows handed to the adapter in initUI; rows are appended in update_adapter and
	 * cleared whenever page index 0 is reloaded.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
	/** 当前Fragment自身引用 */
	private YouHuiQuanWeiShiYong_Activity youHuiQuanWeiShiYong_Activity;

	private RelativeLayout all_title;
	private Session session;
	private XListView weishiyong_listview;
	private DiscountCouponListViewAdapter app_adapter;
	/** 未使用优惠券 */
	private QueryResult<Map<String, Object>> result2;

	private TextView tv_zwsu;
	private ImageView img_zwsu;
	

	/**
	 * Page index of the last load-more that was started; onLoadMore only fetches when the query
	 * condition's page index has moved past it, so repeated pull-ups do not refetch the same page.
	 */
	private int compact_currentPage = 0;

	/** 加载状态，true为第一次加载，false不是第一次加载 */
	private boolean loading_compact = true;

	/** 是否显示加载对话框 */
	private boolean load = true;

	/** 查询查询条件 */
	private QueryCondition my_appint_queryCondition;
	/**
	 * The only list id handled by the switch statements in this class, and the value
	 * refulsh_more_num is compared with.
	 */
	private final int my_compact = 1;

	/**
	 * Created in onCreate on the main thread, so runnables posted through it and runInMainThread
	 * run on the UI thread.
	 */
	private Handler handler;
	private View view;
	/**
	 * Set once to my_compact and never reassigned in this class, so the guards in onRefresh and
	 * onLoadMore always pass.
	 */
	private int refulsh_more_num=my_compact;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initUI must run after this assignment because it looks up every child view through view.
		view=inflater.inflate(R.layout.fragment_youhuiquanweishiyong, null);
		initUI();
		System.out.println("onCreateView==3=>");
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("onAttach==1=>");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate==2=>");
		youHuiQuanWeiShiYong_Activity = this;
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onCreate==4=>");

	}
	
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onCreate==5=>");
	}
	
	/**
	 * 初始化
	 */
	private void initUI() {
		all_title = (RelativeLayout) view.findViewById(R.id.all_title);
		all_title.setVisibility(View.GONE);
		img_zwsu=(ImageView) view.findViewById(R.id.img_appint_zwsu);
		tv_zwsu=(TextView) view.findViewById(R.id.tv_appint_zwsu);
		weishiyong_listview = (XListView) view.findViewById(R.id.weishiyong_xlistview);
		weishiyong_listview.setHeaderDividersEnabled(false);
		weishiyong_listview.setFooterDividersEnabled(false);
		// Pull-up loading stays off until update_adapter receives a full page of 10 rows.
		weishiyong_listview.setPullLoadEnable(false);
		weishiyong_listview.setPullRefreshEnable(true);
		weishiyong_listview
				.setXListViewListener(youHuiQuanWeiShiYong_Activity);
		weishiyong_listview.setOnItemClickListener(this);
		
		app_adapter = new DiscountCouponListViewAdapter(getActivity(),
				allappointment_list);
		weishiyong_listview.setAdapter(app_adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		MobclickAgent.onResume(getActivity());
		// Resetting the page marker and the query condition on each resume makes returning to the
		// screen reload from the first page.
		compact_currentPage = 0;
		weishiyong_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// mkSearchEmployerQueryStringMap reads the customer id from the session, so a load is only
		// started when a customer with an id is present.
		if (session != null&&session.getUserCustomer()!= null && session.getUserCustomer().getId() != null) {
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			load_my_compact();
		}
	}

	@Override
	public void onPause() {
		System.out.println("onPause==6=>");
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("onPause==7=>");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("onPause==8=>");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onPause==9=>");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("onPause==10=>");
	}
	/**
	 * 加载未使用优惠券
	 */
	private synchronized void load_my_compact() {
		// Empty-state views are hidden while a request is in flight; handler message 2 or 3
		// decides whether they reappear.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		// load starts true and is set false by the first successful or empty first-page response,
		// so later refreshes show no progress dialog.
		if (load)
			ProcessListDialogUtils.showProcessDialog(getActivity());
		// The blocking request runs off the main thread; every view change afterwards goes through
		// runInMainThread or handler.post.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> loaded = JsonLoader
							.getLoader(
									"https://www.service-provider.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan_xin",
									mkSearchEmployerQueryStringMap(my_compact),
									youHuiQuanWeiShiYong_Activity).transform(
									QueryResultTransformer.getInstance());
					if (loaded != null && loaded.getDataInfo() != null
							&& !loaded.getDataInfo().isEmpty()) {
						youHuiQuanWeiShiYong_Activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										loading_compact = false;
										result2 = loaded;
										List<Map<String, Object>> result = loaded
												.getDataInfo();
										// Page index 0 means a fresh load, so the old rows are
										// dropped before the new page is appended.
										if (my_appint_queryCondition
												.getPageInfo().getPageIndex() == 0) {
											if (allappointment_list.size() > 0
													&& allappointment_list != null) {
												allappointment_list.clear();
											}
										}
										load = false;
										ProcessListDialogUtils
												.closeProgressDilog();
										// sendEmptyMessage queues message 3 behind this runnable,
										// and result2 is already assigned, so the empty-state
										// check sees the new result.
										handler_aunt_info.sendEmptyMessage(3);
										update_adapter(my_compact, result);
									}
								});
					} else {
						// Null or empty data: on page 0 the list is cleared and message 2 may show
						// the empty state; on later pages only the refresh and load footers are
						// stopped.
						youHuiQuanWeiShiYong_Activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										if (my_appint_queryCondition
												.getPageInfo().getPageIndex() == 0) {
											load = false;
											loading_compact = true;
											ProcessListDialogUtils
													.closeProgressDilog();
											result2 = loaded;
											handler_aunt_info.sendEmptyMessage(2);
											if (allappointment_list.size() > 0
													&& allappointment_list != null) {
												allappointment_list.clear();
												app_adapter.notifyDataSetChanged();
											}
										}
										myOnLoad(my_compact);
									}
								});
					}
				} catch (IOException e) {
					// On an I/O failure the dialog is closed and pull-to-refresh is disabled; load
					// is not reset, so the next load shows the dialog again.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(getActivity());
							ProcessListDialogUtils.closeProgressDilog();
							weishiyong_listview.setPullRefreshEnable(false);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Builds the request parameters: page index from the query condition, a fixed page size of 10,
	 * the session customer id and the status string "未使用".
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(
			int which) {
		Map<String, Object> params = new HashMap<String, Object>();
		switch (which) {
		case my_compact:
			// Falls back to page 0 when Util.isEmpty reports no page index.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
					.getPageIndex())) {
				params.put("currentPage", my_appint_queryCondition.getPageInfo()
						.getPageIndex());
				params.put("pageSize", 10);
			} else {
				params.put("currentPage", 0);
				params.put("pageSize", 10);
			}
			params.put("yonghu_id", Baomu51ApplicationCustomer.getInstance()
					.getSession().getUserCustomer().getId());
			params.put("zhuangtai", "未使用");
			break;
		}
		return mkQueryStringMap(params);
	}

	/**
	 * Wraps the parameters in a ReqProtocol envelope with fixed header fields, a fresh random
	 * request id and the current time in milliseconds; the parameters are serialised to a JSON
	 * string through the shared ObjectMapper.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (params != null) {
			String payload = null;
			try {
				payload = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(params);
			} catch (IOException e) {
				// If serialisation fails the payload stays null and the envelope is still built
				// and returned.
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(payload);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * 判断优惠券未使用数据是否为空
	 */
	private Handler handler_aunt_info = new Handler() {
		// Message 2 means no rows came back, message 3 means rows arrived; each case rechecks
		// result2's page count before changing views.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:// 数据为空
				// A null result or a page count of 0 shows the placeholder image and text and
				// turns off both pull directions.
				if (result2 == null|| result2.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					weishiyong_listview.setPullRefreshEnable(false);
					weishiyong_listview.setPullLoadEnable(false);
					Log.e("case2", "case2");
				}
				break;
			case 3:// 数据不为空
				if (result2 != null&& result2.getPageInfo().getPageCount() > 0) {
					img_zwsu.setVisibility(View.GONE);
					tv_zwsu.setVisibility(View.GONE);
					// Re-enables pull-to-refresh, which the empty case and the I/O failure path
					// turn off.
					weishiyong_listview.setPullRefreshEnable(true);
					Log.e("case3", "case3");
				}
				break;
			}
		}
	};

	/**
	 * Appends a page of rows and sets paging from its size: with 10 rows load-more is enabled and
	 * the query condition moves to the next page; with 7 rows load-more is disabled because no
	 * further page is expected.
	 */
	private void update_adapter(int which, List<Map<String, Object>> result) {
		switch (which) {
		case my_compact:
			if (result != null && result.size() > 0) {
				allappointment_list.addAll(result);
				// On the first page the adapter also receives the whole list and the refresh
				// header is stopped; later pages only notify the adapter.
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				if (result.size() < 10) {
					weishiyong_listview.setPullLoadEnable(false);
				} else {
					weishiyong_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				weishiyong_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		}
	}

	/**
	 * 停止加载数据，更新Listview上拉下拉时间
	 * 
	 * @param which
	 *            列表标识，仅处理 my_compact
	 */
	private void myOnLoad(int which) {
		switch (which) {
		case my_compact:
			// Called after each load finishes or is skipped, so the header and footer spinners do
			// not keep running.
			weishiyong_listview.stopRefresh();// 停止下拉刷新
			weishiyong_listview.stopLoadMore();// 停止上拉加载
			// 更新刷新时间
			String refreshTime = DateUtils.formatDateTime(
					youHuiQuanWeiShiYong_Activity.getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			weishiyong_listview.setRefreshTime(refreshTime);
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (refulsh_more_num==my_compact) {//当 refulsh_more_num==1时 限制多请求
			// A new default condition restarts paging, so the following load takes the page-0 path
			// and replaces the list.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			weishiyong_listview.setPullLoadEnable(false);
			load_my_compact();
		}
	}

	@Override
	public void onLoadMore() {
		if (refulsh_more_num==my_compact) {//当 refulsh_more_num==1时 限制多请求
			// Example: after a full first page nextPage moves the index beyond 0, the marker is
			// updated and that page is fetched; after a short page the index has not moved, so
			// only the footer is stopped.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo()
					.getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo()
						.getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void runInMainThread(Runnable r) {
		// Posts to the handler created in onCreate, so r runs on the main thread after the work
		// already queued there.
		handler.post(r);
	}

	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// A custom TextView replaces the toast's view so the message uses the app's
				// dark-background colour and is centred on screen.
				Toast toast = Toast.makeText(getActivity(),getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getActivity().getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(getActivity().getResources().getColor(R.color.app_dark_background));
				toast.setView(textView);
				toast.show();
				// Also closes the progress dialog and disables pull-to-refresh, the same UI reset
				// as the I/O failure path in load_my_compact.
				ProcessListDialogUtils.closeProgressDilog();
				weishiyong_listview.setPullRefreshEnable(false);
			}
		});
	}

	@Override
	public void onStatus(int recode, String restatus) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
}
