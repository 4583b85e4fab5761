/*
 * Shows the signed-in user's unused vouchers as a pull-to-refresh, pageable list. onResume resets
 * the paging state and clears the list, then load_my_compact fetches one page of 10 on a
 * background thread, using the amount from the "jine" intent extra as a filter. Results return to
 * the main thread through handler, where a sequence check drops replies from superseded requests.
 * update_adapter appends rows and advances the page, and handler_aunt_info toggles the empty-state
 * hint. onRefresh restarts from page 0, while onLoadMore asks for the next page only after a full
 * page has advanced the page index.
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
import com.zenrolia.android.worker.func.adapter.ChaKanGongZiDiKouQuan_ListViewAdapter;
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

public class ChaKan_GongZiDiKouQuan extends Activity implements XListView.IXListViewListener,HttpResponseListener,View.OnClickListener{
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Self-reference set in initui; used as the Context for the dialog, loader and adapter and as
	 * the target of runInMainThread from the worker thread.
	 */
	private ChaKan_GongZiDiKouQuan chaKan_GongZiDiKouQuan;
	
	/**
	 * Main-thread handler created in onCreate after initui; every background reply is posted
	 * through it, so no load may start before onCreate has run.
	 */
	private Handler handler;
	private Session session;
	/**
	 * The only list identifier this screen uses; update_adapter, myOnLoad and the query builder do
	 * their work only when given this value.
	 */
	private final int my_compact=1;
	/**
	 * Last page index already requested by onLoadMore; compared with the query condition's page
	 * index to tell whether a new page is available.
	 */
	private int compact_currentPage=0;
	private boolean loading_compact=true;
	private TextView  tv_zwsu2;
	private ImageView img_zwsu2;
	private XListView my_data_my_appoint_listview; //抵用券
	private ChaKanGongZiDiKouQuan_ListViewAdapter app_adapter;
	private QueryCondition my_appint_queryCondition;
	private QueryResult<Map<String, Object>> result2 ;  //抵用券
	/**
	 * Incremented by each load; each reply keeps the value its load started with and is ignored on
	 * the main thread if a newer load has begun, so a slow older reply cannot overwrite data from
	 * a later refresh.
	 */
	private int load_seq = 0;
	private int refulsh_more_num=my_compact;
	/**
	 * Shows the progress dialog only until the first reply arrives; both reply paths set it to
	 * false and nothing in this class sets it back.
	 */
	private boolean load=true;
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String,Object>>(); //抵用券
	private String jine;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chakandikouquan);
		PushAgent.getInstance(this).onAppStart();
		initui();
		handler = new Handler();
		session =Baomu51ApplicationCustomer.getInstance().getSession(); 
		Log.e("onCreate", "onCreate");
	}


	private void  initui() {
		chaKan_GongZiDiKouQuan=this;
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText("我的优惠券");
		
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Amount handed in by the caller; it is sent unchanged as the jine request parameter, null
		// included.
		jine = getIntent().getStringExtra("jine");
		System.out.println("jine===============>"+jine);
		/*----------------------抵用券------------------------------------*/
		img_zwsu2=(ImageView) findViewById(R.id.img_appint_zwsu);
		// 显示暂无 数据
		tv_zwsu2=(TextView) findViewById(R.id.tv_appint_zwsu);
		
		my_data_my_appoint_listview=(XListView) findViewById(R.id.my_data_appint_xlistview);
		my_data_my_appoint_listview.setHeaderDividersEnabled(false);
		my_data_my_appoint_listview.setFooterDividersEnabled(false);
		// Load-more stays off until update_adapter sees a full page of 10 rows.
		my_data_my_appoint_listview.setPullLoadEnable(false);
		my_data_my_appoint_listview.setPullRefreshEnable(true);
		my_data_my_appoint_listview.setXListViewListener(this);
		
		app_adapter=new ChaKanGongZiDiKouQuan_ListViewAdapter(chaKan_GongZiDiKouQuan, allappointment_list); 
		my_data_my_appoint_listview.setAdapter(app_adapter);
		
	
	}
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);	
			// Each return to the screen reloads from page 0: hints are hidden, the query condition
			// and list are rebuilt, and nothing is fetched unless the session has a user with an
			// id.
			img_zwsu2.setVisibility(View.INVISIBLE);
			tv_zwsu2.setVisibility(View.INVISIBLE);
			compact_currentPage=0;
			my_data_my_appoint_listview.setPullLoadEnable(false);
			session =Baomu51ApplicationCustomer.getInstance().getSession();
			if(session!=null && session.getUserCustomer() != null){
				if(session.getUserCustomer().getId()!=null){ // 已经登录
					my_appint_queryCondition=QueryCondition.makeDefaultQueryCondition();
					loading_compact=true;
					allappointment_list.clear();
					app_adapter.clear(allappointment_list);
					load_my_compact();	
				}
			}
		}
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
		
		//抵用券
		private synchronized void load_my_compact() {
			// Captures this request's sequence number; see load_seq.
			final int seq = ++load_seq;
			img_zwsu2.setVisibility(View.INVISIBLE);
			tv_zwsu2.setVisibility(View.INVISIBLE);
			if(load){
				ProcessListDialogUtils.showProcessDialog(chaKan_GongZiDiKouQuan);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
							final QueryResult<Map<String, Object>> loaded = JsonLoader
									.getLoader(
											"https://api.nanny-app.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan_xin",
													mkSearchEmployerQueryStringMap(my_compact),
											 chaKan_GongZiDiKouQuan)
									.transform(
											QueryResultTransformer.getInstance());

							// No rows: on page 0 this closes the dialog, asks handler_aunt_info
							// (message 2) to show the empty hint and clears stale rows; on later
							// pages only the refresh and load-more indicators are stopped.
							if (loaded == null || loaded.getDataInfo() == null
									|| loaded.getDataInfo().isEmpty()) {
								chaKan_GongZiDiKouQuan.runInMainThread(new Runnable() {
									@Override
									public void run() {
										if (seq != load_seq) return;
										result2 = loaded;

										if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
											load = false;
											loading_compact = true;
											ProcessListDialogUtils.closeProgressDilog();
											handler_aunt_info.sendEmptyMessage(2);
											if (allappointment_list.size() > 0 && allappointment_list != null) { 
												allappointment_list.clear();//清空list
											}
										}
										myOnLoad(my_compact);
									}
								});

							} else {
								// Rows returned: on page 0 the old rows are dropped before
								// update_adapter appends the new ones, so a refresh replaces the
								// list instead of extending it.
								chaKan_GongZiDiKouQuan.runInMainThread(new Runnable() {
									@Override
									public void run() {
										if (seq != load_seq) return;
										result2 = loaded;
										loading_compact = false;
										List<Map<String, Object>> data = loaded.getDataInfo();
										if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0
												&& allappointment_list.size() > 0 && allappointment_list != null) {
											allappointment_list.clear();
										}
									
										load = false;
										handler_aunt_info.sendEmptyMessage(3);
										update_adapter(my_compact,data);
										ProcessListDialogUtils.closeProgressDilog();
									}
								});
							}
					} catch (IOException e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								NetWorkUtil
										.showNetworkErrorToast(chaKan_GongZiDiKouQuan);
								ProcessListDialogUtils.closeProgressDilog();
								myOnLoad(my_compact);
								my_data_my_appoint_listview.setPullRefreshEnable(true);
							}
						});
					}
				}
			}).start();
		}
	
	/**
	 * Appends one page to the shared list, refreshes the adapter and, for a full page, moves
	 * paging forward so the next onLoadMore fetches the following page.
	 */
	private void update_adapter(int order_state, List<Map<String, Object>> list_k) {
		if (order_state == my_compact) {
			if (list_k != null && list_k.size() > 0) {
				allappointment_list.addAll(list_k);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {		
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {// 分页
					app_adapter.notifyDataSetChanged();
				}
				// A page of exactly 10 rows means more may exist: e.g. page 0 with 10 rows enables
				// load-more and sets the index to 1; a page of 4 rows disables load-more and
				// leaves the index unchanged.
				if (list_k.size() < 10) {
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
	 * Ends the list's refresh and load-more animations and stamps the header with the current
	 * time, formatted by DateUtils as hour and minute in the device's locale and clock style.
	 */
	private void myOnLoad(int order_state) {
		if (order_state == my_compact) {
			my_data_my_appoint_listview.stopRefresh();
			my_data_my_appoint_listview.stopLoadMore();
			Date now = new Date();
			String hourMinute = DateUtils.formatDateTime(chaKan_GongZiDiKouQuan,						
					now.getTime(), DateUtils.FORMAT_SHOW_TIME);
			my_data_my_appoint_listview.setRefreshTime(hourMinute);

		}
	}
	
	/**
	 * Builds the parameters for one page: page index, a fixed page size of 10, the user id from
	 * session, fixed status and type filters and the jine amount. Requires session to hold a user
	 * and my_appint_queryCondition to be set, as onResume ensures before loading.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int order_state) {

		Map<String, Object> params = new HashMap<String, Object>();
		if (order_state == my_compact) {
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				params.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
				params.put("pageSize", 10);

			} else {
				params.put("currentPage", 0);
				params.put("pageSize", 10);
			}
			
			params.put("yonghu_id", session.getUserCustomer().getId());
			params.put("zhuangtai", "未使用");
			params.put("mingcheng", "抵用券");
			params.put("jine", jine);
			System.out.println("查看抵用券=====传参===金额===》"+jine);
		}
		return mkQueryStringMap(params); // 发送参数
	}

	/**
	 * Wraps the parameters in a ReqProtocol envelope with fixed protocol fields, a random request
	 * id and the current time in milliseconds, with the parameters serialized to JSON as its data.
	 * If serialization throws, the error is logged and the envelope goes out with null data.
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
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * Posts the task to handler, so it runs on the main thread after the messages already queued.
	 */
	public void runInMainThread(Runnable task) {
		handler.post(task);
	}
	
	
	@Override
	public void onClick(View v) {
	
	}


	/**
	 * Pull-to-refresh resets to page 0 with a fresh query condition and load-more disabled; the
	 * list itself is cleared only when the reply arrives.
	 */
	@Override
	public void onRefresh() {

		if (refulsh_more_num == my_compact) { // 【导航点击条目】
											// 抵用券
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			my_data_my_appoint_listview.setPullLoadEnable(false);
			load_my_compact();
		}
	
	}

	@Override
	public void onLoadMore() {
		// Loads only if update_adapter has advanced the page index past the last requested page:
		// after page 0 returned 10 rows the index is 1 and compact_currentPage is 0, so page 1 is
		// fetched and compact_currentPage becomes 1. Otherwise the indicators are just stopped.
		if (refulsh_more_num == my_compact) { // 【导航点击条目】
											// 抵用券
			if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {// 如果小于当前加载的最新页
				compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();// 最新页赋值给分页变量
				load_my_compact();
			} else {// 已加载完毕，结束加载状态
				myOnLoad(my_compact);
			}
		}
	}
	
		/**
		 * Toggles the empty-state hint from result2. Message 2, sent when a page-0 reply has no
		 * rows, shows the hint and disables both pull gestures when there is no result or its page
		 * count is 0; message 3 hides the hint and re-enables refresh when the page count is
		 * positive.
		 */
		private Handler handler_aunt_info=new Handler(){
			@Override
			public void handleMessage(Message msg) {
			
				super.handleMessage(msg); 
				switch (msg.what) { //抵用券
				case 2:
					if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
						img_zwsu2.setVisibility(View.VISIBLE);
						tv_zwsu2.setVisibility(View.VISIBLE);
						my_data_my_appoint_listview.setPullRefreshEnable(false);//no refresh
						my_data_my_appoint_listview.setPullLoadEnable(false);
						Log.e("case2", "case2");
					}
					break;
				case 3:
					if (result2 != null && result2.getPageInfo().getPageCount() > 0) {
						System.out.println("allappointment_list===========size=====>"+allappointment_list.size());
						img_zwsu2.setVisibility(View.GONE);
						tv_zwsu2.setVisibility(View.GONE);
						my_data_my_appoint_listview.setPullRefreshEnable(true);
						
					}
					break;
				default:
					break;
				}
			}
		};
		
	
		/**
		 * Shows a centred long toast whose view is a plain TextView with the network-error string,
		 * closes the progress dialog and disables pull-refresh; the work is posted to the main
		 * thread, so callers on other threads can use it.
		 */
		public void showNetworkErrorToast() {
			runInMainThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(chaKan_GongZiDiKouQuan, ChaKan_GongZiDiKouQuan.this
							.getString(R.string.app_net_error),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					TextView v = new TextView(getApplicationContext());
					v.setText(getString(R.string.app_net_error));
					v.setTextColor(chaKan_GongZiDiKouQuan.getResources().getColor(
							R.color.app_dark_background));
					toast.setView(v);
					toast.show();
					ProcessListDialogUtils.closeProgressDilog();
					my_data_my_appoint_listview.setPullRefreshEnable(false); //无法刷新
				}
			});
		}

	
	/*返回键点击事件*/
		@Override
		public void onBackPressed() {
			// The title-bar back button calls finish() directly and so skips the
			// MainActivity.reset(2) call made here.
			super.onBackPressed();
			MainActivity.reset(2);
		}


		@Override
		public void onStatus(int status, String message) {
			
		}
}
