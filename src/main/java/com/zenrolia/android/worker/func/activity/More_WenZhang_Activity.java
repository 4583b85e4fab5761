/*
 * Shows a pull-to-refresh list of news items that a remote service returns page by page, and opens
 * a tapped item in WeiXinWenZhang_Activity. onCreate builds the list and calls load_my_wenzhang,
 * which runs the request on a background thread and posts the result back to the main thread
 * through handler. There the shared all_morewenzhang_list is cleared for page 0 or appended to,
 * and the page index in my_queryCondition moves on only after a full page of 10 arrives. onRefresh
 * resets the query to page 0, and onLoadMore requests only when that page index has moved past
 * currentPage. handler_aunt_info shows or hides the empty-state views based on result1.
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
import com.zenrolia.android.worker.func.adapter.More_WenZhang_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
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
 * 无忧生活更多文章--活动页面
 */
public class More_WenZhang_Activity extends Activity implements XListView.IXListViewListener,HttpResponseListener,AdapterView.OnItemClickListener {
	private XListView more_wenzhang_listview;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private Handler handler;
	private More_WenZhang_ListViewAdapter more_WenZhang_ListViewAdapter;//自定义的listview适配器
	/**
	 * Set in initui and used as the Context for the adapter, dialog and loader, and as the target
	 * of runInMainThread from the background thread.
	 */
	public static More_WenZhang_Activity more_WenZhang_Activity;//自定义静态实例
	private QueryCondition my_queryCondition;//查询条件的实体类
	private List<Map<String, Object>> all_morewenzhang_list = new ArrayList<Map<String, Object>>();//存入加载更多的集合
	/**
	 * Written on the main thread just before message 2 or 3 is sent, so handler_aunt_info reads
	 * the result of the same request.
	 */
	private QueryResult<Map<String, Object>> result1;
	private TextView tv_zwsu;
	private ImageView img_zwsu;
	/**
	 * Page index last requested through load-more; onLoadMore compares it with the query's page
	 * index, and a network failure steps it back by one.
	 */
	private int currentPage = 0;// 当前页面
	private boolean loading = true;// 正在加载？
	private final int MOREWENZHANG = 0X0001;// 加载更多数据的常量
	/**
	 * Never reassigned in this class, so the checks in onRefresh and onLoadMore always pass.
	 */
	private int refulsh_more_num=MOREWENZHANG;

	/**
	 * Cleared once any response arrives, empty or not, so only the first load shows the progress
	 * dialog; after a network failure it keeps its value.
	 */
	private boolean load = true;// 加载菊花

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morwenzhang);
		PushAgent.getInstance(this).onAppStart();
		// Created on the main thread, so runnables posted to it run there; it must exist before
		// initui because initui starts the first load, whose callbacks post through it.
		handler = new Handler();
		initui();
	}
	
	private void initui()
	{
		more_WenZhang_Activity = this;
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("无忧资讯");
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		img_zwsu = (ImageView) findViewById(R.id.img_compact_zwsu);
		tv_zwsu  = (TextView) findViewById(R.id.tv_compact_zwsu);
		
		more_wenzhang_listview = (XListView) findViewById(R.id.more_wenzhang_xlistview);
		more_wenzhang_listview.setOnItemClickListener(more_WenZhang_Activity);
		more_wenzhang_listview.setHeaderDividersEnabled(false);
		more_wenzhang_listview.setFooterDividersEnabled(false);
		// Load-more stays off until update_adapter sees a full page of 10 rows.
		more_wenzhang_listview.setPullLoadEnable(false);
		more_wenzhang_listview.setPullRefreshEnable(true);
		more_wenzhang_listview.setXListViewListener(this);
		// The page index of this condition sets the request parameter and decides whether a
		// response replaces or extends the list.
		my_queryCondition = QueryCondition.makeDefaultQueryCondition();
		// The adapter gets the same list object that later responses clear and extend, so
		// notifyDataSetChanged shows those changes.
		more_WenZhang_ListViewAdapter = new More_WenZhang_ListViewAdapter(more_WenZhang_Activity, all_morewenzhang_list);
		more_wenzhang_listview.setAdapter(more_WenZhang_ListViewAdapter);
		load_my_wenzhang();
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 加载资讯新闻的方法
	private synchronized void load_my_wenzhang() {
		// The dialog appears only while load is true, which is until the first response is
		// handled.
		if (load) {
			ProcessListDialogUtils.showProcessDialog(more_WenZhang_Activity);
		}
		// The request runs on its own thread because Android does not allow network calls on the
		// main thread; the IOException path below handles network failure.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final String url = "http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_jiazhengzixun";
					// Request parameters are built when the thread runs, from the page index
					// current at that moment.
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(url,mkSearchEmployerQueryStringMap(MOREWENZHANG),more_WenZhang_Activity)
							.transform(QueryResultTransformer.getInstance());				
					// A null result, a null data list and an empty list are all handled as an
					// empty answer.
					if (result == null || result.getDataInfo() == null|| result.getDataInfo().isEmpty()) {
						more_WenZhang_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								result1 = result;
								// An empty answer for page 0 clears the old items and message 2
								// shows the empty-state views. An empty later page turns load-more
								// off and stops the footer.
								if (my_queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									loading = true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(2);
									if(all_morewenzhang_list.size()>0 && all_morewenzhang_list !=null)
									{
										all_morewenzhang_list.clear();
									}
								} else {
									more_wenzhang_listview.setPullLoadEnable(false);
									myOnLoad(MOREWENZHANG);
								}
							}
						});
					} else {
						more_WenZhang_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								result1 = result;
								loading = false;
								List<Map<String, Object>> list = result.getDataInfo();
								// Page 0 means a first load or a refresh, so old rows are dropped
								// before the new page is added; with 25 rows shown, a refresh that
								// returns 10 leaves 10.
								if (my_queryCondition.getPageInfo().getPageIndex() == 0) {
									if(all_morewenzhang_list.size()>0 && all_morewenzhang_list !=null)
									{
										all_morewenzhang_list.clear();
									}
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								// Message 3 is handled on the main looper after this runnable
								// finishes, so update_adapter runs first.
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(MOREWENZHANG, list);
							}
						});
					}
				} catch (IOException e) {
					// After a network failure, pull-to-refresh is turned off; a failed later
					// page can still be requested again with load-more.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(more_WenZhang_Activity);
							ProcessListDialogUtils.closeProgressDilog();
							more_wenzhang_listview.setPullRefreshEnable(false);
							more_wenzhang_listview.stopLoadMore();
							// If load-more raised currentPage to a page index of 1, failure drops
							// it to 0, so 0 < 1 lets the next load-more ask for page 1 again.
							if (currentPage > 0) {
								currentPage--;
							}
						}
					});
				}
			}
		}).start();
	}
	
	
	/*
	 * 更新资讯新闻列表
	 */
	private void update_adapter(final int type, List<Map<String, Object>> products_list) {
		
			// Every call in this class passes MOREWENZHANG.
			if (type == MOREWENZHANG) {
				if (products_list != null && products_list.size() > 0) {
					all_morewenzhang_list.addAll(products_list);
					// For page 0 the adapter is given the rebuilt list and the refresh header is
					// stopped; later pages only notify the adapter.
					if (my_queryCondition.getPageInfo().getPageIndex() == 0) {
						more_WenZhang_ListViewAdapter.notifyDataSetChanged();
						more_WenZhang_ListViewAdapter.update(all_morewenzhang_list);
						myOnLoad(MOREWENZHANG);
					} else {
						more_WenZhang_ListViewAdapter.notifyDataSetChanged();
					}

					// 10 matches the pageSize sent with the request, so fewer rows mark the last
					// page: 7 rows turn load-more off, while 10 rows turn it on and advance the
					// page index.
					if (products_list.size() < 10) {
						more_wenzhang_listview.setPullLoadEnable(false);
					} else {
						more_wenzhang_listview.setPullLoadEnable(true);
						// Advancing here is what lets onLoadMore's check currentPage < pageIndex
						// succeed on the next pull.
						my_queryCondition.getPageInfo().nextPage();
					}

				} else {
					more_wenzhang_listview.setPullLoadEnable(false);
					myOnLoad(MOREWENZHANG);
				}
			}
	}
	
	   /**
	 * 停止刷新和加载更多，并更新刷新时间
	 *  
	 */
    private void myOnLoad(final int type) {
    	// Stops both the refresh header and the load-more footer, and shows the current time,
    	// formatted by DateUtils with FORMAT_SHOW_TIME, as the last refresh time.
    	if (type == MOREWENZHANG) {
			more_wenzhang_listview.stopRefresh();
			more_wenzhang_listview.stopLoadMore();
			String refreshTime = DateUtils.formatDateTime(more_WenZhang_Activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			more_wenzhang_listview.setRefreshTime(refreshTime);
    	}
     }
	
	/**
	 * 生成分页查询的请求参数
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(final int type) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		if (type == MOREWENZHANG) {
			// If Util.isEmpty reports the page index as empty, page 0 is requested; both branches
			// send pageSize 10, the threshold used in update_adapter.
			if (!Util.isEmpty(my_queryCondition.getPageInfo().getPageIndex())) {
				PageInfo pageInfo = my_queryCondition.getPageInfo();
				dataMap.put("currentPage", pageInfo.getPageIndex());
				dataMap.put("pageSize", 10);
				System.out.println("currentPage====>" + pageInfo.getPageIndex());
			} else {
				dataMap.put("currentPage",0);
				dataMap.put("pageSize", 10);
				System.out.println("else==========>");
			}
		}
		// The page parameters are wrapped in the request envelope built by mkQueryStringMap.
		return mkQueryStringMap(dataMap);
	}
	
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// All envelope fields are fixed, except reqId, a new random UUID per call, and reqTime,
		// the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		String json = null;
		if (dataMap != null){
			// If serialization throws, the error is logged and json stays null, so the data field
			// is set to null.
			try {
				json = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia","query string data encode error", e);
			}
			reqProtocol.setData(json);
		}
		return reqProtocol.toRequestMap();
	}

	 /**
	 * 在主线程执行runnable
	 * 
	 * @param runnable
	 */
	public void runInMainThread(final Runnable runnable) {
		handler.post(runnable);
	}
	
	@Override
	public void onRefresh() {
		if (refulsh_more_num  == MOREWENZHANG)
		{
			// A fresh default condition starts again at page 0, so the response replaces the list;
			// load-more stays off until a full page arrives.
			my_queryCondition = QueryCondition.makeDefaultQueryCondition();
			currentPage = 0;	
			more_wenzhang_listview.setPullLoadEnable(false);
			load_my_wenzhang();
		}
	}

	@Override
	public void onLoadMore() {
		if(refulsh_more_num  == MOREWENZHANG)
		{
			// After a full first page the page index has moved past currentPage 0, so a request is
			// made; after a short page it did not move, and the footer is just stopped.
			if (currentPage < my_queryCondition.getPageInfo().getPageIndex()) {
				currentPage = my_queryCondition.getPageInfo().getPageIndex();
				load_my_wenzhang();
			} else {
				myOnLoad(MOREWENZHANG);
			}
		}
	}
	
	 /**
	  * Shows a long toast, centered, whose view is a TextView with the network error text; it also
	  * closes the progress dialog and disables pull-to-refresh.
	  */
	 public void showNetworkErrorToast() {
			runInMainThread(new Runnable() {
				@Override
				public void run() {
					Toast shortTast = Toast.makeText(more_WenZhang_Activity, getString(R.string.app_net_error),Toast.LENGTH_LONG);
					shortTast.setGravity(Gravity.CENTER, 0, 0);
					TextView tv = new TextView(getApplicationContext());
					tv.setText(getString(R.string.app_net_error));
					tv.setTextColor(more_WenZhang_Activity.getResources().getColor(
							R.color.app_dark_background));
					shortTast.setView(tv);
					shortTast.show();
					ProcessListDialogUtils.closeProgressDilog();
					more_wenzhang_listview.setPullRefreshEnable(false);
				}
			});
		}

	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled
	 * there; message 2 comes from an empty page 0 and message 3 from any non-empty answer.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2: {
				// A null result or a page count of 0 shows the empty-state views and disables both
				// pulls; an empty page 0 with a nonzero page count leaves the views as they were.
				if (result1 == null || result1.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					more_wenzhang_listview.setPullRefreshEnable(false);
					more_wenzhang_listview.setPullLoadEnable(false);
				}
				break;
			}
			case 3: {
				// Hides the empty-state views and enables refresh again; load-more is left to
				// update_adapter.
				if (result1 != null && result1.getPageInfo().getPageCount() > 0) {
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					more_wenzhang_listview.setPullRefreshEnable(true);
				}
				break;
			}
			default:
				break;
			}
		}
	};
 
	@Override
	public void onStatus(int status, String responseString) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		System.out.println("点击了item=========>");
		System.out.println("postion=========>"+position);
		System.out.println("zixun_map_list==========>"+all_morewenzhang_list);
		// The code treats position 0 as the list's header row, so data row n is at position n + 1.
		Map<String,Object> item = all_morewenzhang_list.get(position-1);
		System.out.println("item==========>"+item);
		String contenturl = (String)item.get("ZIXUN_URL");//文章源网页链接
		System.out.println("contenturl==========>"+contenturl);
		String title = (String)item.get("BIAOTI");//文章标题
		System.out.println("title========>"+title);
		String content = (String)item.get("ZHAIYAO");//摘要
		System.out.println("content========>"+content);
		String imgurl = (String)item.get("LIANJIEDIZHI");//图片连接地址
		System.out.println("imgurl========>"+imgurl);
		// Only items with a ZIXUN_URL open the detail screen, which gets the title, summary and
		// image link as extras under url, title, content and imgurl.
		if(contenturl!=null)
		{
			Intent intent = new Intent(more_WenZhang_Activity, WeiXinWenZhang_Activity.class);
			intent.putExtra("url", contenturl);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("imgurl", imgurl);
			startActivity(intent);	
		}
	}
}
