/*
 * Lists the signed-in customer's shop orders page by page, filtered by payment status ("全部" or
 * "已支付"), and opens an order's detail page when a row is tapped. onResume and both filter tabs go
 * through clear_Order_List, which resets paging and the rows and then calls LoadSC_Order_List.
 * That method fetches one page on a worker thread, with parameters built by
 * mkSearchEmployerQueryStringMap and mkQueryStringMap, and posts the outcome back through handler.
 * Each request takes a serial number, and the success and empty-result callbacks of any request
 * that is no longer the newest do nothing. updateListView appends rows and moves to the next page
 * only after a full page of 10 arrives, and handler_aunt_info shows or hides the empty-state image
 * and text.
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
import com.zenrolia.android.worker.func.adapter.Sc_Order_Adapter;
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
 * 无忧商城
 * 商城订单
 */
public class Sc_Order_Activity extends Activity implements XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * Set to the newest instance in onCreate; the worker thread, dialogs, adapter and back button
	 * use it as their Context and callback target.
	 */
	public static Sc_Order_Activity sc_Order_Activity;
	private Session session;
	/**
	 * Recreated on every resume and filter change; its page index is both the page sent to the
	 * server and the test for whether a response replaces or appends to order_list.
	 */
	private QueryCondition queryCondition;
	/**
	 * Set on the main thread by the posted runnable of the newest request and read there by
	 * handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result;
	/**
	 * 返回
	 */
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * 无忧商城订单文本
	 */
	private TextView title_text;
	/**
	 * 暂无数据背景
	 */
	private ImageView img_zwsu;
	/**
	 * 暂无数据文本
	 */
	private TextView tv_zwsu;
	private XListView sc_order_listview;
	private Sc_Order_Adapter sc_Order_Adapter;
	/**
	 * 订单全部布局
	 */
	private RelativeLayout layout_sc_all;
	/**
	 * 订单已支付布局
	 */
	private RelativeLayout layout_sc_yzf;
	/**
	 * 订单全部文本
	 */
	private TextView sc_order_all;
	/**
	 * 订单已支付文本
	 */
	private TextView sc_order_yzf;
	/**
	 * 导航栏筛选条件横线
	 */
	private View search_chonse_down_lin_one, search_chonse_down_lin_two;
	
	/**
	 * Runs on the main looper. Message 2 shows the empty state and turns off both pull gestures
	 * when the stored result is null or has zero pages. Message 3 hides the empty state and turns
	 * pull refresh back on when pages exist. Load-more is left to updateListView.
	 */
	private Handler handler_aunt_info = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 2:
				if(result==null || result.getPageInfo().getPageCount()==0)
				{
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					sc_order_listview.setPullRefreshEnable(false);
					sc_order_listview.setPullLoadEnable(false);
				}
				break;
			// Message 3 is sent from the worker's finally block after the result runnable was
			// posted to the same main looper, so it reads the result that runnable stored.
			case 3:
				if(result!=null && result.getPageInfo().getPageCount()>0)
				{
					sc_order_listview.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		};
	};
	
	/**
	 * While true, the next request shows the progress dialog. It is cleared once the first
	 * response is applied, so later pulls and pages load without the dialog.
	 */
	private boolean load = true;
	private boolean isLoading = false;
	/**
	 * Incremented on the main thread for each request. Posted callbacks compare their captured
	 * copy with it, so a slow response to an old filter or page cannot overwrite newer rows.
	 */
	private int requestSerial = 0;
	private boolean hasMore = true;
	
	/**
	 * 商城订单集合
	 */
	private List<Map<String, Object>> order_list = new ArrayList<Map<String,Object>>();
	  /**
	   * Highest page index already requested through load-more. onLoadMore fetches only when
	   * nextPage has moved the query's index past it. For example, a first page of 10 rows moves
	   * the index from 0 to 1, so the next load-more fetches page 1 and sets this to 1.
	   */
	  private int currentPage = 0;
	  
	  long exitTime = 0L;

	/**
	 * 支付状态
	 */
	private String zhifuzhuangtai="全部";
	
	/**
	 * Created on the main thread in onCreate; runInMainThread and the network-error path post to
	 * it, so it must exist before any load starts.
	 */
	private Handler handler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// No rows are loaded here; the first load comes from onResume, which runs right after.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sc_order);
		/**
		 * 注册推送
		 */
		   PushAgent.getInstance(this).onAppStart();
		
		// Must be assigned before the adapter below is built with it as its Context.
		sc_Order_Activity = this;
		handler = new Handler();
		
		
		/**
		 * 返回
		 */
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				sc_Order_Activity.finish();
			}
		});
		/**
		 * 商城订单标题
		 */
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("商城订单");
		/**
		 * 暂无数据背景
		 */
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		img_zwsu.setVisibility(View.GONE);
		/**
		 * 暂无数据文本
		 */
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		tv_zwsu.setVisibility(View.GONE);
		/**
    	 * 订单全部布局
    	 */
		layout_sc_all = (RelativeLayout) findViewById(R.id.layout_sc_all);
		layout_sc_all.setOnClickListener(this);
    	/**
    	 * 订单全部文本
    	 */
		sc_order_all = (TextView) findViewById(R.id.sc_order_all);

		/**
    	 * 订单已支付布局
    	 */
		layout_sc_yzf = (RelativeLayout) findViewById(R.id.layout_sc_yzf);
		layout_sc_yzf.setOnClickListener(this);
    	/**
    	 * 订单已支付文本
    	 */
		sc_order_yzf = (TextView) findViewById(R.id.sc_order_yzf);
		/**
		 * 导航栏筛选条件横线
		 */
		search_chonse_down_lin_one = findViewById(R.id.search_chonse_down_lin_one);
		search_chonse_down_lin_two = findViewById(R.id.search_chonse_down_lin_two);
		sc_order_listview = (XListView) findViewById(R.id.sc_order_listview);
		sc_order_listview.setOnItemClickListener(this);
		sc_order_listview.setHeaderDividersEnabled(false);
		sc_order_listview.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView sees a full page.
		sc_order_listview.setPullLoadEnable(false);
		sc_order_listview.setPullRefreshEnable(true);
		sc_order_listview.setXListViewListener(this);
		// The adapter is built with order_list, which later code clears and appends to before
		// notifying it.
		sc_Order_Adapter = new Sc_Order_Adapter(sc_Order_Activity, order_list);
		sc_order_listview.setAdapter(sc_Order_Adapter);
	}

	
	/**
	 * On each resume with a logged-in customer, paging is reset and page 0 is reloaded, so
	 * returning from the detail page refreshes the list. Without a customer id nothing loads and
	 * the current rows stay.
	 */
	protected void onResume() {
		super.onResume();
		
		currentPage=0;
		sc_order_listview.setPullLoadEnable(false);
		MobclickAgent.onResume(this);
		
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		
		
		if(session!=null && session.getUserCustomer()!=null && session.getUserCustomer().getId()!=null)
		{
			queryCondition = QueryCondition.makeDefaultQueryCondition();
			queryCondition.resetPageInfo();
			load = true;

				clear_Order_List();

		}
		
	}
	
	/**
	 * 商城全部订单
	 */
	public void clear_Order_List()
	{

		// Shared reset for onResume and both filter tabs. The current zhifuzhuangtai is kept, so
		// the reload uses the selected tab, and load is set so the progress dialog shows.
		currentPage = 0;
		sc_order_listview.setPullLoadEnable(false);
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		queryCondition.resetPageInfo();
		load = true;
		if(order_list.size()>0&&order_list!=null)
		{
			order_list.clear();
			sc_Order_Adapter.clear(order_list);
		}
		LoadSC_Order_List();
	
		
	}
	
	
	protected void onPause()
	{
		super.onPause();
		 MobclickAgent.onPause(this);  
	}
	
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() 
	{
		
		// With no query condition (no customer at the last resume), the pull only stops the
		// indicator.
		if(queryCondition==null)
		{
			myOnLoad();
			return;
		}
		// Goes back to page 0 without clearing rows here; the page-0 response clears order_list
		// before appending, so the old rows stay visible until new data arrives.
		queryCondition.resetPageInfo();
		currentPage=0;
		sc_order_listview.setPullLoadEnable(false);
		LoadSC_Order_List();
	}

	/**
	 * 加载
	 */
	@Override
	public void onLoadMore() 
	{
		// If no full page has advanced the index past currentPage, there is nothing new to fetch,
		// and the footer indicator is only stopped.
		if(currentPage<queryCondition.getPageInfo().getPageIndex())
		{
			
			currentPage=queryCondition.getPageInfo().getPageIndex();
			LoadSC_Order_List();
		}else 
		{
			myOnLoad();
		}
		
	}
	/**
	 * 加载无忧商城订单列表
	 */
	private synchronized void LoadSC_Order_List()
	{
		// The session is read again because it may have ended since onResume; without a customer
		// id the indicators are stopped and no request is made. The synchronized lock covers only
		// this setup, not the worker thread.
		Session current = Baomu51ApplicationCustomer.getInstance().getSession();
		if(current==null || current.getUserCustomer()==null || current.getUserCustomer().getId()==null)
		{
			myOnLoad();
			return;
		}
		if(load){ProcessListDialogUtils.showProcessDialog(sc_Order_Activity);}
		isLoading = true;
		// Captured for the posted callbacks so they can tell whether a newer request has started
		// since.
		final int serial = ++requestSerial;
		
		new Thread(new Runnable() {
			@Override
			public void run() 
			{
				String search_app_employer_data_url = "http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_shangchengdingdanliebiao";
				
				try {
					
					// The query map is built here on the worker thread, so it uses the page index
					// and filter as they are when the thread runs.
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader(search_app_employer_data_url, mkSearchEmployerQueryStringMap(), sc_Order_Activity)
									   .transform1(QueryResultTransformer.getInstance());
					
					
					// A null or empty result ends paging. The list is emptied and the empty state
					// shown only when page 0 was requested; an empty later page only stops the
					// load-more footer and switches it off.
					if(loaded==null || loaded.getDataInfo()==null || loaded.getDataInfo().isEmpty())
					{
						hasMore = false;
						
						if(queryCondition.getPageInfo().getPageIndex()==0)
						{
							sc_Order_Activity.runInMainThread(new Runnable() {
								public void run() 
								{
									// The page index is checked again on the main thread because a
									// refresh or load-more may have changed it after the worker's
									// check.
									if(serial==requestSerial && queryCondition.getPageInfo().getPageIndex()==0)
									{
										// The empty result is stored before message 2 is sent, so
										// the handler sees it and shows the empty state.
										result = loaded;
										load = false;
										handler_aunt_info.sendEmptyMessage(2);
										if(order_list.size()>0&&order_list!=null)
										{
											order_list.clear();
										}
										sc_Order_Adapter.notifyDataSetChanged();
										ProcessListDialogUtils.closeProgressDilog();}
								}
							});
						}
						else
						{
							// An empty later page only means paging has ended; existing rows stay,
							// and load-more is turned off.
							sc_Order_Activity.runInMainThread(new Runnable() {
								public void run() 
								{
									if(serial==requestSerial)
									{
										sc_order_listview.setPullLoadEnable(false);
										myOnLoad();
									}
								}
							});
						}
					}else 
					{
						hasMore = true;
						
						sc_Order_Activity.runInMainThread(new Runnable()
						{
							@Override
							public void run() 
							{
								if(serial!=requestSerial)
								{
									return;
								}
								// Page 0 replaces the rows and later pages append, so a refresh
								// does not duplicate orders.
								if(queryCondition.getPageInfo().getPageIndex()==0)
								{
									if(order_list.size()>0&&order_list!=null)
									{
										order_list.clear();
									}
								}
								
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								
								result = loaded;
								updateListView(loaded);
							}
						});
					}
					
				} 
				catch (IOException e) 
				{
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					// This path has no serial check. It shows the error and turns off both pulls;
					// message 3 from the finally block can then turn pull refresh back on if the
					// stored result has pages.
					handler.post(new Runnable() 
					{
						@Override
						public void run() 
						{	
							NetWorkUtil.showNetworkErrorToast(sc_Order_Activity);
							ProcessListDialogUtils.closeProgressDilog();
							sc_order_listview.setPullRefreshEnable(false);
							sc_order_listview.setPullLoadEnable(false);
						}
					});
				}
				finally
				{
					// Runs after a success, an empty result or an IOException, so message 3 is
					// always sent once per request.
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		}).start();
	}
	/**
	 * 传送参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() 
	{
		// Builds the payload: currentPage is the query's page index (0 without PageInfo), pageSize
		// is fixed at 10 to match the full-page check in updateListView, and the customer id,
		// payment-status filter and platform are added. For example, load-more on the paid tab
		// sends currentPage 1, pageSize 10 and zhifuzhuangtai "已支付".
		Map<String, Object> data = new HashMap<String, Object>();
		final PageInfo pageInfo = queryCondition.getPageInfo();
		Integer pageSize = 10;
		if (pageInfo != null) 
		{
			Log.e("aaaaaa", "getPageIndex()"+queryCondition.getPageInfo().getPageIndex());
			data.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			data.put("pageSize", pageSize);
		} 
		else 
		{// default
			data.put("currentPage",0);
			data.put("pageSize",pageSize);
		}
		
		// Relies on LoadSC_Order_List having checked, before starting the thread, that the session
		// holds a customer id.
		data.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
		
		data.put("zhifuzhuangtai", this.zhifuzhuangtai);
		System.out.println("传参===========zhifuzhuangtai===》"+this.zhifuzhuangtai);
		/**
		 * 平台
		 */
		data.put("pingtai", "无忧商城");
		return mkQueryStringMap(data);
	}
	
	/**
	 * Serializes the payload to JSON and wraps it in a ReqProtocol envelope with fixed fields, a
	 * fresh random UUID as the request id and the current time in milliseconds. If serialization
	 * throws, the error is logged and the envelope is sent with null data.
	 */
	private Map<String, String> mkQueryStringMap(final Map<String, Object> data) {
        final ReqProtocol req = new ReqProtocol();
        req.setVersion("1.0");
        req.setSign("1");
        req.setDataType("json");
        req.setToken("2");
        req.setClientId("00000000");
        req.setApiKey("1");
        req.setReqId(UUID.randomUUID().toString());
        req.setReqTime(new Date().getTime());
        if (data != null) {
            String json = null;
            try {
                json = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            req.setData(json);
        }
        return req.toRequestMap();
    }
	/**
	 * 动态更新列表
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		
		
		// Runs on the main thread only for the newest request. Empty data is normally handled by
		// the worker before this point, but an empty result here still ends paging and stops the
		// indicators.
		if(result.getDataInfo()==null||result.getDataInfo().size()<=0)
		{
		
			sc_order_listview.setPullLoadEnable(false);
			myOnLoad();
			return;
		}
		
		order_list.addAll(result.getDataInfo());
		
		if (result.getDataInfo() != null && result.getDataInfo().size()>0) {
			
		    // For page 0 the adapter also gets the full list and the refresh indicator is stopped.
		    // A later page only notifies the adapter.
		    if(queryCondition.getPageInfo().getPageIndex()==0)
		    {
		    	  sc_Order_Adapter.notifyDataSetChanged();
		    	  sc_Order_Adapter.update(order_list);
		    	  myOnLoad();
		    }
		    else
		    {
		    	
		    	sc_Order_Adapter.notifyDataSetChanged();
		    }
			
			
			// A short page is the last one: 7 rows turn load-more off, while 10 rows turn it on
			// and advance the page index so onLoadMore will fetch the next page.
			if(result.getDataInfo().size()<10)
			{
				
				sc_order_listview.setPullLoadEnable(false);
			}else 
			{
				sc_order_listview.setPullLoadEnable(true);
				queryCondition.getPageInfo().nextPage();
			}
		} 
		
	}

	/**
	 * Stops both pull indicators and stamps the header with the current time of day. It is called
	 * whenever a load ends or cannot start.
	 */
	private void myOnLoad() {
		
		sc_order_listview.stopRefresh();
		sc_order_listview.stopLoadMore();
		String refreshTime = DateUtils.formatDateTime(sc_Order_Activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		sc_order_listview.setRefreshTime(refreshTime);
	}

	  public void showNetworkErrorToast() 
	  {
			// Posts to the main thread a centered toast that uses a plain TextView as its view,
			// then closes the dialog and turns off both pulls.
			runInMainThread(new Runnable() 
			{
				public void run() 
				{
					Toast toast = Toast.makeText(sc_Order_Activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
			        toast.setGravity(Gravity.CENTER, 0, 0);
			        
			        TextView view = new TextView(getApplicationContext());
			        view.setText(getString(R.string.app_net_error));
			        view.setTextColor(sc_Order_Activity.getResources().getColor(R.color.app_dark_background));
			        toast.setView(view);
			        toast.show();
					ProcessListDialogUtils.closeProgressDilog();
					sc_order_listview.setPullRefreshEnable(false);
					sc_order_listview.setPullLoadEnable(false);
			     }
			});
		}
		/**
		 * 字体颜色背景变化
		 */
		public void bgchange()
		{
			// Resets both tab labels to the normal colour and hides both underlines; onClick then
			// highlights only the chosen tab.
			sc_order_all.setTextColor(sc_Order_Activity.getResources().getColor(R.color.basic_text_color_text_content));
	    	  
	    	  sc_order_yzf.setTextColor(sc_Order_Activity.getResources().getColor(R.color.basic_text_color_text_content));
	    	  
	    	  /**
	    	   * 导航栏筛选条件横线
	    	   */
	    	  search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
	    	  search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
		}
		
		public void runInMainThread(Runnable action) 
		{
			// Usable only after onCreate, because handler is created there.
			handler.post(action);
		}
		/**
		 * item监听
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			
			System.out.println("Item点击事件====》");
			System.out.println("点了哪个item======>"+position);
			
			// Position is shifted by one to skip the list's leading row, so position 1 maps to
			// order_list[0].
			Map<String, Object> map = order_list.get(position-1);
			// The row stores the order id as a Double; truncating it to int makes the extra read
			// "1234" rather than "1234.0".
			double int_id= (Double)map.get("DINGDAN_ID");
			int intid = (int) int_id;
			System.out.println("intid=====>"+intid);
			String str_id = String.valueOf(intid);
			System.out.println("======str_id======>"+str_id);
			
			/**
			 * 支付状态
			 */
			String zfzt = (String)map.get("ZHIFUZHUANGTAI");
			System.out.println("======zfzt==支付状态====>"+zfzt);
			Intent intent = new Intent(sc_Order_Activity, Sc_Order_XiangQing_Activity.class);
			/**
			 * 到详情页面
			 */
			intent.putExtra("id", str_id);
			intent.putExtra("zfzt", zfzt);
			startActivity(intent);
			
		}
		public void onClick(View v) 
		{
			
			// Each tab sets the filter, highlights itself and reloads from page 0, even when it
			// was already selected.
			switch (v.getId()) {
			/**
			 * 订单全部
			 */
			case R.id.layout_sc_all:
				this.zhifuzhuangtai="全部";
				  bgchange();
				  search_chonse_down_lin_one.setVisibility(View.VISIBLE);
				  sc_order_all.setTextColor(sc_Order_Activity.getResources().getColor(R.color.chonse_down_lin_color));
				 clear_Order_List();
				break;
			/**
			 * 订单已支付
			 */
			case R.id.layout_sc_yzf:
				this.zhifuzhuangtai="已支付";
				  bgchange();
				  search_chonse_down_lin_two.setVisibility(View.VISIBLE);
				  sc_order_yzf.setTextColor(sc_Order_Activity.getResources().getColor(R.color.chonse_down_lin_color));
				 clear_Order_List();
				break;

			default:
				break;
			}
			
		}

		/**
		 * Required by HttpResponseListener; nothing is done with status callbacks here.
		 */
		@Override
		public void onStatus(int statusCode, String statusName) {
			
		}

}
