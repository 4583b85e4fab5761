/*
 * Shows a pull-to-refresh list of records fetched page by page from a remote query for the role
 * 客服, and opens a detail screen when a row is tapped. Each load builds a request map, runs the
 * network call on a background thread, then posts the outcome through handler so that list and
 * view changes happen on the main thread. Paging state lives in my_appint_queryCondition and
 * compact_currentPage. onResume and onRefresh reset to page 0, a full page of 10 turns load-more
 * on, and onLoadMore fetches only when the page index has moved ahead. A second Handler,
 * handler_aunt_info, switches the empty placeholder and pull-refresh on or off by message code.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.JinQi_HaoPingKeFu_List_Adapter;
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
 * Implements the XListView callbacks for pull-refresh and load-more, and HttpResponseListener so
 * the fragment itself can be passed to JsonLoader.
 */
public class JinQi_HaoPingKeFu_Activity extends BaseFragment implements XListView.IXListViewListener,
		HttpResponseListener,View.OnClickListener,AdapterView.OnItemClickListener {
	private Session session;
	private JinQi_HaoPingKeFu_List_Adapter app_adapter;
	/**
	 * Backing list shared with app_adapter; each page is appended to it, and it is cleared only
	 * when page 0 comes back.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
	private XListView jq_hpkf_xlistview;
	/**
	 * Page index last requested through onLoadMore; comparing it with the query's page index stops
	 * the same page being fetched twice.
	 */
	private int compact_currentPage = 0;
	private boolean loading_compact = true;
	private QueryCondition my_appint_queryCondition;
	private QueryResult<Map<String, Object>> result2;
	/**
	 * True until the first response arrives, so the blocking progress dialog appears only on the
	 * first load; later loads rely on the list's own spinners.
	 */
	private boolean load = true;
	/**
	 * Equals 1; update_adapter and myOnLoad compare their argument with this value, and
	 * mkSearchEmployerQueryStringMap uses it to add the 客服 query fields.
	 */
	private final int my_compact = 0x0001;
	/**
	 * Holds my_compact and is not reassigned by any method here, so the guards in onRefresh and
	 * onLoadMore pass.
	 */
	private int refulsh_more_num = my_compact;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private View view;
	private RelativeLayout all_title;
	private Handler handler;
	/**
	 * Self reference that the anonymous Runnables use to reach runInMainThread and getActivity.
	 */
	private JinQi_HaoPingKeFu_Activity jinQi_HaoPingKeFu_Activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jingqi_haopingkefu_list, null);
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
		 jinQi_HaoPingKeFu_Activity = this;
		// Created in onCreate on the main thread, so runnables posted through runInMainThread run
		// on that thread.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		
	}


	private void initUI(){
		all_title = (RelativeLayout)view.findViewById(R.id.all_title);
		all_title.setVisibility(View.GONE);
		img_zwsu = (ImageView)view.findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView)view.findViewById(R.id.tv_appint_zwsu);
		jq_hpkf_xlistview = (XListView)view.findViewById(R.id.jq_hpkf_xlistview);
		jq_hpkf_xlistview.setHeaderDividersEnabled(false);
		jq_hpkf_xlistview.setFooterDividersEnabled(false);
		// Load-more stays off until a page comes back with at least 10 entries.
		jq_hpkf_xlistview.setPullLoadEnable(false);
		jq_hpkf_xlistview.setPullRefreshEnable(true);
		jq_hpkf_xlistview.setXListViewListener(this);
		jq_hpkf_xlistview.setOnItemClickListener(this);
		// The adapter gets allappointment_list itself, so adding to or clearing that list and then
		// calling notifyDataSetChanged updates the rows.
		app_adapter = new JinQi_HaoPingKeFu_List_Adapter(getActivity(), allappointment_list);
		jq_hpkf_xlistview.setAdapter(app_adapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		MobclickAgent.onResume(getActivity());
		// Each resume starts again from page 0 with a fresh default query, so the list is reloaded
		// and replaced whenever the screen returns.
		compact_currentPage = 0;
		jq_hpkf_xlistview.setPullLoadEnable(false);
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		loading_compact = true;
		load_my_compact();
	}
	// 加载当前页的客服列表
	private synchronized void load_my_compact() {
	
		// The placeholder is hidden while loading; message 2 shows it again if nothing comes back.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(getActivity());
		}
		// The request runs off the main thread. Each request keeps its result in a local that is
		// passed to the runnables posted to the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// Blocking call on this background thread; its parameters come from the
					// query's current page index, and an IOException from it goes to the catch
					// below.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader("http://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_jinqiyunying",mkSearchEmployerQueryStringMap(my_compact),jinQi_HaoPingKeFu_Activity)
							.transform1(QueryResultTransformer.getInstance());
					// A null or empty result on page 0 clears the list and may show the empty
					// placeholder. On a later page the callback turns off load-more and stops the spinners.
					if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						jinQi_HaoPingKeFu_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// The page index is read when this runnable runs on the main
								// thread, not when the request was sent.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;//第一次请求网络之后设置为false
									loading_compact = true;//第一次请求网络之后设置为true
									ProcessListDialogUtils.closeProgressDilog();
									// Message 2 shows the placeholder only if the result is null
									// or reports zero pages.
									handler_aunt_info.obtainMessage(2, result).sendToTarget();
									if(allappointment_list.size()>0&&allappointment_list!=null){
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
									myOnLoad(my_compact);
									return;
								} else {
									// A later page came back empty, so there are no more pages;
									// load-more is turned off and the spinners stop.
									jq_hpkf_xlistview.setPullLoadEnable(false);
									myOnLoad(my_compact);
									return;
								}
							}
						});
					} else {
						jinQi_HaoPingKeFu_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								loading_compact = false;
								List<Map<String, Object>> data = result.getDataInfo();
								if (my_appint_queryCondition.getPageInfo()
										.getPageIndex() == 0) {
									// Page 0 replaces what was shown before; later pages keep the
									// list, and update_adapter appends to it.
									if(allappointment_list.size()>0&&allappointment_list!=null){
										allappointment_list.clear();
									}
								}
								load = false;//第一次请求网络之后设置为false
								ProcessListDialogUtils.closeProgressDilog();
								handler_aunt_info.obtainMessage(3, result).sendToTarget();
								// my_compact is 1, the only url_num that update_adapter acts on.
								update_adapter(my_compact,data);
							}
						});
					}
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The fragment may have been detached while the request ran; without
							// an Activity there is nothing to show the toast on.
							if (getActivity() == null) {
								return;
							}
							NetWorkUtil.showNetworkErrorToast(getActivity());
							ProcessListDialogUtils.closeProgressDilog();
							jq_hpkf_xlistview.setPullRefreshEnable(false);
							// Lowering compact_currentPage below the page index lets onLoadMore
							// retry the failed page: if page 2 fails, this sets it to 1, and the
							// next load-more sees 1 < 2 and requests page 2 again.
							compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex() - 1;
							myOnLoad(my_compact);
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Runs on the main thread here because its messages are sent from runnables posted to handler;
	 * what 2 means an empty outcome and what 3 means data arrived.
	 */
	private Handler handler_aunt_info = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			QueryResult<?> result2 = (QueryResult<?>) msg.obj;
			switch (msg.what) {
			case 2:
				if(result2 == null || result2.getPageInfo().getPageCount() == 0){
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					jq_hpkf_xlistview.setPullRefreshEnable(false);//设置刷新为false
					jq_hpkf_xlistview.setPullLoadEnable(false);//设置加载为false
					Log.e("case2", "case2");
				}
				break;
			case 3://获得服务器数据的时候
				// Turns pull-refresh back on, which the network-error path and message 2 may have
				// turned off.
				if(result2!=null&&result2.getPageInfo().getPageCount()>0){
					img_zwsu.setVisibility(View.GONE);
					tv_zwsu.setVisibility(View.GONE);
					jq_hpkf_xlistview.setPullRefreshEnable(true);//允许下拉刷新
					Log.e("case3", "case3");
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Builds the request parameters; only the flag my_compact adds fields, and any other flag
	 * sends an empty data map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int flag) {
		Map<String, Object> _data = new HashMap<String, Object>();
		if (flag==my_compact) {
			// When Util.isEmpty reports the page index as empty, page 0 is sent instead.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
					.getPageIndex())) {
				_data.put("currentPage", my_appint_queryCondition.getPageInfo()
						.getPageIndex());
				// Page size 10 matches the threshold update_adapter uses to decide whether more
				// pages exist.
				_data.put("pageSize", 10);
			} else {
				_data.put("currentPage", 0);
				_data.put("pageSize", 10);
			}
			_data.put("jiaose", "客服");
		}
		return mkQueryStringMap(_data);
	}
	/**
	 * Wraps the data in a ReqProtocol with fixed header fields, a random UUID request id and the
	 * current time in milliseconds, then turns it into the request map.
	 */
	private Map<String, String> mkQueryStringMap( Map<String, Object> data) {
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime((new Date()).getTime());
		if(null != data){
			String _data = null ;
			try {
				// If JSON encoding fails, the error is logged and the request carries null data.
				_data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(_data);
		}
		return protocol.toRequestMap();
	}
	/**
	 * Appends one page of rows and decides whether load-more stays available; url_num must be 1,
	 * and any other value does nothing.
	 */
	private void update_adapter(int url_num , List<Map<String, Object>> my_compact){
		if(url_num == 1){
			if (my_compact != null && my_compact.size() > 0) {
				allappointment_list.addAll(my_compact);
				// The page index here is still the one just loaded, because nextPage() is called
				// only further down.
				if (my_appint_queryCondition.getPageInfo()
						.getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(1);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				// Fewer than 10 entries means this was the last page. A full page of 10 turns
				// load-more on and calls nextPage(), and onLoadMore then sees a page index above
				// compact_currentPage.
				if (my_compact.size() < 10) {
					jq_hpkf_xlistview.setPullLoadEnable(false);
				} else {
					jq_hpkf_xlistview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				jq_hpkf_xlistview.setPullLoadEnable(false);
				myOnLoad(1);
			}
		}
	}
	/**
	 * Stops both list spinners and, when status is my_compact, stamps the refresh label.
	 */
	private void myOnLoad(int status) {
		if(status == my_compact){
			jq_hpkf_xlistview.stopRefresh();
			jq_hpkf_xlistview.stopLoadMore();
			// The label shows the current time of day as the last refresh time; this step is
			// skipped when the fragment has no Activity.
			if(getActivity()!=null&&DateUtils.formatDateTime(jinQi_HaoPingKeFu_Activity.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)!=null){
				String time = DateUtils.formatDateTime(jinQi_HaoPingKeFu_Activity.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
				jq_hpkf_xlistview.setRefreshTime(time);
				System.out.println("time========不为空");
			}else{
				System.out.println("time========为空");
			}
		}
	}
	@Override
	public void onRefresh() {
		if (refulsh_more_num == my_compact) {
			// Starts over with a fresh query at page 0, so the success path clears the list before
			// adding the new rows.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			jq_hpkf_xlistview.setPullLoadEnable(false);
			load_my_compact();
		}
	}
	@Override
	public void onLoadMore() {
		if (refulsh_more_num  == my_compact) {
			// Fetches only if update_adapter has moved the page since the last load-more;
			// otherwise it just stops the spinner.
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
	public void runInMainThread(final Runnable r) {
		handler.post(r);
	}
	/**
	 * Shows a centred toast with a custom TextView holding the network error text, then closes the
	 * progress dialog and turns off pull-refresh, all on the main thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(getActivity(), getString(R.string.app_net_error), Toast.LENGTH_LONG);
		 toast.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL, 0, 0);
		TextView tv = new TextView(getActivity().getApplicationContext());
		tv.setText(getString(R.string.app_net_error));
		tv.setTextColor(getActivity().getResources().getColor(R.color.app_dark_background));
		
		toast.setView(tv);
		toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				jq_hpkf_xlistview.setPullRefreshEnable(false);
			}
		});
	}
	
	@Override
	public void onStatus(int status, String message) {
		
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  System.out.println("onitemclick========position==>"+position);
		  // position minus one indexes allappointment_list, so the first list position maps to no
		  // entry. KEFU_ID is read as a Double and cut to an int; for example 57.0 becomes the
		  // extra "57".
		  int iID =(int)((Double)allappointment_list.get(position-1).get("KEFU_ID")).doubleValue();
		  System.out.println("iID========>"+iID);
		  String strid = String.valueOf(iID);
		  System.out.println("strid========>"+strid);
		  Intent intent = new Intent(getActivity(),JinQi_KeFuXiangQing_Activity.class);
		  intent.putExtra("kf_id", strid);
		  startActivity(intent);
	}
}
