/*
 * Shows the signed-in customer's name and phone, plus two pull-to-refresh lists (contracts and
 * appointments) that the user switches between by tapping two header layouts. onResume resets
 * paging and starts three background loads (profile, appointments, contracts), each on its own
 * thread. Each thread posts its result back to the main thread through handler. There the shared
 * row lists and adapters are updated, and numbered messages go to handler_aunt_info to toggle the
 * empty-state views. refulsh_more_num records which list is active and steers onRefresh and
 * onLoadMore. A full page of 10 rows advances the query condition's page index, which onLoadMore
 * compares against the last requested page before fetching more.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyData_AppointMent_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.MyData_Compact_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 我的资料
 * */

public class MyDataActivity extends Activity implements XListView.IXListViewListener, HttpResponseListener , View.OnClickListener{
	
	
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/**
	 * Set to this activity in initui; the anonymous runnables use it as the Context and to reach
	 * runInMainThread.
	 */
	private MyDataActivity mydataactivity;
	private LinearLayout framelayouht,framelayoutyy;
	/**
	 * Empty-state image and text: the unsuffixed pair belongs to the contract list and the "2"
	 * pair to the appointment list, shown when a result reports page count 0.
	 */
	private ImageView img_zwsu,img_zwsu2;
	private TextView tv_zwsu,tv_zwsu2;
	
	// 资料列组件
	private TextView my_data_name,my_data_phone;
	private RelativeLayout my_data_compact_layout,my_data_my_appoint_layout;
	private ImageView my_data_compact_layout_sanjiaoimg,my_data_my_appoint_layout_sanjiaoimg;
	private XListView my_data_compact_listview,my_data_my_appoint_listview;
	
	// listview的adapter
	private MyData_Compact_ListViewAdapter compact_adapter;
	private MyData_AppointMent_ListViewAdapter app_adapter;
	
	/**
	 * These codes serve as the status argument of mkSearchEmployerQueryStringMap, update_adapter
	 * and myOnLoad, and as the values of refulsh_more_num.
	 */
	private final int my_compact =1  , my_appoint =2 ,info = 3;  // 指定我的合同、预约、用户信息，请求指令
	private List<Map<String,Object>> allcompact_list = new ArrayList<Map<String,Object>>(); // 用来显示所有的合同信息
	private List<Map<String,Object>> allappointment_list = new ArrayList<Map<String,Object>>(); // 用来显示所有的预约信息
	/**
	 * Read by load_my_compact to decide whether to show the progress dialog; cleared after a
	 * non-empty response, set again when page 0 comes back empty and on every resume.
	 */
	private boolean loading_compact = true; // 是否第一次加载合同数据
	private boolean loading_appoint = true; // 是否第一次加载预约数据
	private int refulsh_more_num = my_compact ; // 指定当前listview刷新 1为合同列 2为预约列
	private QueryCondition my_compact_queryCondition ; 	// 用来标记MyCompact的查询条件，控制查询分页数据
	private QueryCondition my_appoint_queryCondition;  	// 用来标记MyAppoint的查询条件，控制查询分页数据
	/**
	 * Written on worker threads and read on the main thread by onClick and handler cases 2–5 to
	 * check page count; null until the first response arrives.
	 */
	private QueryResult<Map<String, Object>> result1,result2;  // 合同\预约请求结果
	/**
	 * Last page index for which onLoadMore started a request, so the same page is not fetched
	 * twice.
	 */
	private int compact_currentPage = 0,app_currentPage = 0;  // 分页记号位置
	
	/**
	 * Handler for posting back to the main thread; see runInMainThread.
	 */
	private Handler handler;
	private Session session;
	
	private Map<String, Object> my_data_info;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydata);
		PushAgent.getInstance(this).onAppStart();
		initui();
		
		// Created in onCreate, which runs on the main thread, so posted runnables run there too.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		Log.e("onCreate", "onCreate");
	}

	/**
	 * Binds the views, hides the title back button, and sets both XListViews to refresh-enabled,
	 * load-more-disabled, with this activity as listener.
	 */
	private void initui() {
		mydataactivity = this;
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(mydataactivity.getResources().getString(R.string.mydata_my_title));
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		img_zwsu2 = (ImageView) findViewById(R.id.img_zwsu2);
		tv_zwsu2 = (TextView) findViewById(R.id.tv_zwsu2);
		
		
		framelayouht = (LinearLayout) findViewById(R.id.frame_layout_ht);
		framelayoutyy = (LinearLayout) findViewById(R.id.frame_layout_yy);
		
		
		my_data_name = (TextView) findViewById(R.id.my_data_name);
		my_data_phone = (TextView) findViewById(R.id.my_data_phone);
		
		my_data_compact_layout = (RelativeLayout) findViewById(R.id.my_data_compact_layout);
		my_data_my_appoint_layout = (RelativeLayout) findViewById(R.id.my_data_my_appoint_layout);
		
		my_data_compact_layout_sanjiaoimg = (ImageView) findViewById(R.id.my_data_compact_layout_sanjiaoimg);
		my_data_my_appoint_layout_sanjiaoimg = (ImageView) findViewById(R.id.my_data_my_appoint_layout_sanjiaoimg);
		
		my_data_compact_listview = (XListView) findViewById(R.id.my_data_compact_listview);
		my_data_my_appoint_listview = (XListView) findViewById(R.id.my_data_my_appoint_listview);
		
		//这两句是设置是否有分隔线
		my_data_compact_listview.setHeaderDividersEnabled(false);
		my_data_compact_listview.setFooterDividersEnabled(false);
		
		my_data_compact_listview.setPullLoadEnable(false);  	// 设置是否允许加载更多
		my_data_compact_listview.setPullRefreshEnable(true);	// 设置是否允许刷新
		my_data_compact_listview.setXListViewListener(this);	// 设置刷新和加载监听事件
		
		
		//这两句是设置是否有分隔线
		my_data_my_appoint_listview.setHeaderDividersEnabled(false);
		my_data_my_appoint_listview.setFooterDividersEnabled(false);
		
		my_data_my_appoint_listview.setPullLoadEnable(false);  	// 设置是否允许加载更多
		my_data_my_appoint_listview.setPullRefreshEnable(true);	// 设置是否允许刷新
		my_data_my_appoint_listview.setXListViewListener(this);	// 设置刷新和加载监听事件
		
		my_data_compact_layout.setOnClickListener(this);
		my_data_my_appoint_layout.setOnClickListener(this);
		
		app_adapter = new MyData_AppointMent_ListViewAdapter(mydataactivity,allappointment_list);
		my_data_my_appoint_listview.setAdapter(app_adapter);
		
		my_data_compact_listview.setAdapter(compact_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Restores the triangle indicator of whichever tab was active before the pause.
		if(refulsh_more_num ==my_compact){
			my_data_compact_layout_sanjiaoimg.setVisibility(View.VISIBLE);
			my_data_my_appoint_layout_sanjiaoimg.setVisibility(View.INVISIBLE);
		}else if(refulsh_more_num ==my_appoint){
			my_data_my_appoint_layout_sanjiaoimg.setVisibility(View.VISIBLE);
			my_data_compact_layout_sanjiaoimg.setVisibility(View.INVISIBLE);
		}
		// Resetting the page markers lets onLoadMore fire again once paging restarts.
		compact_currentPage = 0;
		app_currentPage = 0;
		compact_currentPage = 0;
		my_data_compact_listview.setPullLoadEnable(false);
		my_data_my_appoint_listview.setPullLoadEnable(false);
		//友盟统计(开始)
		MobclickAgent.onResume(this);//页面的开始
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();  // 获取全局session
		// Loads run only for a signed-in customer with an id; otherwise the lists keep whatever
		// they already show.
		if(session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null){
			load_my_info();
			// Fresh default query conditions restart paging for both lists before the new requests
			// read them.
			my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
			my_appoint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			loading_appoint = true;
			allcompact_list.clear();
			allappointment_list.clear();
			app_adapter.clear(allcompact_list);
			// The loads run concurrently on separate threads, so their responses may arrive in any
			// order.
			load_my_appoint();
			load_my_compact();
			// Name and phone come from the session at once; handler case 1 overwrites them when
			// the profile response arrives.
			my_data_name.setText(session.getUserCustomer().getProfile().getName());
			my_data_phone.setText(session.getUserCustomer().getProfile().getShoujihao());
			
			Log.e("onResume", "onResume");
		}
	}

	
	/**
	 * May be called from worker threads, so all UI work is posted to the main thread; it also
	 * closes the progress dialog and disables pull-to-refresh on both lists.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast =	Toast.makeText(mydataactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textview =new TextView(getApplicationContext());
				textview.setText(getString(R.string.app_net_error));
				textview.setTextColor(mydataactivity.getResources().getColor(R.color.app_dark_background));
				toast.setView(textview);
				toast.show();
				
				ProcessDialogUtils.closeProgressDilog();
				my_data_compact_listview.setPullRefreshEnable(false);
				my_data_my_appoint_listview.setPullRefreshEnable(false);
			}
		});
	}
	
	@Override
	public void onStatus(int statusCode, String statusMessage) {

	}
	
	
	// 封装查询参数
	private Map<String, String> mkSearchEmployerQueryStringMap(int status) {
		// Builds the JSON body by request code. The list requests send currentPage (the
		// condition's page index, or 0 when Util.isEmpty reports it empty), a fixed pageSize of
		// 10, the customer id and an empty zhuangtai. The info request sends only yonghuid; any
		// other code leaves the body empty.
		Map<String, Object> body = new HashMap<String, Object>();
		   	
		switch (status){
		case my_compact:
			 if (!Util.isEmpty(my_compact_queryCondition.getPageInfo().getPageIndex())) { // 分页
				 body.put("currentPage", my_compact_queryCondition.getPageInfo().getPageIndex());
				 body.put("pageSize", 10); 	//查询分页默认 10 页面显示条目  
			}else{
				body.put("currentPage", 0);
				body.put("pageSize", 10); 	//查询分页默认 10 页面显示条目  
			}
			body.put("id",session.getUserCustomer().getId());  //用户id
			body.put("zhuangtai",""); 		//状态 ，默认为空
		    break;
		case my_appoint:
			if (!Util.isEmpty(my_appoint_queryCondition.getPageInfo().getPageIndex())) { // 分页
				body.put("currentPage", my_appoint_queryCondition.getPageInfo().getPageIndex());
				body.put("pageSize", 10); 	//查询分页默认 10 页面显示条目  
			}else{
				body.put("currentPage", 0);
				body.put("pageSize", 10); 	//查询分页默认 10 页面显示条目  
			}
			body.put("zhuangtai","");  //  状态 , 默认空
			body.put("id",session.getUserCustomer().getId());  //用户id
		    break;
		case info:
			body.put("yonghuid",session.getUserCustomer().getId()); 	//用户id
		    break;
		}
		return mkQueryStringMap(body);
	}
	
	private Map<String, String> mkQueryStringMap(Map<String, Object> body) {
		// Wraps the body in a ReqProtocol envelope with fixed header fields, and returns the
		// envelope's request map.
		ReqProtocol proto = new ReqProtocol();
		proto.setVersion("1.0");
		proto.setSign("1");
		proto.setDataType("json");
		proto.setToken("2");
		proto.setClientId("00000000");
		proto.setApiKey("1");
		// A random UUID and the current time in milliseconds give each request its own id and
		// timestamp.
		proto.setReqId(UUID.randomUUID().toString());
		proto.setReqTime((new Date()).getTime());
		if(body != null){
			String js = null;
			try {
				// Serializes the body with the shared mapper; on failure the error is logged and
				// data is set to null.
				js = SingletonHolder.OBJECT_MAPPER.writeValueAsString(body);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			proto.setData(js);
		}
		return proto.toRequestMap();
	}

	public void runInMainThread(Runnable runnable) {
		// The runnable runs later on handler's thread, the main thread.
		handler.post(runnable);
	}

	//请求自己的合同
	private synchronized void load_my_compact() {
		// synchronized only covers starting the thread; the request itself runs on the new thread,
		// so calls can still overlap.
		if (loading_compact) {
			// The dialog appears only while loading_compact is true, so refreshes and load-more
			// after data has arrived do not block the screen.
			ProcessDialogUtils.showProcessDialog(mydataactivity);
		}

		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {
							// Blocking network call on the worker thread; kept in result1 so
							// onClick and handler cases 2–3 can read its page count.
							result1 = JsonLoader.getLoader(
									"http://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/mycontract",
									mkSearchEmployerQueryStringMap(my_compact),
									mydataactivity).transform(QueryResultTransformer.getInstance());
							// The runnable captures this final copy, so a later write to result1
							// by another load does not change what it sees.
							final QueryResult<Map<String, Object>> result = result1;
							if (result1.getDataInfo()!=null&& !result1.getDataInfo().isEmpty()) {
								mydataactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										loading_compact = false;
										List<Map<String, Object>> dataInfo = result
												.getDataInfo();

										// Page index 0 means a fresh load, so old rows are dropped
										// before update_adapter appends the new page.
										if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
											if (allcompact_list.size() > 0 && allcompact_list != null)
												allcompact_list.clear();
										}
										ProcessDialogUtils.closeProgressDilog();
										// Message 3 is queued and handled after this runnable,
										// hiding the contract empty state when the result has
										// pages.
										handler_aunt_info
												.sendEmptyMessage(3);
										update_adapter(my_compact, dataInfo);
									}
								});
							} else {
								mydataactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// An empty page 0 means no contracts at all (message 2
										// shows the empty state); an empty later page just ends
										// paging and stops the spinner.
										if (my_compact_queryCondition
												.getPageInfo().getPageIndex() == 0) {
											loading_compact = true;
											ProcessDialogUtils.closeProgressDilog();
											handler_aunt_info
													.sendEmptyMessage(2);
											if (allcompact_list.size() > 0 && allcompact_list != null)
												allcompact_list.clear();
										} else {
											my_data_compact_listview.setPullLoadEnable(false);
											myOnLoad(my_compact);
										}
									}
								});
							}
						} catch (IOException e) {
							// On IOException nothing is retried; the toast also closes the dialog
							// and turns off pull-to-refresh.
							showNetworkErrorToast();
						}
					}
				}).start();
	}

	//list.size()==10展示数据;list.size()会<10则不展示加载数据
	private void update_adapter(int status, List<Map<String, Object>> list) { // 更新adapter
		// Appends the new rows to the list. On page 0 it hands the whole list to the adapter and
		// stops the refresh header; later pages only notify. A full page enables load-more and
		// advances the page index: 10 rows at index 0 move the index on with nextPage, so
		// onLoadMore sees currentPage 0 below it and fetches. 7 rows disable load-more and leave
		// the index alone.
		switch (status) {
		case my_compact:
			if (list != null && list.size()>0) { 
				allcompact_list.addAll(list);
				if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
					compact_adapter.notifyDataSetChanged();
					compact_adapter.update(allcompact_list);
					myOnLoad(my_compact);
				} else {
					compact_adapter.notifyDataSetChanged();
				}
				if(list.size() <10){//list.size()==10展示数据;list.size()会<10则不展示加载数据
					my_data_compact_listview.setPullLoadEnable(false);
				}else{
					my_data_compact_listview.setPullLoadEnable(true);
					my_compact_queryCondition.getPageInfo().nextPage();
				}
			}else{
				// Null or empty rows end paging for this list and stop its refresh and load-more
				// animations.
				my_data_compact_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		case my_appoint:
			if(list != null && list.size() >0){//list.size()==10展示数据;list.size()会<10则不展示加载数据
				allappointment_list.addAll(list);
				if (my_appoint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_appoint);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				if(list.size() <10){
					my_data_my_appoint_listview.setPullLoadEnable(false);
				}else{
					my_data_my_appoint_listview.setPullLoadEnable(true);
					my_appoint_queryCondition.getPageInfo().nextPage();
				}
			}else{
				my_data_my_appoint_listview.setPullLoadEnable(false);
				myOnLoad(my_appoint);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @param status 
	 * 1 合同列表停止刷新
	 * 2 预约列表停止刷新
	 * */
	private void myOnLoad(int status) {
		// Stops both pull animations of the chosen list and stamps its header with the current
		// time of day (DateUtils.FORMAT_SHOW_TIME).
		switch (status) {
		case my_compact:
			my_data_compact_listview.stopRefresh();
			my_data_compact_listview.stopLoadMore();
			String date = DateUtils.formatDateTime(mydataactivity,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			my_data_compact_listview.setRefreshTime(date);
			break;
		case my_appoint:
			my_data_my_appoint_listview.stopRefresh();
			my_data_my_appoint_listview.stopLoadMore();
			String timeformat = DateUtils.formatDateTime(mydataactivity,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			my_data_my_appoint_listview.setRefreshTime(timeformat);
			break;
		}
	}
	
	
	/**
	 * Same flow as load_my_compact for appointments, but without the progress dialog, using
	 * result2 and messages 5 (has data) and 4 (empty).
	 */
	private synchronized void load_my_appoint() {
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {
							result2 = JsonLoader.getLoader(
									"http://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/myreservation",
									mkSearchEmployerQueryStringMap(my_appoint),
									mydataactivity).transform(QueryResultTransformer.getInstance());
							final QueryResult<Map<String, Object>> result = result2;
							if (result2.getDataInfo()!=null&& !result2.getDataInfo().isEmpty()) {
								mydataactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										loading_appoint = false;
										List<Map<String, Object>> dataInfo = result
												.getDataInfo();
										
										// Page 0 means a fresh load, so stale appointment rows are
										// cleared before appending.
										if(my_appoint_queryCondition.getPageInfo().getPageIndex() == 0){
											if (allappointment_list.size() > 0 && allappointment_list != null)
												allappointment_list.clear();
										}
										handler_aunt_info
												.sendEmptyMessage(5);
										update_adapter(my_appoint, dataInfo);
									}
								});
							} else {
								mydataactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// An empty page 0 queues message 4 for the empty state; an
										// empty later page ends paging and stops the spinner.
										if (my_appoint_queryCondition
												.getPageInfo().getPageIndex() == 0) {
											loading_appoint = true;
											if (allappointment_list.size() > 0 && allappointment_list != null)
												allappointment_list.clear();
											handler_aunt_info
													.sendEmptyMessage(4);
										} else {
											my_data_my_appoint_listview.setPullLoadEnable(false);
											myOnLoad(my_appoint);
										}
									}
								});
							}
						} catch (IOException e) {
							showNetworkErrorToast();
						}
					}
				}).start();
	}
	
	@Override
	public void onClick(View v) {
		// Switches the active tab: hides both indicators, lists and empty states, then shows the
		// chosen ones. If the last result reported page count 0, the empty state shows and
		// pull-to-refresh is turned off. While the result is still null, neither branch runs.
		switch (v.getId()) {
		case R.id.my_data_compact_layout:
			refulsh_more_num =my_compact;
			sanjiao();
			changelayout();
			my_data_compact_layout_sanjiaoimg.setVisibility(View.VISIBLE);
			my_data_compact_listview.setVisibility(View.VISIBLE);
			if(result1 != null && result1.getPageInfo().getPageCount()==0){
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
				my_data_compact_listview.setPullRefreshEnable(false);
			}else if(result1 != null && result1.getPageInfo().getPageCount()>0){
				img_zwsu.setVisibility(View.GONE);
				tv_zwsu.setVisibility(View.GONE);
			}
			break;
		case R.id.my_data_my_appoint_layout:
			refulsh_more_num =my_appoint;
			sanjiao();
			changelayout();
			my_data_my_appoint_layout_sanjiaoimg.setVisibility(View.VISIBLE);
			my_data_my_appoint_listview.setVisibility(View.VISIBLE);
			if(result2 != null && result2.getPageInfo().getPageCount()==0){
				img_zwsu2.setVisibility(View.VISIBLE);
				tv_zwsu2.setVisibility(View.VISIBLE);
				my_data_my_appoint_listview.setPullRefreshEnable(false);
			}else if(result2 != null && result2.getPageInfo().getPageCount()>0){
				img_zwsu2.setVisibility(View.GONE);
				tv_zwsu2.setVisibility(View.GONE);
			}
			break;
		
		}
	}
	
	/**
	 * Hides both tab triangle indicators so onClick can show just one.
	 */
	private void sanjiao(){
		my_data_compact_layout_sanjiaoimg.setVisibility(View.GONE);
		my_data_my_appoint_layout_sanjiaoimg.setVisibility(View.GONE);
	}
	
	/**
	 * Hides both lists and both empty-state views before onClick shows the selected tab's views.
	 */
	private void changelayout(){
		my_data_compact_listview.setVisibility(View.GONE);
		my_data_my_appoint_listview.setVisibility(View.GONE);
		img_zwsu.setVisibility(View.GONE);
		tv_zwsu.setVisibility(View.GONE);
		img_zwsu2.setVisibility(View.GONE);
		tv_zwsu2.setVisibility(View.GONE);
	}
	

	
	/**
	 * Handles the load callbacks on the main thread: 1 profile loaded, 2 contracts empty, 3
	 * contracts have pages, 4 appointments empty, 5 appointments have pages. It is created during
	 * field initialization on the main thread, so it uses the main looper.
	 */
	private Handler handler_aunt_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1: // 请求用户信息
				String shouji = null;
				// SHOUJIHAO may arrive as a String or as a Double from JSON; pattern "0" prints
				// the Double as plain digits, e.g. 12345.0 becomes "12345". Any other type leaves
				// the phone text null.
				if(my_data_info.get("SHOUJIHAO") instanceof String){
					 shouji = (String) my_data_info.get("SHOUJIHAO");
				}else if(my_data_info.get("SHOUJIHAO") instanceof Double){
					DecimalFormat df = new DecimalFormat("0");
					shouji = df.format(my_data_info.get("SHOUJIHAO"));
				}
				my_data_phone.setText(shouji);
				String name = ((String) my_data_info.get("XINGMING"));
				my_data_name.setText(name);
				Log.e("case1", "case1");
				break;
			case 2:  //请求合同数据如果为null
				
				// The empty state is shown only when the contract tab is active, but
				// pull-to-refresh is turned off either way.
				if(result1.getPageInfo().getPageCount()==0){
					if(refulsh_more_num ==my_compact){
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						img_zwsu2.setVisibility(View.GONE);
						tv_zwsu2.setVisibility(View.GONE);
						my_data_compact_layout_sanjiaoimg.setVisibility(View.VISIBLE);
				    	my_data_my_appoint_layout_sanjiaoimg.setVisibility(View.INVISIBLE);
				    	my_data_my_appoint_listview.setVisibility(View.GONE);
					}
					my_data_compact_listview.setPullRefreshEnable(false);
					Log.e("case2", "case2");
				}
				
				break;
			case 3://请求合同数据 如果有分页数据
				// When the contract result has pages, this hides its empty state and enables
				// pull-to-refresh again.
				if(result1 != null && result1.getPageInfo().getPageCount()>0){
					img_zwsu.setVisibility(View.GONE);
					tv_zwsu.setVisibility(View.GONE);
					my_data_compact_listview.setPullRefreshEnable(true);
					Log.e("case3", "case3");
				}
				break;
			case 4:  //请求预约数据如果为null
				// Mirrors case 2 for appointments: the empty state shows only when that tab is
				// active.
				if(result2.getPageInfo().getPageCount()==0){
					if(refulsh_more_num ==my_appoint){
						img_zwsu2.setVisibility(View.VISIBLE);
						tv_zwsu2.setVisibility(View.VISIBLE);
						img_zwsu.setVisibility(View.GONE);
						tv_zwsu.setVisibility(View.GONE);
						my_data_my_appoint_layout_sanjiaoimg.setVisibility(View.VISIBLE);
				    	my_data_compact_layout_sanjiaoimg.setVisibility(View.INVISIBLE);
				    	my_data_compact_listview.setVisibility(View.GONE);
					}
					my_data_my_appoint_listview.setPullRefreshEnable(false);
					Log.e("case4", "case4");
				}
				break;
			case 5://请求预约数据 如果有分页数据
				// Mirrors case 3 for appointments.
				if(result2 != null && result2.getPageInfo().getPageCount()>0){
					img_zwsu2.setVisibility(View.GONE);
					tv_zwsu2.setVisibility(View.GONE);
					my_data_my_appoint_listview.setPullRefreshEnable(true);
					Log.e("case5", "case5");
				}
				break;
			}
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
	/**
	 * 此方法用于控制点击返回键时退出应用
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press shows a toast and records the time. A second press within 2000 ms
		// finishes MainActivity.instance and ends the process. Returning true consumes the key, so
		// the activity is not closed by the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 检测到返回按钮时
			if ((System.currentTimeMillis() - exitTime) > 2000) { // 如果两次按下之间的时间差大于2秒
				Toast.makeText(MyDataActivity.this, "在按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MainActivity.instance.finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Starting at 0 makes the first back press always exceed the 2000 ms window.
	 */
	long exitTime = 0;

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics onResume call in onResume.
		MobclickAgent.onPause(this);
		
		
	}
	
	@Override
	public void onRefresh() {
		// Restarts only the active list from a default query condition, disabling load-more until
		// the first page shows whether more exist.
		switch (refulsh_more_num) {
		case my_compact:
			my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
        	compact_currentPage = 0;
        	my_data_compact_listview.setPullLoadEnable(false);
			load_my_compact();
			break;
		case my_appoint:
			my_appoint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			app_currentPage = 0;
			my_data_my_appoint_listview.setPullLoadEnable(false);
			load_my_appoint();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Fetches only when update_adapter has advanced the page index past the last requested
		// page. For example, index 1 with currentPage 0 records 1 and loads; a repeat pull with
		// the index still 1 only stops the spinner.
		switch (refulsh_more_num) {
		case my_compact:
			if(compact_currentPage < my_compact_queryCondition.getPageInfo().getPageIndex()){ 
	        	compact_currentPage = my_compact_queryCondition.getPageInfo().getPageIndex();
			load_my_compact();		
			}else{
				myOnLoad(my_compact);
			}
			break;
		case my_appoint:
			if(app_currentPage < my_appoint_queryCondition.getPageInfo().getPageIndex()){ 
				app_currentPage = my_appoint_queryCondition.getPageInfo().getPageIndex();
			load_my_appoint();
			}else{
				myOnLoad(my_appoint);
			}
			break;
		}
	}
	
	
	/**
	 * Fetches the profile, stores its first row in my_data_info on the main thread, then sends
	 * message 1 to fill name and phone; an empty result changes nothing.
	 */
	private synchronized void load_my_info() {
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {
							final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
									"http://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/mycenter",
									mkSearchEmployerQueryStringMap(info),
									mydataactivity).transform(QueryResultTransformer.getInstance());
							if (result.getDataInfo()!=null&& !result.getDataInfo().isEmpty()) {
								mydataactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										my_data_info = result
												.getDataInfo().get(0);
										handler_aunt_info
												.sendEmptyMessage(1);
									}
								});
							} else {
								mydataactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
									}
								});
							}
						} catch (IOException e) {
							showNetworkErrorToast();
						}
					}
				}).start();
	}


}
