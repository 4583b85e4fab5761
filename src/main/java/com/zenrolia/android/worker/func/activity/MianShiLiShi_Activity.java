/*
 * Shows the logged-in customer's interview history as a paged, pull-to-refresh list that can be
 * filtered by interview type and status. onCreate checks the session, then starts two background
 * fetches: one for the list of type options and one for the first page of history. Each worker
 * thread builds a request through mkQueryStringMap and posts its results back to the main thread.
 * There, updateListView appends rows and advances the page index, while handler_aunt_info toggles
 * the empty-state view. Refresh, load-more and filter picks all go back through LoadMianShiLiShi,
 * sharing queryCondition, the backing list and the last result.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MianShiLiShi_Adapter;
import com.zenrolia.android.worker.func.adapter.MianShiTypeShaiXuan_ListViewAdapter;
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
 * 面试历史
 *
 */

public class MianShiLiShi_Activity extends Activity implements XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout; //返回
	private TextView title_text; //标题

	private RelativeLayout layout_mianshileixing;//类型筛选布局
	private TextView mianshi_leixing;//类型筛选

	/**
	 * Status filter tab and the label that shows the chosen status.
	 */
	private RelativeLayout layout_mianshizhuangtai;
	private TextView mianshi_zhuangtai;

	/**
	 * Pull-to-refresh list; load-more is only enabled after a full page of 10 rows arrives.
	 */
	private XListView MianshilishiListView;
	
	private Handler handler;
	/**
	 * Static handle set in onCreate; background threads, listeners and popups use it as the
	 * Context and as the target for runInMainThread.
	 */
	public static MianShiLiShi_Activity mianShiLiShi_Activity;
	private Session session;

	/**
	 * Last successful page, written from the worker thread; handler_aunt_info reads its page count
	 * to decide whether to show the empty view.
	 */
	private QueryResult<Map<String, Object>> result;//获取面试历史列表的结果集
	private QueryCondition queryCondition;//查询条件
	private MianShiLiShi_Adapter mianShiLiShi_Adapter;//面试历史适配器

	/**
	 * While true, LoadMianShiLiShi shows the progress dialog; it is cleared once the first page
	 * (empty or not) has been handled.
	 */
	private boolean load = true;// 是否加载
	/**
	 * Set true just before a fetch thread starts and false in that thread's finally block.
	 */
	private boolean isLoading = false;// 读取是否正在访问网络状态
	/**
	 * Each LoadMianShiLiShi call increments this and captures the value, so a stale reply is
	 * dropped: load 1 captures 1, a filter change starts load 2, and when load 1's callback runs,
	 * 1 != 2 so it returns without touching the list.
	 */
	private int loadGeneration = 0;// 最近一次加载的序号
	private boolean hasMore = true; // 是否还有更多数据
	/**
	 * Backing list shared with the adapter; page 0 clears it, and every non-empty page is appended
	 * to it.
	 */
	private List<Map<String, Object>> mianshilishi_list=new ArrayList<Map<String, Object>>();//存面试历史列表

	private ImageView img_zwsu;// 无数据时显示
	private TextView tv_zwsu;// 无数据时显示

	/**
	 * Page index of the last load-more request; onLoadMore compares it with the condition's page
	 * index to decide whether a further page exists.
	 */
	private int currentPage = 0;
	/**
	 * Indicator views under the type and status tabs; bgchange hides both, and onClick then shows
	 * the one for the opened tab.
	 */
	private View mianshi_search_chonse_down_lin_one,mianshi_search_chonse_down_lin_two;

	private ListView mianshitypeshaixuan_listview;//面试类型筛选列表
	/**
	 * Filled on the main thread by load_mianshitype; while it stays null, tapping the type tab
	 * shows the network error toast instead of a popup.
	 */
	private List<Map<String,Object>> resultlist_mianshileixing;//面试类型
	private MianShiTypeShaiXuan_ListViewAdapter mianshitype_adapter;//面试类型适配器
	/**
	 * Chosen filter values; null status falls back to a default, and a null type is left out of
	 * the request.
	 */
	private String str_mianshileixing,str_mianshistate;

	private PopupWindow popupwindowstate;
	private Button btn_qb,btn_ywc,btn_yqx;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mianshilishi);
		
		//加入消息推送，统计
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		// Must be assigned before the fetches below, because their threads and callbacks go
		// through this static reference.
		mianShiLiShi_Activity = this;
		// Created on the main thread, so runnables posted through runInMainThread run on the UI
		// thread.
		handler = new Handler();
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mianShiLiShi_Activity.finish();
			}
		});

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("面试历史");
		
		img_zwsu = (ImageView)findViewById(R.id.img_zwsu);
        // Empty-state views stay hidden until message 2 of handler_aunt_info reveals them.
        img_zwsu.setVisibility(View.GONE);
        tv_zwsu = (TextView)findViewById(R.id.tv_zwsu);
        tv_zwsu.setVisibility(View.GONE);

		layout_mianshileixing=(RelativeLayout) findViewById(R.id.layout_mianshileixing);
		layout_mianshileixing.setOnClickListener(this);
		mianshi_leixing = (TextView) findViewById(R.id.mianshi_leixing);

		layout_mianshizhuangtai = (RelativeLayout) findViewById(R.id.layout_mianshizhuangtai);
		layout_mianshizhuangtai.setOnClickListener(this);
		mianshi_zhuangtai=(TextView) findViewById(R.id.mianshi_zhuangtai);

		mianshi_search_chonse_down_lin_one=findViewById(R.id.mianshi_search_chonse_down_lin_one);
		mianshi_search_chonse_down_lin_two=findViewById(R.id.mianshi_search_chonse_down_lin_two);

		MianshilishiListView=(XListView) findViewById(R.id.daimianshi_listview);
		MianshilishiListView.setOnItemClickListener(this);
		MianshilishiListView.setHeaderDividersEnabled(false);
		MianshilishiListView.setFooterDividersEnabled(false);
		MianshilishiListView.setPullLoadEnable(false);
		MianshilishiListView.setPullRefreshEnable(true);
		MianshilishiListView.setXListViewListener(this);

		mianShiLiShi_Adapter = new MianShiLiShi_Adapter(MianShiLiShi_Activity.this, mianshilishi_list);//面试历史的适配器
		MianshilishiListView.setAdapter(mianShiLiShi_Adapter);
		currentPage = 0;
		MianshilishiListView.setPullLoadEnable(false);//先关闭上拉加载
		
		session=Baomu51ApplicationCustomer.getInstance().getSession();
		// Loading only starts for a customer with an id; otherwise queryCondition stays null and
		// onRefresh merely stops the spinner.
		if(session!=null){
			if(session.getUserCustomer()!=null){
				if(session.getUserCustomer().getId()!=null){
					queryCondition = QueryCondition.makeDefaultQueryCondition();
					queryCondition.resetPageInfo();
					load = true;//初始化完成，下面跟开始加载 =========初始加载状态
					load_mianshitype();
					LoadMianShiLiShi();
				}
			}
		}
	}

	/**
	 * Fetches the type options on a new thread; the lock covers only starting that thread, not the
	 * request itself.
	 */
	private synchronized void load_mianshitype() {
		new Thread(new Runnable() {
					@Override
					public void run() {
						QueryResult<Map<String, Object>> result;
						try {
							result = JsonLoader.getLoader("http://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_mianshileixing2",mkSearchEmployerQueryStringMap2(),mianShiLiShi_Activity).transform1(QueryResultTransformer.getInstance());
							// A null or empty reply leaves resultlist_mianshileixing unset, so the
							// type tab keeps showing the error toast.
							if (result == null||result.getDataInfo().isEmpty()) {
								mianShiLiShi_Activity.runInMainThread(new Runnable() {
									public void run() {
										System.out.println("没有得到筛选类型============》");
									}
								});
							} else {
								mianShiLiShi_Activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// Assigned on the main thread, the same thread that reads
										// the list when the popup opens.
										resultlist_mianshileixing=result.getDataInfo();//得到所有数据
										System.out.println("resultlist_mianshileixing=======有数据==========获取到筛选类型=======>" + resultlist_mianshileixing);

									}
								});

							}
						} catch (IOException e) {
							// A network failure here is only printed; the type filter simply
							// remains unavailable.
							System.out.println("获取买家列表====网络异常--====》");
						}
					}
				}).start();
	}
	
	// 获取查询条件MAP
	private Map<String, String> mkSearchEmployerQueryStringMap2() {
		// The type request carries only the protocol envelope plus an empty serialized map as its
		// data.
		Map<String, Object> queryInfo = new HashMap<String, Object>();
		System.out.println("默认传空=＝＝获取面试类型");
		return mkQueryStringMap(queryInfo);
	}
	
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onRefresh() {
		// A refresh before any query was set up, such as with no session, just stops the pull
		// indicators.
		if (queryCondition == null) {
			myOnLoad();
			return;
		}
		// Going back to page 0 makes the main-thread callback clear the list before the fresh rows
		// are added.
		queryCondition.resetPageInfo();
		currentPage = 0;
		MianshilishiListView.setPullLoadEnable(false);
		LoadMianShiLiShi();
	}
	@Override
	public void onLoadMore() {
		// updateListView advances the page index only after a full page, so currentPage lags it
		// exactly when more rows may exist; otherwise the load-more spinner is just stopped.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadMianShiLiShi();
		} else {
			myOnLoad();
		}
	}
	/**
	 * Fetches one page for the current page index and filters, then posts all list changes to the
	 * main thread.
	 */
	private synchronized void LoadMianShiLiShi() {

		if (load)
			ProcessListDialogUtils.showProcessDialog(mianShiLiShi_Activity);
		isLoading = true;//是否正在加载	====-----》true
		// Captured by each callback below so replies from superseded loads are ignored.
		final int generation = ++loadGeneration;
		new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader(
							"http://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_mianshiayiliebiao",
							mkSearchEmployerQueryStringMap(),
							mianShiLiShi_Activity).transform(
							QueryResultTransformer.getInstance());
					// Stored before branching, so messages 2 and 3 judge emptiness from this
					// reply.
					result = loaded;
					if (loaded == null || loaded.getDataInfo() == null || loaded.getDataInfo().isEmpty()) {
						hasMore = false;
						// An empty later page only means the end of the data: load-more is turned
						// off and the spinner stops.
						if (queryCondition.getPageInfo().getPageIndex() != 0) {
							mianShiLiShi_Activity.runInMainThread(new Runnable() {
										@Override
										public void run() {
											if (generation != loadGeneration) return;
											MianshilishiListView.setPullLoadEnable(false);
											myOnLoad();
										}
									});
						}
						if (queryCondition.getPageInfo().getPageIndex() == 0) {
							mianShiLiShi_Activity.runInMainThread(new Runnable() {
										@Override
										public void run() {
											if (generation != loadGeneration) return;
											// Checked again on the main thread because a filter
											// change may have replaced queryCondition in the
											// meantime.
											if (queryCondition.getPageInfo().getPageIndex() == 0) {
												load = false;
												//发出无数据
												handler_aunt_info.sendEmptyMessage(2);
												if (mianshilishi_list.size() > 0&& mianshilishi_list != null) {
													mianshilishi_list.clear();
												}
												mianShiLiShi_Adapter.notifyDataSetChanged();
												ProcessListDialogUtils.closeProgressDilog();
											}
										}
									});
						}
					} else {
						hasMore = true;
						mianShiLiShi_Activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										if (generation != loadGeneration) return;
										// Page 0 replaces the list instead of appending to it.
										if (queryCondition.getPageInfo().getPageIndex() == 0) {
											if(mianshilishi_list.size()>0&&mianshilishi_list!=null){
												mianshilishi_list.clear();
											}
										}
										load = false;
										ProcessListDialogUtils.closeProgressDilog();
										// updateListView runs after the dialog closes and appends
										// this page's rows.
										updateListView(loaded);
									}
								});
					}
				} catch (IOException e) {// 网络连接异常处理和服务器异常
					Log.e("IO_EXCEPTION", "loading "+ getString(R.string.search_employer_data_url), e);
					// On a network failure both pull gestures are turned off; refresh is turned
					// back on only by message 3 when a stored result has pages.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil.showNetworkErrorToast(mianShiLiShi_Activity);// 当网络异常，没有网络或网络异常时弹出Toast
							ProcessListDialogUtils.closeProgressDilog();
							MianshilishiListView.setPullRefreshEnable(false);
							MianshilishiListView.setPullLoadEnable(false);
						}
					});
				} finally {
					// Runs after either branch. Message 3 goes to the same main looper after the
					// runnables posted above, so it is handled after them.
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		}).start();	
	}
	//更新界面
	private void updateListView(QueryResult<Map<String, Object>> result) {
		// Appends the page, then uses its size to decide whether load-more stays available.
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			mianshilishi_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				// The first page also calls update on the adapter and stamps the refresh time;
				// later pages only notify.
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					mianShiLiShi_Adapter.notifyDataSetChanged();//通知刷新
					mianShiLiShi_Adapter.update(mianshilishi_list);//刷新
					myOnLoad();// 设置最后刷新时间
				} else {
					mianShiLiShi_Adapter.notifyDataSetChanged();
				}
				// Fewer than 10 rows, matching the pageSize sent, marks the last page. For 23
				// rows, pages of 10 and 10 enable load-more and advance the index, and a page of 3
				// disables it.
				if(result.getDataInfo().size()<10){
					MianshilishiListView.setPullLoadEnable(false);
				}else{
					MianshilishiListView.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}
		} else {//无数据
			MianshilishiListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}
	/**
	 * Stops both pull indicators and sets the header's last-refresh text to the current time.
	 */
	private void myOnLoad() {
		MianshilishiListView.stopRefresh();
		MianshilishiListView.stopLoadMore();
		String refreshTime = DateUtils.formatDateTime(mianShiLiShi_Activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		MianshilishiListView.setRefreshTime(refreshTime);
	}
	/**
	 * Builds the page request from the current page index, the fixed page size 10, the session
	 * user id and any chosen filters.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> queryInfo = new HashMap<String, Object>();
		PageInfo pageinfo = queryCondition.getPageInfo();
		if (pageinfo != null) {
			queryInfo.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			queryInfo.put("pageSize", Integer.valueOf(10));
		} else {
			queryInfo.put("currentPage", 0);
			queryInfo.put("pageSize", Integer.valueOf(10));
		}
		// The session is not re-checked here; callers only load after confirming a user id exists.
		queryInfo.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		if(str_mianshistate!=null){
			queryInfo.put("zhuangtai",str_mianshistate);
			System.out.println("状态传参=====str_mianshistate===》"+str_mianshistate);
		}else{
			// With no status chosen, this literal value is sent as the default status.
			queryInfo.put("zhuangtai","面试历史");
			System.out.println("状态传参=====默认===》面试历史");
		}
		// The type filter is only sent once a type has been picked from the popup.
		if(str_mianshileixing!=null){
			queryInfo.put("chuti_leixing",str_mianshileixing);
			System.out.println("类型传参=====str_mianshileixing===》"+str_mianshileixing);
		}
		
		return mkQueryStringMap(queryInfo);
	}
	/**
	 * Shows a centered toast with a custom text view, closes the progress dialog and disables both
	 * pull gestures.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mianShiLiShi_Activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(mianShiLiShi_Activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				MianshilishiListView.setPullRefreshEnable(false);
				MianshilishiListView.setPullLoadEnable(false);
			}
		});
	}
	/**
	 * Wraps the JSON-encoded query in a request envelope with fixed protocol fields, a fresh
	 * random request id and the current time in milliseconds.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> queryInfo) {
		ReqProtocol request = new ReqProtocol();
		request.setVersion("1.0");
		request.setSign("1");
		request.setDataType("json");
		request.setToken("2");
		request.setClientId("00000000");
		request.setApiKey("1");
		request.setReqId(UUID.randomUUID().toString());
		request.setReqTime((new Date()).getTime());
		
		if (queryInfo != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryInfo);
			} catch (IOException e) {
				// If encoding fails, data stays null and is still set on the request.
				Log.e("zenrolia","query string data encode error", e);
			}
			request.setData(data);
		}
		
		return request.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String responseBody) {
		
	}
	
	
	long exitTime=0;
	/**
	 * Every background result reaches the UI through this method, so the main-thread handler must
	 * exist before any fetch starts.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("Item点击事件====》");
		System.out.println("点了哪个item======>"+position);
		
	}

	/**
	 * Created during construction on the main thread, so messages sent from worker threads are
	 * handled on the UI thread.
	 */
	private Handler handler_aunt_info = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				//当result为空显示控件
				if(result==null||result.getPageInfo().getPageCount()==0){
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					MianshilishiListView.setPullRefreshEnable(false);
					MianshilishiListView.setPullLoadEnable(false);
				}
				break;
			case 3:
				//当result不为空隐藏控件
				if(result!=null&&result.getPageInfo().getPageCount()>0){
					MianshilishiListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

//筛选条件的点击
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.layout_mianshileixing:
				System.out.println("点击了类型==========》");
				// The type popup needs the option list loaded first.
				if (resultlist_mianshileixing != null) {
					// Tapping an open tab again just closes its popup.
					if (popupwindowtype != null&& popupwindowtype.isShowing()) {
						popupwindowtype.dismiss();
						return;
					} else {
						// A new popup is built on every open, so it always reflects the current
						// option list.
						initmtypePopupWindowView();
						//弹出悬浮下拉框（位于点击控件下面）
						popupwindowtype.showAsDropDown(view, 0, 5);
						bgchange();
						mianshi_search_chonse_down_lin_one.setVisibility(View.VISIBLE);
					}

				} else {
					showNetworkErrorToast();
				}
				break;
			case R.id.layout_mianshizhuangtai:
				System.out.println("点击得了状态==========》");
				if (popupwindowstate != null && popupwindowstate.isShowing()) {
					popupwindowstate.dismiss();
					return;
				}else{
					initStatemPopupWindowView();
					//弹出悬浮下拉框（位于点击控件下面）
					popupwindowstate.showAsDropDown(view,0,5);
					bgchange();
					mianshi_search_chonse_down_lin_two.setVisibility(View.VISIBLE);
				}
				break;
			// The pressed button's own label becomes the status sent to the server and shown on
			// the tab.
			case R.id.btn_qb:
				str_mianshistate= btn_qb.getText().toString();
				System.out.println("面试历史状态=="+"全部"+"===》"+str_mianshistate);
				mianshi_zhuangtai.setText(str_mianshistate);
				// The reload starts before the popup is dismissed; the status stays in
				// str_mianshistate for later pages and refreshes.
				load_reset_mianshilishi();
				popupwindowstate.dismiss();
				break;
			case R.id.btn_ywc:
				str_mianshistate= btn_ywc.getText().toString();
				System.out.println("面试历史状态=="+"已完成"+"===》"+str_mianshistate);
				mianshi_zhuangtai.setText(str_mianshistate);
				load_reset_mianshilishi();
				popupwindowstate.dismiss();
				break;
			case R.id.btn_yqx:
				str_mianshistate= btn_yqx.getText().toString();
				System.out.println("面试历史状态=="+"已取消"+"===》"+str_mianshistate);
				mianshi_zhuangtai.setText(str_mianshistate);
				load_reset_mianshilishi();
				popupwindowstate.dismiss();
				break;

		}
	}

	//面试类型筛选PopupWindow
	private PopupWindow popupwindowtype;
	public void initmtypePopupWindowView() {

		// 获取自定义布局的视图
		View customView = getLayoutInflater().inflate(
				R.layout.order_type_pop_show, null, false);
		// 创建PopupWindow实例，宽度占满、高度自适应
		popupwindowtype = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being outside-touchable and focusable, together with a background drawable, lets taps
		// outside the popup dismiss it.
		popupwindowtype.setOutsideTouchable(true);
		popupwindowtype.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		popupwindowtype.setBackgroundDrawable(dw);
		// 关闭事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			// Any touch on the popup's content closes it and clears the reference; returning false
			// still lets the list get the click.
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowtype != null && popupwindowtype .isShowing()) {
					popupwindowtype.dismiss();
					popupwindowtype = null;
				}
				return false;
			}
		});
		mianshitypeshaixuan_listview = (ListView) customView.findViewById(R.id.ordertypeshaixuan_listview);
		// The adapter gets the same list that the item click indexes into, so a position maps
		// directly to an option.
		mianshitype_adapter = new MianShiTypeShaiXuan_ListViewAdapter(mianShiLiShi_Activity,resultlist_mianshileixing);//面试类型 的适配器
		System.out.println("resultlist_mianshileixing===>"+resultlist_mianshileixing);
		mianshitypeshaixuan_listview.setAdapter(mianshitype_adapter);
		mianshitypeshaixuan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				popupwindowtype.dismiss();
				System.out.println("===onitemclick事件");

				Map<String, Object> item_typemap = resultlist_mianshileixing.get(position);//选中的类型
				// The value under the CHUTI_LEIXING key becomes both the tab label and the type
				// filter.
				str_mianshileixing = (String) item_typemap.get("CHUTI_LEIXING");
				System.out.println("mingcheng==str_mianshileixing=>" + str_mianshileixing);
				mianshi_leixing.setText(str_mianshileixing);

				load_reset_mianshilishi();
			}
		});
	}

	/**
	 * Builds the status popup and routes its three buttons to this activity's onClick.
	 */
	public void initStatemPopupWindowView() {
		// 获取自定义布局的视图
		View customView = getLayoutInflater().inflate(R.layout.mianshilishi_state_popupwindow, null, false);
		// 创建PopupWindow实例，宽度占满、高度自适应
		popupwindowstate = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupwindowstate.setOutsideTouchable(true);
		popupwindowstate.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		popupwindowstate.setBackgroundDrawable(dw);
		// 关闭事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowstate != null && popupwindowstate .isShowing()) {
					popupwindowstate.dismiss();
					popupwindowstate = null;
				}
				return false;
			}
		});

		btn_qb=(Button) customView.findViewById(R.id.btn_qb);
		btn_ywc=(Button) customView.findViewById(R.id.btn_ywc);
		btn_yqx=(Button) customView.findViewById(R.id.btn_yqx);

		btn_qb.setOnClickListener(this);
		btn_ywc.setOnClickListener(this);
		btn_yqx.setOnClickListener(this);
	}
	public void bgchange() {
		// Hides both tab indicators before the opened tab shows its own.
		mianshi_search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
		mianshi_search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
	}

//有新的条件后，及时更新列表，重新
	public void load_reset_mianshilishi(){
		// Starts a filtered query from scratch: page state is reset, the list and adapter are
		// cleared, and a new default condition is built, while the chosen filters stay in their
		// fields for the next request.
		currentPage = 0;
		MianshilishiListView.setPullLoadEnable(false);
		session=Baomu51ApplicationCustomer.getInstance().getSession();
		if(session!=null){
			if(session.getUserCustomer()!=null){
				if(session.getUserCustomer().getId()!=null){
					queryCondition = QueryCondition.makeDefaultQueryCondition();
					queryCondition.resetPageInfo();
					load = true;//初始化完成，下面跟开始加载 =========初始加载状态
					mianshilishi_list.clear();
					mianShiLiShi_Adapter.clear(mianshilishi_list);
					LoadMianShiLiShi();
				}
			}
		}
	}

}
