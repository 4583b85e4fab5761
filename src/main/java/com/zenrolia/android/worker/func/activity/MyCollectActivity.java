/*
 * Shows the signed-in customer's collected list as a paged list with pull-to-refresh. onResume
 * resets paging and starts a load when the session has a customer id, and onRefresh and onLoadMore
 * reuse the same loader. LoadCollectList fetches one page on a background thread and posts the UI
 * work to the main thread, where updateListView appends the rows and advances the page index after
 * a full page. handler_aunt_info shows or hides the empty-state image and text from the last
 * result's page count. Tapping a row marks matching look-state entries as seen and opens the
 * detail screen with the row serialized as JSON.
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
import com.zenrolia.android.worker.func.adapter.MyCollect_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.LookState;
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
 * 我的收藏
 */
public class MyCollectActivity extends Activity implements XListView.IXListViewListener,HttpResponseListener, AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate to the current instance and used as the Context for the loader, the adapter,
	 * the progress dialog and the posted runnables.
	 */
	public static MyCollectActivity mycollectactivity = null;
	/**
	 * While true, the next load shows the blocking progress dialog. onResume sets it and the first
	 * handled response clears it, so later refreshes and load-more only use the list spinners.
	 */
	private boolean load = true;

	private QueryCondition queryCondition;
	/**
	 * Written in the worker thread's finally block and read on the main thread in onRefresh, which
	 * is why it is volatile.
	 */
	private volatile boolean isLoading = false;
	private boolean hasMore = true;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private XListView CollectListView;
	// 我的收藏列表的信息
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
	// 查询结果
	private QueryResult<Map<String, Object>> result;
	// 我的收藏的适配器
	private MyCollect_Adapter collect_adapter;

	private ImageView img_zwsu;
	private TextView tv_zwsu;

	/**
	 * Last page index already requested through load-more. onLoadMore compares it with the query's
	 * page index, so each page is fetched once and only after updateListView has called nextPage.
	 */
	private int currentPage = 0;

	private Handler handler;
	private Session session ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		PushAgent.getInstance(this).onAppStart();
		mycollectactivity = this; // 用于跳转到其他界面
		handler = new Handler();
		// 返回按钮
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mycollectactivity.finish();
			}
		});

		// 在标题上显示的文件
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.mycollect_title));
		
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		img_zwsu.setVisibility(View.GONE);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		tv_zwsu.setVisibility(View.GONE);
		
		CollectListView = (XListView) findViewById(R.id.collect_activity_listview);
		CollectListView.setOnItemClickListener(this);
		CollectListView.setHeaderDividersEnabled(false);
		CollectListView.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView receives a full page.
		CollectListView.setPullLoadEnable(false);
		CollectListView.setPullRefreshEnable(true);
		CollectListView.setXListViewListener(this);

		// The adapter is given the same list instance that the activity later fills and clears
		// before notifying it.
		collect_adapter = new MyCollect_Adapter(MyCollectActivity.mycollectactivity, order_list);// 请求数据和绑定_ListView
		CollectListView.setAdapter(collect_adapter);
		Log.e("oncreate============>", "oncreate");

	}
	@Override
	protected void onResume() {
		super.onResume();
		currentPage = 0;
		CollectListView.setPullLoadEnable(false);
		MobclickAgent.onResume(this);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Nothing loads without a customer id, because mkSearchEmployerQueryStringMap reads the id
		// from the session with no null checks.
		if( session != null && session.getUserCustomer()  != null && session.getUserCustomer().getId() != null){
			queryCondition = QueryCondition.makeDefaultQueryCondition();
			queryCondition.resetPageInfo();
			load = true;
			order_list.clear();
			collect_adapter.clear(order_list);
			LoadCollectList();
		}
		Log.e("onResume============>", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 刷新的按钮
	 */
	@Override
	public void onRefresh() {
		// If no query exists yet or a load is still running, this only stops the header spinner
		// and sends no second request.
		if (queryCondition == null || isLoading) {
			myOnLoad();
			return;
		}
		queryCondition.resetPageInfo();
		currentPage = 0;
		CollectListView.setPullLoadEnable(false);
		LoadCollectList();// 加载数据刷新状态
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Moves currentPage up to the query's page index so that repeated pulls for the same page
		// only stop the spinner.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadCollectList();
		} else {
			myOnLoad();
		}
	}

	/**
	 * The lock covers only this method's setup on the main thread. The worker thread it starts
	 * runs outside the lock.
	 */
	private synchronized void LoadCollectList() {
		if (load) {
			ProcessListDialogUtils.showProcessDialog(mycollectactivity);
		}
		isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query map is built on the worker thread, so it uses whatever page index
					// queryCondition holds at that moment.
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodeshoucang", mkSearchEmployerQueryStringMap(), mycollectactivity)
							.transform(QueryResultTransformer.getInstance());
					result = loaded;
					if (loaded != null && loaded.getDataInfo() != null && !loaded.getDataInfo().isEmpty()) {
						hasMore = true;
						mycollectactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Page index 0 means a first load or a refresh, so old rows are
								// dropped before the new page is appended.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (order_list.size() > 0 && order_list != null) {
										order_list.clear();
									}
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(loaded);
							}
						});
					} else {
						hasMore = false;
						// An empty page after the first one only stops the footer spinner and
						// clears hasMore.
						if(queryCondition.getPageInfo().getPageIndex() == 0) {
							mycollectactivity.runInMainThread(new Runnable() {
								@Override
								public void run() {
									// The index is checked again on the main thread before the
									// rows are cleared and the empty-state message is sent.
									if(queryCondition.getPageInfo().getPageIndex() == 0) {
											load = false;
											// Message 2 shows the empty image and text only if the
											// stored result is null or reports zero pages.
											handler_aunt_info.sendEmptyMessage(2);
											
											if (order_list.size() > 0 && order_list != null) {
												order_list.clear();
											}
											collect_adapter.notifyDataSetChanged();
											ProcessListDialogUtils.closeProgressDilog();
									}
								}
							});
						} else {
							mycollectactivity.runInMainThread(new Runnable() {
								@Override
								public void run() {
									myOnLoad();
								}
							});
						}
					}
				} catch (IOException e) {
					// On a network failure the toast is shown, the dialog is closed and both pull
					// gestures are disabled until the next onResume.
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(mycollectactivity);
							ProcessListDialogUtils.closeProgressDilog();
							
							CollectListView.setPullRefreshEnable(false);
							CollectListView.setPullLoadEnable(false);
						}
					});
				} finally {
					// Runs on every path. Both handlers are bound to the main looper, so message 3
					// is handled after any runnable posted earlier in this method.
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * Page size is 10, so a shorter page marks the end. For example, 10 rows enable load-more and
	 * call nextPage, while 7 rows disable it and leave the index unchanged.
	 */
	private void updateListView(QueryResult<Map<String, Object>> queryResult) {
		if (queryResult.getDataInfo() != null && queryResult.getDataInfo().size() > 0) {
			order_list.addAll(queryResult.getDataInfo());
			if (queryResult.getDataInfo() != null && queryResult.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					collect_adapter.notifyDataSetChanged();
					// On the first page the adapter is also handed the refreshed list after
					// notifying.
					collect_adapter.update(order_list);
					myOnLoad();// 加载完后调用
				} else {
					collect_adapter.notifyDataSetChanged();
					myOnLoad();
				}
				if (queryResult.getDataInfo().size() < 10) {
					CollectListView.setPullLoadEnable(false);
				} else {
					CollectListView.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}
		} else {
			CollectListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}

	/**
	 * Stops both the refresh and load-more spinners and stamps the header with the current time of
	 * day.
	 */
	private void myOnLoad() {
		CollectListView.stopRefresh();
		CollectListView.stopLoadMore();
		String refreshTime = DateUtils.formatDateTime(MyCollectActivity.mycollectactivity, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME);
		CollectListView.setRefreshTime(refreshTime);
	}

	private Map<String, String> mkSearchEmployerQueryStringMap() {// 查阿姨列表数据提供方法,我的收藏条件
		
		Map<String, Object> data = new HashMap<String, Object>();
		PageInfo pageInfo = queryCondition.getPageInfo();
		// This page size must match the fewer-than-10 check in updateListView that decides whether
		// more pages exist.
		Integer currentNum = 10;// 每页条数
		if (pageInfo != null) {
			Log.e("aaaaaa", "getPageIndex()" + queryCondition.getPageInfo().getPageIndex());
			data.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			data.put("pageSize", currentNum);
		} else {
			data.put("currentPage", 0);
			data.put("pageSize", currentNum);
		}
		// The customer id comes straight from the session, which relies on the guard in onResume.
		data.put("id",Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		
		return mkQueryStringMap(data);
	}

	/**
	 * Each call generates a new request id and timestamp. If JSON encoding fails, the data field
	 * is set to null and the request is still built.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// 组装一个ReqProtocol对象,将data经过jackson转换成json字符串放入data字段,
		// 最后把该对象转换为Map<String,String>格式
		// 返回数据
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		if (data != null) {
			String dataStr = null;
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(dataStr);
		}
		return req.toRequestMap();
	}

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs the
	 * activity.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:// 没有数据时显示空提示
				// Only changes the views when there is nothing to show, so an earlier list is left
				// alone.
				if ((result == null || result.getPageInfo().getPageCount() == 0)) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					CollectListView.setPullRefreshEnable(false);
					CollectListView.setPullLoadEnable(false);
				}
				break;
			case 3:// 有数据时隐藏空提示
				// Sent after every load attempt. It re-enables refresh and hides the empty-state
				// views with INVISIBLE, not GONE, when the last result reports pages.
				if ((result != null && result.getPageInfo().getPageCount() > 0)) {
					CollectListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows a centred long toast that uses a plain TextView as its view, then applies the same
	 * cleanup as the loader's IOException path.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mycollectactivity,getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(mycollectactivity.getResources().getColor(R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				
				CollectListView.setPullRefreshEnable(false);
				CollectListView.setPullLoadEnable(false);  
				
			}
		});
	}

	@Override
	public void onStatus(int status, String desc) {

	}

	/**
	 * Posts to the Handler created in onCreate, so the runnable runs on the main thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	long exitTime = 0;

	// 用于改变search状态.
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
		System.out.println("Item点击事件====》");
		System.out.println("点了哪个item======>" + position);
		// 跳过列表头部和尾部
		if (position - 1 >= 0 && position - 1 < order_list.size()) {
			// 根据position改变阿姨是否看过的状态
			Map<String, Object> single = order_list.get(position - 1);
			// The cast requires the stored ID to be a Double. It is truncated to int so it can be
			// compared with look-state ids.
			double id = (double) single.get("ID");
			int intid = (int) id;
			System.out.println("intid=====>" + intid);
			// Marks every look-state entry whose id matches, not only the first one.
			for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
				if (Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId() == intid) {
					Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
				}
			}

			Intent intent = new Intent(MyCollectActivity.mycollectactivity, AuntDetailActivity.class);
			// Tells the detail screen where it was opened from. The row goes as JSON under
			// "employer", and if serialization fails the intent starts without that extra.
			intent.putExtra("mycollectactivity", "mycollectactivity");
			try {
				intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(single));
			} catch (IOException e) {
				Log.e("zenrolia", e.getMessage(), e);
			}
			startActivity(intent);
		}
	}

}
