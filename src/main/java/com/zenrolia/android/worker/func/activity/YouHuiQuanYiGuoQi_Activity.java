/*
 * Shows the logged-in customer's expired coupons in a pull-to-refresh list, loaded from the server
 * 10 rows at a time. onResume and onRefresh reset paging and call load_my_compact, which builds
 * the request with mkSearchEmployerQueryStringMap and mkQueryStringMap, fetches on a background
 * thread and posts the result back through handler. Non-empty results are appended to
 * allappointment_list by update_adapter, which moves the query to the next page only after a full
 * page arrives. An empty first page triggers the empty-state views through handler_aunt_info, and
 * onLoadMore fetches again only when the page index has moved past compact_currentPage.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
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
import com.zenrolia.android.worker.func.adapter.YouHuiQuanYiShiYong_ListViewAdapter;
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
 * Acts as the list's refresh/load-more listener and item click listener, and is passed to
 * JsonLoader as the HttpResponseListener; the onStatus, onItemClick and onClick bodies here are
 * empty.
 */
public class YouHuiQuanYiGuoQi_Activity extends BaseFragment implements  
		                                                                                        XListView.IXListViewListener,HttpResponseListener,View.OnClickListener,AdapterView.OnItemClickListener {

  private  View view;
  // 声明变量 
  private YouHuiQuanYiGuoQi_Activity youHuiQuanWeiShiYong_Activity;
  /**
   * Last loaded result, assigned on the main thread before a message goes to handler_aunt_info,
   * which reads its page count to choose whether the empty-state views show.
   */
  private QueryResult<Map<String, Object>> result2;  
  private RelativeLayout all_title; 
  private XListView weishiyong_listview;
  private ImageView img_zwsu;
  private TextView tv_zwsu;
  // 变量赋值
  private YouHuiQuanYiShiYong_ListViewAdapter app_adapter;
  private Handler handler;//主线程Handler
  private QueryCondition my_appint_queryCondition;  
  /**
   * The same list instance is handed to the adapter in initUI, so adding or clearing rows here and
   * then calling notifyDataSetChanged changes what the list shows.
   */
  private List<Map<String,Object>> allappointment_list = new ArrayList<Map<String, Object>>();
  /**
   * Page index of the last load-more request; onLoadMore fetches only while it is below the
   * query's page index, so each advanced page is requested once.
   */
  private int compact_currentPage = 0;//用于判断当前更新是否是属于新条件还是偏移
  //定义登陆状态
  private Session session; 
  //上拉加载和下拉刷新只在该值为1时执行
  private int refulsh_more_num=1;
  private boolean loading_compact = true;//用来处理下拉滚动条与网络延迟问题（true为，更新到达最底端或者更新下一页，没有或者没更新完之前不能点击）
  //是否显示进度条（首次加载）
  private boolean load = true;
  //我的预约统一定义code
  private final int my_compact =1;
  
  
  
  //创建视图，将布局装入
@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	// Inflated without a parent and stored in the field before initUI, which looks up every child
	// view from it.
	view = inflater.inflate(R.layout.fragment_youhuiquanweishiyong, null);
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
	youHuiQuanWeiShiYong_Activity = this;//添加
	// Created in onCreate, which runs on the main thread, so tasks posted to it from the loader
	// thread run where views may be touched.
	handler = new Handler();
	//获得当前程序信息类，主要是来获得session
	Baomu51ApplicationCustomer baomu51Application = Baomu51ApplicationCustomer.getInstance();
	session = baomu51Application.getSession();		
}
@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	System.out.println("onCreate==4=>");
}
@Override
public void onStart() {
	super.onStart();
	System.out.println("onCreate==5=>");
}
//1、赋值控件
  private void initUI( ){
	     all_title = (RelativeLayout)view.findViewById(R.id.all_title);
	     // The shared title bar is hidden because this list has no header of its own.
	     all_title.setVisibility(View.GONE);
	    img_zwsu = (ImageView)view.findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView)view.findViewById(R.id.tv_appint_zwsu);
		// 查找XListView控件,并且点击操作  	
		weishiyong_listview = (XListView) view.findViewById(R.id.weishiyong_xlistview );
		weishiyong_listview.setHeaderDividersEnabled(false);
		weishiyong_listview.setFooterDividersEnabled(false);
		//添加listView监听类,并设置可以上拉加载和下
		weishiyong_listview.setPullLoadEnable(false);	
		// Load-more stays off until update_adapter sees a full page of 10 rows; pull-to-refresh is
		// on from the start.
		weishiyong_listview.setPullRefreshEnable(true);
		weishiyong_listview.setXListViewListener(this);     
		weishiyong_listview.setOnItemClickListener(this); 
		//实例化适配器
		app_adapter = new YouHuiQuanYiShiYong_ListViewAdapter(getActivity() ,allappointment_list);
		weishiyong_listview.setAdapter( app_adapter); 
  }

	@Override
	public void onResume() {  
		super.onResume();
		System.out.println("onResume==5=>");
		 MobclickAgent.onResume(getActivity());
		//判断登陆是否存在
		compact_currentPage = 0;
		weishiyong_listview.setPullLoadEnable(false);
		//获得当前程序信息类，主要是来获得session
		Baomu51ApplicationCustomer baomu51Application = Baomu51ApplicationCustomer.getInstance();
		session = baomu51Application.getSession();	
		// A load starts only when a session with a customer id exists, because the request sends
		// that id.
		if(session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null ){
			// A fresh default condition puts the page index at 0, so the next response replaces
			// the list instead of appending to it.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			//重新加载已过期优惠券列表
			load_my_compact();
			}
	}

	@Override
	public void onPause() {
		System.out.println("onPause==6=>");
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("onPause==7=>");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("onPause==8=>");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onPause==9=>");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("onPause==10=>");
	}
	//后台线程加载数据
	private synchronized void load_my_compact(){
		// Empty-state views are hidden before each request and shown again only by message 2.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if(load ==true){
			//开启进度条
			ProcessListDialogUtils.showProcessDialog(getActivity());
		}
		// The network call runs on a new thread, and every view change from it is posted back
		// through handler.
		new Thread(  new Runnable( ){ 
			@Override
			public void run( ) {  
				//处理查询数据
				try {  
					//分页查询
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader("https://www.housekeeping-app.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan_xin" ,mkSearchEmployerQueryStringMap(my_compact),youHuiQuanWeiShiYong_Activity)
																										.transform(QueryResultTransformer.getInstance());
					// A null result or an empty data list takes the else branch below.
					if( loaded != null && loaded.getDataInfo() != null && !loaded.getDataInfo().isEmpty()){	
						//刷 新UI
						youHuiQuanWeiShiYong_Activity.runInMainThread(new Runnable(){
							  @Override
						      public void run() {
								 	//处理更新View
								   result2 = loaded;
								   loading_compact = false;
									//处理返回的数据
									List<Map<String,Object>> aunt_info_neirong = loaded.getDataInfo();
									//说明是新条件（全新加载）
									if(my_appint_queryCondition.getPageInfo().getPageIndex() == 0 && allappointment_list.size() >0 && allappointment_list !=null ){
										allappointment_list.clear();	
										}
									//之后的加载不再显示进度条
									load = false;
										//关闭进度条工具条
										ProcessListDialogUtils.closeProgressDilog();
									//判断是否有数据，有就更新隐藏更新条
									 	handler_aunt_info.sendEmptyMessage(3); 
									//将返回的数据加载到数据集合中
									update_adapter(my_compact , aunt_info_neirong);
									}
							   });
						}else{
							//刷新UI
							youHuiQuanWeiShiYong_Activity.runInMainThread(new Runnable(){
								  @Override
							      public void run() {
									result2 = loaded;
									//显示无数据
									if( my_appint_queryCondition.getPageInfo().getPageIndex() == 0 ){//初始化
										load = false;
										loading_compact = true;
										//关闭进度条工具条
										ProcessListDialogUtils.closeProgressDilog();
										// Message 2 shows the empty-state views only if result2 is
										// null or its page count is 0.
										handler_aunt_info.sendEmptyMessage(2); 
										//如果有数据就清空
										if(allappointment_list.size() >0 && allappointment_list !=null ){
											allappointment_list.clear();	
											app_adapter.notifyDataSetChanged();
											}
									}
									//禁止上拉
									weishiyong_listview.setPullLoadEnable(false);
									//停止刷新并更新刷新时间
									myOnLoad(my_compact);
										}  
								   });
							}
						} catch (IOException e) { 
							//刷新UI
							handler.post(new Runnable(){
								// On an IOException the error toast shows, the dialog closes and
								// pull-to-refresh is turned off; only message 3 in
								// handler_aunt_info turns it back on.
								@Override
								public void run( ) {
									//网络协议错误 
									NetWorkUtil.showNetworkErrorToast(getActivity( ));
									//关闭进度条工具条
									ProcessListDialogUtils.closeProgressDilog();
									//禁止下拉
									weishiyong_listview.setPullRefreshEnable(false);
									}
								});	     
							}
			     	}
				}	   
			).start();     
		}  
	/**
	 * The parameter is a section code, not a page number; for any value other than my_compact the
	 * request data is an empty map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int page_num){  
		//定义发送的json数据集合包（查询条件）
		Map<String, Object> requestDataMap = new HashMap<String, Object>();
			if (page_num == my_compact){
				// The query's page index is sent when Util.isEmpty rejects it, and otherwise page
				// 0 is sent.
				if(!Util.isEmpty( my_appint_queryCondition.getPageInfo().getPageIndex())){
					requestDataMap.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
					// The page size of 10 must match the size check in update_adapter, or the
					// next-page logic would misjudge the last page.
					requestDataMap.put("pageSize", 10);
				}else {
					requestDataMap.put("currentPage", 0);
					requestDataMap.put("pageSize", 10);
				}
				// The customer id is read from the application's session, not from the session
				// field.
				requestDataMap.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId() );
				requestDataMap.put("zhuangtai", "已过期");
			}  
	    	return mkQueryStringMap(requestDataMap );   
		} 
	/**
	 * Wraps the request fields in a ReqProtocol envelope with fixed values, a new random request
	 * id and the current time in milliseconds, then converts it to the map JsonLoader sends.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> requestDataMap ) {       
		    // 构造完整的请求协议
		    ReqProtocol reqProtocol = new ReqProtocol();
		    reqProtocol.setVersion("1.0");
		    reqProtocol.setSign("1");
		    reqProtocol.setDataType("json");
		    reqProtocol.setToken("2");
		    reqProtocol.setClientId("00000000");
		    reqProtocol.setApiKey("1");
		    reqProtocol.setReqId(UUID.randomUUID().toString());
		    reqProtocol.setReqTime((new Date()).getTime());
		    
		    //判断数据是否传递，有就设置
		    if (requestDataMap != null) { 
                String reqData = null;
                try {
                    // The fields are serialized to a JSON string; if that fails the error is
                    // logged and the data is set to null.
                    reqData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(requestDataMap);
                } catch (IOException exc) {
                    Log.e("housekeeping_app", "query string data encode error", exc);
                }
		        reqProtocol.setData(reqData);
		    }
		    return reqProtocol.toRequestMap();     
		}
	//添加面刷新适配器方法
	private void update_adapter(int num, List<Map<String, Object>> list){
		// Appends the rows, then notifies the adapter. On page 0 it also calls update and stops
		// the refresh spinner. A full page advances the page: a page of 10 rows turns load-more on
		// and calls nextPage, while a page of 7 turns it off and leaves the index unchanged.
		if(num == my_compact){
			if(list != null && list.size() > 0 ){
				//将返回的数据加载到数据集合中
				allappointment_list.addAll(list);
					//说明是新条件（全新加载）
					if(my_appint_queryCondition.getPageInfo().getPageIndex() == 0){
						//执行适配器更新方法
						app_adapter.notifyDataSetChanged();
						//更新数据源
						app_adapter.update(allappointment_list);
						//停止刷新并更新刷新时间
						myOnLoad(my_compact);
					}else{
						app_adapter.notifyDataSetChanged();
					 }
				//如果少于pageSize个就禁止上拉（这里的pageSize必须设定成固定的，不能变动
				if(list.size()< 10){
					//设置禁止上拉
					weishiyong_listview.setPullLoadEnable(false);
				}else{
					//设置可以上拉
					weishiyong_listview.setPullLoadEnable(true);
					//如果查询结果可以继续翻页，将分页信息更新为下一页。
					my_appint_queryCondition.getPageInfo().nextPage();
				  }
			}else{
				//禁止上拉
				weishiyong_listview.setPullLoadEnable(false);
				//停止刷新并更新刷新时间
				myOnLoad(my_compact);
				}
			}
		} 
	// 停止刷新和加载并更新刷新时间
	private void myOnLoad( int num) {
		//说明是第一栏加载
		if(num == my_compact){
			// 停止刷新和加载
			weishiyong_listview.stopRefresh();
			// Both the refresh and load-more indicators are stopped, because this is called after
			// either kind of load.
			weishiyong_listview.stopLoadMore();
				//后台加载时间 刷新
			String reasult =  DateUtils.formatDateTime(youHuiQuanWeiShiYong_Activity.getActivity( ), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			weishiyong_listview.setRefreshTime(reasult);
		}
	}   
	@Override 
	public void onRefresh() {
		// A new default condition returns to page 0 and compact_currentPage is reset, so the
		// refresh reloads and clears the list from the first page.
		if(refulsh_more_num == my_compact){
			//重新初始化查询条件,成为默认值（如果按条件查询，执行玩无论查到多少，必须更新查询条件）
			my_appint_queryCondition =  QueryCondition.makeDefaultQueryCondition();
			//重新设置当前是第几次查询（如果条件变化，会从第0页开始查询）
			compact_currentPage = 0;
			//禁止上拉
			weishiyong_listview.setPullLoadEnable(false);
			//用于下拉获得最新数据
			load_my_compact();  
		}
	}
	@Override  
	public void onLoadMore() { 
		// Example: after a full first page moves the index above 0, the check passes,
		// compact_currentPage takes the new index and the next page loads. If a short page leaves
		// the index unchanged, the next call only stops the spinner.
		if(refulsh_more_num == my_compact){
			//比较翻页数是否大于所传得页数（如果大于就不能继续向下加载，否则就将翻页数增加）
			if(compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex( )){
				//当前页数向下偏移一次
				compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex( );
				//加载下一页
				load_my_compact();
			}else{
				//停止加载
				myOnLoad(my_compact);
			}
		}
	}  
	
	// 运行代码到UI主线程
	public void runInMainThread(Runnable task)
	{
		// Posts the task to the Handler created in onCreate, so it runs after the current
		// main-thread work.
		handler.post(task);		// 在UI主线程运行
	}

	@Override
	public void onStatus(int status, String message) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	} 
	//显示网络错误提示信息
	public void showNetworkErrorToast()
	{
		runInMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The toast's view is replaced by a plain TextView in the app's dark background
				// colour and centered on screen.
				Toast toast = Toast.makeText(getActivity(), getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
	        	TextView view = new TextView(getActivity().getApplicationContext());
	        	view.setText(getString(R.string.app_net_error));
	        	view.setTextColor(getActivity().getResources().getColor(R.color.app_dark_background));
	        	toast.setView(view);
	        	toast.show();

				//关闭进度条
				ProcessListDialogUtils.closeProgressDilog();
				//禁止下拉
				weishiyong_listview.setPullRefreshEnable(false);
			}
		});
	 }
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Messages 2 and 3 are sent from the loader's main-thread callbacks after result2 has been
	 * set.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2: // 服务器没有数据时显示空提示
				// Shows the empty-state views and turns off both pull directions, so the user
				// cannot retry from this screen until the next onResume.
				if(result2 == null ||result2.getPageInfo().getPageCount() == 0){
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					weishiyong_listview.setPullRefreshEnable(false);//禁止下拉
					weishiyong_listview.setPullLoadEnable(false);//禁止上拉
					Log.e("case2", "case2");
					}
				break;
			case 3: // 有数据时隐藏空提示
				// Hides the empty-state views and turns pull-to-refresh back on when the result
				// reports at least one page.
				if(result2 != null && result2.getPageInfo().getPageCount() >0){
					img_zwsu.setVisibility(View.GONE);
					tv_zwsu.setVisibility(View.GONE);
					weishiyong_listview.setPullRefreshEnable(true);//允许下拉
					Log.e("case3", "case3");
					}
				break;
			}
		}
	};
}
