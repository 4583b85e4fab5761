/*
 * Shows the signed-in customer's notifications as a paged list with pull-to-refresh and
 * pull-to-load-more. Every resume clears the list and, when the session holds a customer id,
 * fetches the first page again. Each fetch runs on a worker thread and posts its result back
 * through handler, where update_adapter appends rows and moves the page index forward only after a
 * full page of 10. handler_aunt_info then shows or hides the empty-state icon and text from the
 * page count in result2. The query condition, backing list, result2 and the load flag are shared
 * between these steps and changed only on the main thread.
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
import com.zenrolia.android.worker.func.adapter.Message_Notification_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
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

/*
 *消息通知的类
 */
public class Message_Notification_Activity extends Activity implements 
		XListView.IXListViewListener,HttpResponseListener,View.OnClickListener {
	private Message_Notification_Activity message_notification_activity;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	private XListView message_notification_listview;
	private Message_Notification_ListViewAdapter app_adapter;
	private Session session;
	private  Handler handler;
	private ImageView  img_zwsu2;
	private TextView tv_zwsu2;
	/**
	 * Page index of the last load-more request; onLoadMore fetches only when the query's page
	 * index has moved past it, so repeated pulls do not re-request the same page.
	 */
	private int compact_currentPage=0;
	private boolean loading_compact=true;
	/**
	 * Identifier for the only list on this screen; refulsh_more_num is set to it, so the refresh
	 * and load-more checks always pass.
	 */
	private final int my_compact=1;
	private int  refulsh_more_num=my_compact;
	private QueryResult<Map<String, Object>> result2;
	private QueryCondition my_appint_queryCondition;
	/**
	 * True until the first response arrives, so the blocking progress dialog is shown only on the
	 * first fetch and not on later pulls.
	 */
	private boolean load = true;

	/**
	 * Backing list handed to the adapter; rows are added or cleared here and the adapter is then
	 * told to redraw.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notification);
		PushAgent.getInstance(this).onAppStart();
		initui();
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
	/*
	 * 初始化UI
	 */
	private void initui(){
		message_notification_activity=this;
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("消息列表");
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		img_zwsu2=(ImageView)findViewById(R.id.img_appint_zwsu);
		tv_zwsu2=(TextView)findViewById(R.id.tv_appint_zwsu);
		message_notification_listview=(XListView)findViewById(R.id.message_notification_xlistview);
		message_notification_listview.setHeaderDividersEnabled(false);
		message_notification_listview.setFooterDividersEnabled(false);
		message_notification_listview.setPullLoadEnable(false);
		message_notification_listview.setPullRefreshEnable(true);
		message_notification_listview.setXListViewListener(this);
		app_adapter = new Message_Notification_ListViewAdapter(message_notification_activity, allappointment_list);
		message_notification_listview.setAdapter(app_adapter);
		

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 4 is View.INVISIBLE; the empty-state views stay hidden until a fetch reports no data.
		img_zwsu2.setVisibility(4);
		tv_zwsu2.setVisibility(4);
		compact_currentPage = 0;
		message_notification_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// A customer id is required because mkSearchEmployerQueryStringMap reads it; without one
		// the list stays empty and nothing is requested.
		if(session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
			my_appint_queryCondition=QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			allappointment_list.clear();
			app_adapter.clear(allappointment_list);
			load_message_notification();
			}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/*
	 * 获取消息通知
	 * 首次加载时在界面显示进度条
	 */
	private  synchronized void load_message_notification(){
		img_zwsu2.setVisibility(View.INVISIBLE);
		tv_zwsu2.setVisibility(View.INVISIBLE);
		if(load==true){
			ProcessListDialogUtils.showProcessDialog(message_notification_activity);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The request runs off the main thread; its parameters read the query's page
					// index when the map is built.
					final QueryResult<Map<String, Object>> result=JsonLoader.getLoader("http://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_wodetongzhi", 
					    mkSearchEmployerQueryStringMap(my_compact),message_notification_activity).transform(QueryResultTransformer.getInstance());
					if(result!=null&&result.getDataInfo()!=null&&!result.getDataInfo().isEmpty()){
						message_notification_activity .runInMainThread(new Runnable() {
							@Override
							public void run() {
								List<Map<String, Object>> rows;
								loading_compact = false;
								result2 = result;
								rows = result.getDataInfo();
								// Page index 0 means a first load or a refresh, so old rows are
								// dropped and the new page replaces them instead of being
								// appended.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									if (allappointment_list.size() > 0) {
										if (allappointment_list != null) {
											allappointment_list.clear();
										}
									}
								}
								load=false;
								// Message 2 hides the empty-state views and keeps pull-to-refresh
								// on when the server reports at least one page.
								handler_aunt_info.sendEmptyMessage(2);
							    update_adapter(my_compact,rows);
							    ProcessListDialogUtils.closeProgressDilog();
							}
							
						});
						
					}else{
						// A null or empty result stops the header and footer animations; on the
						// first page it also shows the empty state and empties the list.
						message_notification_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								result2 = result;
								myOnLoad(my_compact);
								if (my_appint_queryCondition.getPageInfo()
										.getPageIndex() == 0) {
									load=false;
									loading_compact = true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(1);
									if (allappointment_list.size() > 0) {
										if (allappointment_list != null) {
											allappointment_list.clear();
											app_adapter.notifyDataSetChanged();
										}
									}
								}
							}
						});

					}
				} catch (IOException e) {
					// On a network failure the dialog is closed and pull-to-refresh is switched
					// off, so the user cannot retry by pulling until the next resume.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(message_notification_activity);
							ProcessListDialogUtils.closeProgressDilog();
							message_notification_listview.setPullRefreshEnable(false);
							
						}
					});


				}
				
			}
		}).start();
	}
	/**
	 * Created as a field, so it is bound to the main thread's looper. Message 1 shows the empty
	 * state when result2 is null or has zero pages. Message 2 hides it when there is at least one
	 * page.
	 */
	private Handler handler_aunt_info=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if( result2== null
						||result2.getPageInfo().getPageCount()==0){
			        img_zwsu2.setVisibility(View.VISIBLE);
			        tv_zwsu2.setVisibility(View.VISIBLE);
			        message_notification_listview.setPullRefreshEnable(false);
					message_notification_listview.setPullLoadEnable(false);
					System.out.println("消息通知没有得到数据======case2======》");
				}
				break;
			case 2:
				if( result2!= null
						&&result2.getPageInfo().getPageCount()>0){
			        img_zwsu2.setVisibility(View.GONE);
			        tv_zwsu2.setVisibility(View.GONE);
					message_notification_listview.setPullRefreshEnable(true);
					System.out.println("消息通知得到数据======case3======》");
				}
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * Adds the fetched rows to the backing list. For example, 10 rows enable load-more and call
	 * nextPage, while 7 rows disable load-more and leave the page index unchanged. No rows
	 * disables load-more and only stops the list animations.
	 */
	private void update_adapter(int arg0, List<Map<String, Object>> rows) {
		if (arg0 == my_compact) {
			if (rows != null && rows.size() > 0) {
				allappointment_list.addAll(rows);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
			
					app_adapter.notifyDataSetChanged();
				}
				// 10 matches the pageSize sent in the request, so a shorter page is taken as the
				// last one.
				if (rows.size() < 10) {
					message_notification_listview.setPullLoadEnable(false);
				} else {
					message_notification_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}

			} else {
				message_notification_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
		}

	}
	/**
	 * Stops the refresh header and load-more footer animations and stamps the header with the
	 * current time formatted as a time of day.
	 */
	private void myOnLoad(int arg0) {
		if (arg0 == my_compact) {
			message_notification_listview.stopRefresh();
			message_notification_listview.stopLoadMore();
			String nowtime = DateUtils.formatDateTime(message_notification_activity,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			message_notification_listview.setRefreshTime(nowtime);
		}
	}

	/*
	 * 生成消息通知的查询参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int num) {
		Map<String, Object> param = new HashMap<String, Object>();
		if(num == my_compact){
		if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
				.getPageIndex())) {
			param.put("currentPage", my_appint_queryCondition.getPageInfo()
					.getPageIndex());
			param.put("pageSize",10);
		} else {
			param.put("currentPage", 0);
			param.put("pageSize",10);
		}
		param.put("yonghu_id",session.getUserCustomer().getId());
		}
		return mkQueryStringMap(param); 
	}
	/**
	 * 封装请求协议参数
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> param) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");// 签名
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");// token
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (param != null) {
			String reqData = null;
			try {
				reqData = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(param);
			} catch (IOException e) {
				Log.e("nannyapp", "query string data encode error", e);
			}
			reqProtocol.setData(reqData);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * Post Runnable Of Main Thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	@Override
	public void onRefresh() {
		// A refresh rebuilds the query condition and resets compact_currentPage to 0, so a later
		// load-more again compares against a fresh baseline.
		if (refulsh_more_num == my_compact) {
			my_appint_queryCondition=QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			message_notification_listview.setPullLoadEnable(false);
			load_message_notification();
		}
		
	}
	@Override
	public void onLoadMore() {
		if (refulsh_more_num == my_compact) {
			// Load-more fetches only when nextPage has moved the page index past the last
			// requested page, which happens after a full page arrived; otherwise it just stops the
			// footer animation.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo()
					.getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo()
						.getPageIndex();
				load_message_notification();
			} else {
				myOnLoad(my_compact);
			}

		}
	}
	@Override
	public void onStatus(int taskId, String status) {
		
	}
	
	/**
	 * show network error Toast
	 */
	public void showNetworkErrorToast() {
		// Builds a centered toast with a custom TextView for the network error, then closes the
		// progress dialog and disables pull-to-refresh, as the IOException path does.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(message_notification_activity,
						Message_Notification_Activity.this.getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				
				textView.setText(Message_Notification_Activity.this.getString(R.string.app_net_error));
				textView.setTextColor(message_notification_activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(textView);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				message_notification_listview.setPullRefreshEnable(false);
				
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		
	}
	

}
