/*
 * Shows the list of workers that match one or more tags, with the tag names drawn as chips above a
 * pull-to-refresh list. onCreate reads the tag id and text from the Intent, then starts
 * LoadOrderList, which fetches one page of ten rows on a worker thread and posts the result back
 * through handler. updateListView appends each page to biaoqian_list and advances the page index
 * held by the shared QueryCondition from HomeActivity. onRefresh resets that index, and onLoadMore
 * uses it to decide whether another page exists. Tapping a row marks it as viewed app-wide and
 * opens AuntDetailActivity.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.SearchBiaoQiaanList_Adapter;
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
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchBiaoQianList_Activity extends Activity implements HttpResponseListener, AdapterView.OnItemClickListener, XListView.IXListViewListener ,
        QueryCondition.ChangedListener {
       private XListView searchbhlist_listview;
	 /**
	  * Set to the latest created instance in onCreate and used as the Context for dialogs, the
	  * adapter, toasts and intents throughout.
	  */
	 public  static SearchBiaoQianList_Activity searchbiaoqianlist_activity;
	 private SearchBiaoQiaanList_Adapter biaoqianList_Adapter;
    private QueryResult<Map<String, Object>> result;
    
    private Handler handler;

    private QueryCondition queryCondition;
    private String biaoqian_id;
    private String biaoqian_text;
    private String biaoqiansousuo_activity;
    private List list;
    private RenMENFlowLayout remenFlowLayout;
	private TextView rementv;
	
	private ImageView img_zwsu;
	private TextView tv_zwsu,title_text;
	private RelativeLayout all_tab_title_back_layout;
	
    /**
     * True only until the first response arrives, so the blocking progress dialog is shown on the
     * first load and not on later refreshes or page loads.
     */
    private boolean load = true;
    /**
     * Set before the request thread starts and cleared in its finally block; onRefresh ignores
     * pulls while it is true.
     */
    private boolean isLoading = false;
    private boolean hasMore = true;
    /**
     * Accumulated rows across all loaded pages; the adapter is built on this same list, so
     * clearing or appending here changes what is shown.
     */
    private List<Map<String, Object>> biaoqian_list = new ArrayList<Map<String, Object>>();
    /**
     * Page index last requested through load-more; compared with the QueryCondition page index to
     * avoid fetching the same page twice.
     */
    private int currentPage = 0;

    private Session session;
    
    long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_biaoqian_list);

        // The condition object is shared with HomeActivity, so its page index and city persist
        // across screens; onDestroy detaches the listener again.
        queryCondition = HomeActivity.queryCondition;
        queryCondition.setChangedListener(this);
		remenFlowLayout = (RenMENFlowLayout) findViewById(R.id.bianqian_tishi);
		
		biaoqian_id = this.getIntent().getStringExtra("biaoqian_id");
		System.out.println("SearchBiaoQianList_Activity======biaoqian_id====>"+biaoqian_id);
		/**
		 * 标签的名称
		 */
		biaoqian_text = this.getIntent().getStringExtra("biaoqian_text");
		System.out.println("searchbiaoqianlist_activity=====biaoqian_text====>"+biaoqian_text);
		
		// A comma-separated string such as "a,b" becomes two chips; with no text, list stays null
		// and no chips are added.
		if(biaoqian_text!=null){
			System.out.println("bianqian_text!=null=--------------");
			list = new ArrayList();
			list = Arrays.asList(biaoqian_text.split(","));
			System.out.println("list====??/"+list.toString());
		}
		if(list!=null){
			 initBiaoQianData();
		}
		
		
		biaoqiansousuo_activity = this.getIntent().getStringExtra("biaoqiansousuo_activity");
		System.out.println("searchbiaoqianlist_activity======biaoqiansousuo_activity====>"+biaoqiansousuo_activity);
		
		
		// Must be set before any code below that passes this field as a Context, including the
		// adapter and the first load.
		searchbiaoqianlist_activity = this;
        // Created on the main thread, so runnables posted to it by the loader thread run on the UI
        // thread.
        handler = new Handler();
        
        img_zwsu =(ImageView) this.findViewById(R.id.img_yhjzwsu);
		tv_zwsu = (TextView) this.findViewById(R.id.tv_yhjzwsu);
		
		all_tab_title_back_layout  = (RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.searchbhlist));
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				searchbiaoqianlist_activity.finish();
			}
		});
		
		
        searchbhlist_listview = (XListView)this.findViewById(R.id.searchbhlist_listview);
		searchbhlist_listview.setOnItemClickListener(this);
		searchbhlist_listview.setHeaderDividersEnabled(false);// 设置没有顶部线条
		searchbhlist_listview.setFooterDividersEnabled(false);// 设置没有底部线条
		// Load-more stays off until updateListView sees a full page of ten rows.
		searchbhlist_listview.setPullLoadEnable(false);//上拉刷新使能
		searchbhlist_listview.setPullRefreshEnable(true);//下拉刷新使能 
		searchbhlist_listview.setXListViewListener(this);
		
		biaoqianList_Adapter = new SearchBiaoQiaanList_Adapter(searchbiaoqianlist_activity,
				biaoqian_list);
		searchbhlist_listview.setAdapter(biaoqianList_Adapter);
		Log.e("oncreate============>", "oncreate");
		currentPage = 0;
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		LoadOrderList();
		
		
		
	}

	
	private void initBiaoQianData() {
		//增加标签
		LayoutInflater mInflaterPP = LayoutInflater.from(this);
		for(int i=0;i<list.size();i++){
			// Inflated with attachToRoot false so each chip takes the flow layout's layout params
			// but is added explicitly by addView.
			rementv = (TextView) mInflaterPP.inflate(R.layout.tv_sousuojihe,remenFlowLayout, false);
			rementv.setText(""+list.get(i));
			remenFlowLayout.addView(rementv);
			remenFlowLayout.requestLayout();
		}
		
		
		
	}
	protected void onStart() {
		super.onStart();
		Log.e("onStart============>", "onStart");
	}

	protected void onRestart() {
		super.onRestart();
		Log.e("onStart============>", "onStart");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.e("onResume============>", "onResume");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");
	}


	/**
	 * Builds the request from the current page index, runs the network call off the UI thread, and
	 * posts the UI update back to the main thread. A non-empty result goes to updateListView; an
	 * empty or null result shows the empty state; an IOException closes the dialog and shows a
	 * network toast.
	 */
	private synchronized void LoadOrderList() {
		if (load) {
			ProcessListDialogUtils.showProcessDialog(searchbiaoqianlist_activity);
		}
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					result = JsonLoader.getLoader(
							"http://api.example/wcfyonghu/appdatacustomer.svc/i_g_biaoqiansousuo",
							mkSearchEmployerQueryStringMap(),
							searchbiaoqianlist_activity).transform(
							QueryResultTransformer.getInstance());
					// 填充列表
					if (result != null && result.getDataInfo() != null && (!result.getDataInfo().isEmpty())) {
						hasMore = true;
						System.out.println("填充列表===========>");
						searchbiaoqianlist_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Page index 0 means a fresh load or refresh, so earlier rows are
								// dropped before the new page is appended.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (biaoqian_list.size() > 0&& biaoqian_list != null)// 如果总显示列表中存在数据，需要先清空
										biaoqian_list.clear();
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								handler_aunt_info.sendEmptyMessage(2);
								// 更新列表
								updateListView(result);
								System.out.println("填充列表=>biaoqian_list"+biaoqian_list.toString());
							}
						});
					} else {
						System.out.println("数据为空=========》");
						hasMore = false;
						searchbiaoqianlist_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								handler_aunt_info.sendEmptyMessage(1);
								ProcessListDialogUtils.closeProgressDilog();
								if (queryCondition.getPageInfo().getPageIndex() == 0
										&& biaoqian_list.size() > 0
										&& biaoqian_list != null)// 如果总显示列表中存在数据，需要先清空
									biaoqian_list.clear();

								biaoqianList_Adapter
										.notifyDataSetChanged();
								myOnLoad();

							}
						});
					}

				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);
					// show error message
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							myOnLoad();
							NetWorkUtil.showNetworkErrorToast(searchbiaoqianlist_activity);
						}
					});
				} finally {
					// Runs on the worker thread once the UI update has been posted, which can be
					// before that posted runnable has run.
					isLoading = false;
				}
			}
		});

		thread.start();
	}
	/**
	 * 消息处理
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// With zero pages both pull gestures are disabled, so the user leaves the empty
				// screen only through the back button.
				if (result != null && result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					searchbhlist_listview.setPullRefreshEnable(false);
					searchbhlist_listview.setPullLoadEnable(false);
				}
				break;

			case 2:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					searchbhlist_listview.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};
	/**
	 * Appends the page and notifies the adapter, then decides whether more pages exist from the
	 * row count. For example, ten rows on page 0 enable load-more and move the index to 1; seven
	 * rows disable load-more and leave the index unchanged.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() == null
				|| result.getDataInfo().size() <= 0) {
			searchbhlist_listview.setPullLoadEnable(false);
			// 停止刷新或加载
			myOnLoad();
		} else {
			biaoqian_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null
					&& result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					// 刷新
					biaoqianList_Adapter.notifyDataSetChanged();
					biaoqianList_Adapter.update(biaoqian_list);
					myOnLoad();
				} else {
					// 加载
					biaoqianList_Adapter.notifyDataSetChanged();
					myOnLoad();
				}

				// Ten matches the pageSize sent in mkSearchEmployerQueryStringMap, so a shorter
				// page is treated as the last one.
				if (result.getDataInfo().size() < 10) {
					searchbhlist_listview.setPullLoadEnable(false);
				} else {
					searchbhlist_listview.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}

			}
		}
		
	}
	/**
	 * Builds the request body: page index (0 when no PageInfo exists), page size 10, the tag id
	 * when present, and the city code when it is not "0".
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {

		Map<String, Object> dataMap = new HashMap<String, Object>();

		PageInfo pageinfo = queryCondition.getPageInfo();
		int newPageSize = 10;
		if (pageinfo != null) {
			PageInfo newPageInfo = queryCondition.getPageInfo();
			
			dataMap.put("currentPage", newPageInfo.getPageIndex());
			System.out.println("pageInfo.getPageIndex()===>"+newPageInfo.getPageIndex());
			dataMap.put("pageSize", newPageSize);
		}else{
			dataMap.put("currentPage", 0);
			dataMap.put("pageSize", newPageSize);
		}
		
		
		if (biaoqian_id != null) {
			dataMap.put("biaoqianId", biaoqian_id);
		}
		/**
		 * 城市筛选
		 */
		if (!"0".equals(queryCondition.getCity().getCode())) {
			String sCode = queryCondition.getCity().getCode();
			System.out.println("sCode====>"+sCode);
			try {
				// A city code that is not an integer is logged and left out, so the search runs
				// without a city filter.
				int code = Integer.parseInt(sCode);
				dataMap.put("chengshi", code);
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(),e);
			}
		}
		
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Wraps the body in the request envelope with fixed header values, a random UUID request id
	 * and the current time in milliseconds. If JSON encoding fails the data field is set to null
	 * and the request is still sent.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {

		ReqProtocol reqWrapper = new ReqProtocol();
		reqWrapper.setVersion("1.0");
		reqWrapper.setSign("1");
		reqWrapper.setDataType("json");
		reqWrapper.setToken("2");
		reqWrapper.setClientId("00000000");
		reqWrapper.setApiKey("1");
		reqWrapper.setReqId(UUID.randomUUID().toString());
		reqWrapper.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String bodyJson = null;
			try {
				bodyJson = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqWrapper.setData(bodyJson);
		}
		return reqWrapper.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String responseMessage) {

	}
	@Override
	public void onConditionChanged(QueryCondition condition) {

	}

	/**
	 * 显示网络错误
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				
				Toast toast = Toast.makeText(searchbiaoqianlist_activity, getString(R.string.app_net_error),Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView errorText = new TextView(getApplicationContext());
				errorText.setText(getString(R.string.app_net_error));
				errorText.setTextColor(searchbiaoqianlist_activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(errorText);
				toast.show();
			}
		});

	}
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Log.e("position", "========position========>" + position);
		// List positions are one ahead of biaoqian_list, so position 1 opens the first row.
		Map<String, Object> employer = biaoqian_list.get(position - 1);
		// 保姆ID
		Object obj_mm = employer.get("ID");
		// The ID arrives as a Double from the parsed JSON, so 1234.0 becomes 1234 before it is
		// compared with the look-state ids.
		Double auntid = (Double) obj_mm;
		System.out.println("auntid===ID=>" + auntid);
		int iId = (int) auntid.doubleValue();
		System.out.println("iId===ID=>" + iId);
		// 点击状态设置已点击
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance()
				.getsearchlookstateslist().size(); i++) {
			
			// Every entry with a matching id in the application-wide list is flagged, not only the
			// first.
			if (Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist()
					.get(i).getId() == iId) {
				Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)
						.setLook(true);
			}
		}
		Intent intent = new Intent(searchbiaoqianlist_activity, AuntDetailActivity.class);
		// Tells the detail screen which screen opened it; the row itself is passed as a JSON
		// string under "employer".
		intent.putExtra("searchbiaoqianlist_activity", "searchbiaoqianlist_activity");
		try {
			intent.putExtra("employer",
					SingletonHolder.OBJECT_MAPPER
							.writeValueAsString(employer));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(intent);
	}

	protected void onDestroy() {
		// Releases this activity from the shared QueryCondition, which otherwise would keep a
		// reference to it after destruction.
		queryCondition.setChangedListener(null);
		super.onDestroy();
	}
	/**
	 * Stops both the header and footer animations and stamps the header with the current time,
	 * shown as time only.
	 */
	private void myOnLoad() {
        // 停止刷新或加载
        searchbhlist_listview.stopRefresh();
        searchbhlist_listview.stopLoadMore();
        String mUpdateTime = DateUtils.formatDateTime(searchbiaoqianlist_activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME);
        searchbhlist_listview.setRefreshTime(mUpdateTime);
    }



    @Override
    public void onRefresh() {
    	// A pull during an active request only closes the header, so two requests never race to
    	// clear and fill the list.
    	if (isLoading) {
    		searchbhlist_listview.stopRefresh();
    		return;
    	}
    	ProcessListDialogUtils.closeProgressDilog();
        currentPage = 0;
        // Resetting the shared page info makes the next response clear the list, since it arrives
        // with page index 0.
        queryCondition.resetPageInfo();
        searchbhlist_listview.setPullLoadEnable(false);
        LoadOrderList();
    }

    @Override
    public void onLoadMore() {
    	ProcessListDialogUtils.closeProgressDilog();
        // The index moves past currentPage only after updateListView receives a full page. For
        // example, after page 0 returns ten rows the index is 1 and currentPage is 0, so page 1 is
        // fetched. Otherwise the two are equal and only the footer is stopped.
        if(currentPage<queryCondition.getPageInfo().getPageIndex()){
        	currentPage = queryCondition.getPageInfo().getPageIndex();
        	LoadOrderList();
        }else{
        	myOnLoad(); 
        }
    }
}
