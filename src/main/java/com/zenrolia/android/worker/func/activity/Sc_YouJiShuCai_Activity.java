/*
 * Shows a paged, pull-to-refresh list of items of the type passed in the launching intent as
 * "leixing", fetched from a remote JSON service. onResume and onRefresh reset paging and call
 * LoadCollectList, which fetches on a worker thread and posts each outcome back to the main
 * thread. There, updateListView appends rows to order_list and moves the query to the next page
 * when a full page of 10 arrived, and onLoadMore fetches only once that page index is ahead of
 * currentPage. A generation counter makes callbacks from superseded loads do nothing, while
 * handler_aunt_info shows or hides the empty-state views based on the last result's page count.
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
import com.zenrolia.android.worker.func.adapter.Sc_YouJiShuCai_Adapter;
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
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class  Sc_YouJiShuCai_Activity extends Activity implements XListView.IXListViewListener,HttpResponseListener,AdapterView.OnItemClickListener {
	
	private RelativeLayout all_tab_title_back_layout;
	private XListView sc_yjsc_listview;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private Sc_YouJiShuCai_Adapter sc_YouJiShuCai_Adapter;
	private QueryCondition queryCondition;
	private Session session;
	/**
	 * True from each onResume until a load delivers rows or an empty first page; while true,
	 * LoadCollectList shows the progress dialog, so a failed load leaves it armed for the next
	 * attempt.
	 */
	private boolean load = true;
	private QueryResult<Map<String, Object>> result;
	private boolean isLoading = false;
	/**
	 * Incremented by every LoadCollectList call; each posted callback compares its captured value
	 * with this and returns early if a newer load has started, so a slow older response cannot
	 * overwrite newer rows.
	 */
	private int loadGeneration = 0;
	private boolean hasMore = true;
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
	/**
	 * Page index last requested through onLoadMore, reset to 0 on resume and refresh; a fetch
	 * happens only when the query's page index is greater than this.
	 */
	private int currentPage = 0;
	private Handler handler;
	long exitTime = 0;
	private TextView title_text;
	
	/**
	 * Set to the newest instance in onCreate and used throughout as the Context, for finish, and
	 * to reach runInMainThread from worker threads.
	 */
	public static Sc_YouJiShuCai_Activity sc_YouJiShuCai_Activity;
	private String leixing;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sc_youjishucai);
		PushAgent.getInstance(this).onAppStart();
		sc_YouJiShuCai_Activity = this;
		handler = new Handler();
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sc_YouJiShuCai_Activity.finish();
			}
		});
		
		// The same value becomes the title and the leixing request parameter; when absent, the
		// title keeps its layout text and the request map holds a null leixing.
		leixing = getIntent().getStringExtra("leixing");
		
		title_text = (TextView) findViewById(R.id.title_text);
		if(leixing!=null){
			title_text.setText(leixing);
		}
		
		// The empty-state views start hidden and are shown only by message 2 when a first page
		// comes back empty.
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		img_zwsu.setVisibility(View.GONE);

		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		tv_zwsu.setVisibility(View.GONE);
		
		sc_yjsc_listview = (XListView) findViewById(R.id.sc_yjsc_listview);
		sc_yjsc_listview.setOnItemClickListener(this);
		sc_yjsc_listview.setHeaderDividersEnabled(false);
		sc_yjsc_listview.setFooterDividersEnabled(false);
		// Load-more starts off and is switched on only by updateListView after a full page.
		sc_yjsc_listview.setPullLoadEnable(false);
		sc_yjsc_listview.setPullRefreshEnable(true);
		sc_yjsc_listview.setXListViewListener(this);
		// The adapter is given order_list, which this class later changes in place before calling
		// notifyDataSetChanged.
		sc_YouJiShuCai_Adapter = new Sc_YouJiShuCai_Adapter(sc_YouJiShuCai_Activity, order_list);
		sc_yjsc_listview.setAdapter(sc_YouJiShuCai_Adapter); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen starts over: paging reset, list emptied, progress dialog
		// re-armed through load, then page 0 fetched.
		currentPage = 0;
		sc_yjsc_listview.setPullLoadEnable(false);
		MobclickAgent.onResume(this);  
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		queryCondition.resetPageInfo();
		load = true;
		if (order_list.size() > 0 && order_list != null) {
			order_list.clear();
			sc_YouJiShuCai_Adapter.clear(order_list);
		}
		LoadCollectList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		queryCondition.resetPageInfo();
		currentPage = 0;
		sc_yjsc_listview.setPullLoadEnable(false);
		LoadCollectList();
	}
	
	@Override
	public void onLoadMore() {
		// When no newer page is pending, because the last page was short or its request already
		// went out, this only stops the spinners through myOnLoad.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadCollectList();
		} else{
			myOnLoad();
		}
	}
	
	/**
	 * Rows from a non-empty result reach updateListView, with order_list cleared first on page 0
	 * so a refresh replaces rather than appends. An empty or null result stops the spinners and,
	 * on page 0, empties the list and sends message 2. An IOException shows the network toast and
	 * turns off both pulls. The finally block then sends message 3, which reaches the main-thread
	 * queue after any runnable posted earlier.
	 */
	private synchronized void LoadCollectList() {
		if (load) {
			ProcessListDialogUtils.showProcessDialog(sc_YouJiShuCai_Activity);
		}
		isLoading = true;
		// Captured so every runnable this load posts can check whether it is still the newest
		// load.
		final int generation = ++loadGeneration;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader("http://www.homecare-shop.example/wcfyonghu/appdatacustomer.svc/i_g_shangpinliebiao", mkSearchEmployerQueryStringMap(),sc_YouJiShuCai_Activity).transform1(QueryResultTransformer.getInstance());
					if (loaded != null && loaded.getDataInfo() != null && !loaded.getDataInfo().isEmpty()) {
						hasMore = true;
						sc_YouJiShuCai_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								if (generation != loadGeneration) {
									return;
								}
								result = loaded;
								if (queryCondition.getPageInfo().getPageIndex() == 0 && order_list.size() > 0 && order_list != null) {
									order_list.clear();
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(result); 
							}
						});
					} else {
						hasMore = false;
						sc_YouJiShuCai_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								if (generation == loadGeneration) {
									result = loaded;
									myOnLoad();
								}
							}
						});
						// The posted block checks the generation and page 0 again when it runs on
						// the main thread.
						if (queryCondition.getPageInfo().getPageIndex() == 0) {
							sc_YouJiShuCai_Activity.runInMainThread(new Runnable() {
								@Override
								public void run() {
									if (generation == loadGeneration && queryCondition.getPageInfo().getPageIndex() == 0) {
										load = false;
										handler_aunt_info.sendEmptyMessage(2);
										if (order_list.size() > 0 && order_list != null) {
											order_list.clear();
										}
										sc_YouJiShuCai_Adapter.notifyDataSetChanged();
										ProcessListDialogUtils.closeProgressDilog();
									}
								}
							});
						}
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (generation != loadGeneration) {
								return;
							}
							NetWorkUtil.showNetworkErrorToast(sc_YouJiShuCai_Activity);
							ProcessListDialogUtils.closeProgressDilog();
							// After a failure, refresh returns only through message 3, which needs
							// an earlier result with pages; a screen that never loaded stays
							// disabled until onResume reloads it.
							sc_yjsc_listview.setPullRefreshEnable(false);
							sc_yjsc_listview.setPullLoadEnable(false); 
						}
					});
				} finally {
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		}).start();
	}
	 
	/**
	 * Created while the activity is constructed, so messages are handled on the main thread.
	 * Message 2 shows the empty state when there is no result or its page count is 0, and message
	 * 3 hides it and re-enables refresh when the last result has pages.
	 */
	private Handler handler_aunt_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// result was set to this empty or null response by a runnable posted before
				// message 2 was sent, so it is already current here.
				if (result == null || result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					sc_yjsc_listview.setPullRefreshEnable(false);
					sc_yjsc_listview.setPullLoadEnable(false); 
				}
				break;
			case 3:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					sc_yjsc_listview.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};
	
	/**
	 * Page 0 also calls update on the adapter and stops the refresh spinner. Any page shorter than
	 * the requested 10 rows is taken as the last one, turning load-more off. For a full page,
	 * load-more is turned on and the query moves to the next page, which onLoadMore then sees as
	 * ahead of currentPage; for example, 10 rows keeps paging open, while 7 rows closes it.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			order_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					sc_YouJiShuCai_Adapter.notifyDataSetChanged();
					sc_YouJiShuCai_Adapter.update(order_list);
					myOnLoad();
				} else {
					sc_YouJiShuCai_Adapter.notifyDataSetChanged();
				}
				if (result.getDataInfo().size() < 10) {
					sc_yjsc_listview.setPullLoadEnable(false);
				} else {
					sc_yjsc_listview.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}
		} else {
			sc_yjsc_listview.setPullLoadEnable(false);
			myOnLoad();
		}
	}
	
	/**
	 * Ends both pull animations and stamps the header with the current clock time, formatted as
	 * time only.
	 */
	private void myOnLoad() {
		sc_yjsc_listview.stopRefresh();
		sc_yjsc_listview.stopLoadMore();
		String relreshTime = DateUtils.formatDateTime(sc_YouJiShuCai_Activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		sc_yjsc_listview.setRefreshTime(relreshTime);
	}
	
	/**
	 * Sends the query's page index, or 0 when it has no page info, a fixed page size of 10 that
	 * matches the threshold in updateListView, a fixed platform value and the leixing type.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<>();
		if (queryCondition.getPageInfo() != null) {
			Log.e("aaaaaa", "getPageIndex()" + queryCondition.getPageInfo().getPageIndex());
			data.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			data.put("pageSize", Integer.valueOf(10));
		} else{
			data.put("currentPage", Integer.valueOf(0));
			data.put("pageSize", Integer.valueOf(10));
		}
		data.put("pingtai", "无忧商城");
		data.put("leixing", leixing);
		System.out.println("leixing============= 传参===>"+leixing);
		return mkQueryStringMap(data);
	}

	/**
	 * Wraps the data as a JSON string in a ReqProtocol envelope that carries fixed protocol
	 * fields, a random UUID request id and the current epoch-millisecond time. If serialization
	 * throws, the error is logged and the data field is set to null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime((new java.util.Date()).getTime());
		if (data != null) {
			String s = null;
			try {
				s = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(s);
		}
		return protocol.toRequestMap();
	}
		
	/**
	 * Status callbacks are ignored.
	 */
	@Override
	public void onStatus(int status, String msg) {
	}
	
	/**
	 * Everything runs in a main-thread runnable, so it may be called from any thread. It shows a
	 * centered long toast whose view is a plain TextView, closes the dialog and disables both
	 * pulls.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(sc_YouJiShuCai_Activity, Sc_YouJiShuCai_Activity.this.getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(Sc_YouJiShuCai_Activity.this.getString(R.string.app_net_error));
				tv.setTextColor(sc_YouJiShuCai_Activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				sc_yjsc_listview.setPullRefreshEnable(false);
				sc_yjsc_listview.setPullLoadEnable(false); 
			}
		});
	}
	
	/**
	 * Posts to the handler made in onCreate, so the runnable runs on the main thread; it cannot be
	 * used before onCreate, while handler is still null.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("Item点击事件====》");
		System.out.println("点了哪个item======>"+position);
		// The code treats position 0 as not a data row, so tapping position 1 opens order_list
		// entry 0.
		Map<String, Object> data = order_list.get(position-1);
		// The cast requires ID to be stored as a Double, which is then truncated, so 42.0 becomes
		// 42.
		int id1 = (int) (double)(Double)data.get("ID");
		// Every entry in the app-wide list with a matching id is marked as looked, not just the
		// first.
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
			if (Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId()==id1) {
				Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);     
			}
		}
		Intent intent = new Intent(sc_YouJiShuCai_Activity, Sc_shangpingxiangqing_Activity.class);
		try {
			// The whole row travels as JSON under "employer", with a fixed marker naming this
			// screen; if serialization throws, neither extra is added and the detail screen still
			// starts.
			intent.putExtra("employer",SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
			intent.putExtra("sc_YouJiShuCai_Activity", "sc_YouJiShuCai_Activity");
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(intent);
	}

}
