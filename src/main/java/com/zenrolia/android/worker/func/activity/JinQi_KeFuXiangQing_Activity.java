/*
 * Shows the detail screen for one customer-service staff member whose id arrives as the "kf_id"
 * intent extra. onCreate binds the views and, when the id is present, starts two background loads:
 * the profile and the certificate photos. Each loader thread posts its result back through
 * runInMainThread, and the UI work is then done by handler_aunt_info, switched on the message
 * codes KEFUXIANGQING, KEFUPINGJIAJILU and ZHENGJIANZHAO. The evaluation list is only requested
 * after the profile message has been handled. Its paging is held in queryCondition's page index,
 * which the XListView pull-to-refresh and load-more callbacks reset or follow.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.JinQi_HaoPingKF_PingJiaJiLu_Adapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.ParseJsonUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.android.worker.zhengjianzhao.MyListAdapter;
import com.zenrolia.android.worker.zhengjianzhao.MyMessage;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 客服详情页面
 */
public class JinQi_KeFuXiangQing_Activity extends Activity implements OnClickListener,HttpResponseListener, XListView.IXListViewListener{
	
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
    /**
     * Holds this activity so the anonymous Runnables, listeners and adapters can use it as Context
     * and as the HttpResponseListener.
     */
    private JinQi_KeFuXiangQing_Activity jinQi_KeFuXiangQing_Activity=null;
    //显示出错
    private TextView error_tv;
	
	//评价记录无数据
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	//个人详细信息
	private ImageView jq_hpkfxq_hand;
	private TextView jq_hpkfxq_name;
	private TextView jq_hpkfxq_mendian;
	private TextView jq_hpkfxq_phone;
	//服务顾主数、服务阿姨数
	private TextView fw_dsgz;
	private TextView fw_dsay;
	//服务好评率
	private TextView hpl;
	
	//评价列表
	private XListView jq_hpkf_pjjl_xlistview;
	
	//点击拨打客服电话
	private RelativeLayout layout_pjkf_phone;
	
	//无数据
	private ImageView img_zwzhaopian;
	private TextView aunt_deatail_work_experience_no_zhaopian_text;
	
	/**证件照列表*/
	private ListView aunt_zhengjianzhao_listview;
	
    //查看更多个人证件照布局
	private LinearLayout aunt_deatail_ckgd_zhaopian;
	//对话框
	private Dialog callphone_Dialog;
	private TextView umeng_update_content;
	private TextView lxkf_qx;
	private TextView lxkf_bd;
	
	private JinQi_HaoPingKF_PingJiaJiLu_Adapter pingjiajilu_Adapter;
	private ImageLoader asyncImageLoader;
	
	
    /**
     * Staff id read from the launching intent; when it is null, onCreate starts no loads at all.
     */
    private String kf_id;//客服id
    /**
     * First row of the profile result, set on the main thread just before the KEFUXIANGQING
     * message is sent, so the handler can read it.
     */
    private Map<String, Object> my_data_info;
    //客服证件照
    private List<Map<String,Object>> aunt_deatail_zhengjianzhao_map_list;
    
    //证件照JSON
    private String  jsonString;
	/**
	 * Paging state for the evaluation list: reset in onCreate and onRefresh, and advanced in
	 * updateListView only when a full page of 10 rows comes back.
	 */
	private QueryCondition queryCondition;
	private QueryResult<Map<String, Object>> result;

	
	/**
	 * Request types for mkSearchEmployerQueryStringMap; the same values are used as message codes
	 * for handler_aunt_info.
	 */
	private final int KEFUXIANGQING = 1;
	private final int KEFUPINGJIAJILU = 2;
	private final int ZHENGJIANZHAO = 3;
	/**
	 * Last page index that onLoadMore asked for, so the same page is not requested twice.
	 */
	private int currentPage = 0;
	
	/**
	 * Created in onCreate on the main thread; runInMainThread posts to it, so it must exist before
	 * either load method runs.
	 */
	private Handler handler;
	private MyListAdapter mAdapter;
	
	/**
	 * Backing rows of the evaluation adapter; it is cleared and appended only inside Runnables
	 * posted to the main thread.
	 */
	private List<Map<String, Object>> pingjiajilu_list = new ArrayList<Map<String,Object>>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jinqi_kefuxiangqing_activity);
		
		// Set before any loader thread starts, because those threads read this field.
		jinQi_KeFuXiangQing_Activity=JinQi_KeFuXiangQing_Activity.this;
		asyncImageLoader = ImageLoader.getInstance(this);
		
		// Must be created before load_kfxiangqing and load_zhaopian below, which post their
		// results through it.
		handler = new Handler();
		
		kf_id = getIntent().getStringExtra("kf_id");
		System.out.println("kf_id========>"+kf_id);
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("客服详情");
		
		//客服个人信息
		jq_hpkfxq_hand = (ImageView) findViewById(R.id.jq_hpkfxq_hand);
		jq_hpkfxq_name = (TextView) findViewById(R.id.jq_hpkfxq_name);
		jq_hpkfxq_mendian = (TextView) findViewById(R.id.jq_hpkfxq_mendian);
		jq_hpkfxq_phone = (TextView) findViewById(R.id.jq_hpkfxq_phone);
		
		//服务顾主数、服务阿姨数
		fw_dsgz = (TextView) findViewById(R.id.fw_dsgz);
		fw_dsay = (TextView) findViewById(R.id.fw_dsay);
		//服务好评率
		hpl = (TextView) findViewById(R.id.hpl);
		
		// Starts paging from a fresh default condition, so the first evaluation request uses the
		// reset page index.
		queryCondition=QueryCondition.makeDefaultQueryCondition();
		queryCondition.resetPageInfo();
		
		img_zwsu = (ImageView) findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_appint_zwsu);
		
		//客服评价列表
		jq_hpkf_pjjl_xlistview = (XListView) findViewById(R.id.jq_hpkf_pingjiajilu_xlistview);
		jq_hpkf_pjjl_xlistview.setHeaderDividersEnabled(false);
		jq_hpkf_pjjl_xlistview.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView sees a full page; pull-to-refresh is on from
		// the start.
		jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
        jq_hpkf_pjjl_xlistview.setPullRefreshEnable(true);
		jq_hpkf_pjjl_xlistview.setXListViewListener(this);
		
		pingjiajilu_Adapter  = new JinQi_HaoPingKF_PingJiaJiLu_Adapter(jinQi_KeFuXiangQing_Activity,pingjiajilu_list);
		jq_hpkf_pjjl_xlistview.setAdapter(pingjiajilu_Adapter);
		
		img_zwzhaopian = (ImageView) findViewById(R.id.img_zwzhaopian);
		aunt_deatail_work_experience_no_zhaopian_text = (TextView) findViewById(R.id.aunt_deatail_work_experience_no_zhaopian_text);
		
		//证件照
		aunt_zhengjianzhao_listview = (ListView) findViewById(R.id.aunt_zhengjianzhao_listview);
		
		//按子项计算列表高度
		setListViewHeightBasedOnChildren(aunt_zhengjianzhao_listview);
		
		aunt_zhengjianzhao_listview.setClickable(true);
		
		//查看更多证件照
		aunt_deatail_ckgd_zhaopian = (LinearLayout) findViewById(R.id.aunt_deatail_ckgd_zhaopian);
		aunt_deatail_ckgd_zhaopian.setOnClickListener(jinQi_KeFuXiangQing_Activity);
		
		//显示出错
		error_tv = (TextView) findViewById(R.id.toast_error);

		// Evaluations are not requested here; they start from the KEFUXIANGQING case once the
		// profile has been shown.
		if(kf_id!=null){
			//得到客服详细信息
			load_kfxiangqing();
			//加载证件照
			load_zhaopian();
		}
		
        //点击拨打客服电话
		layout_pjkf_phone = (RelativeLayout) findViewById(R.id.layout_pjkf_phone);
		layout_pjkf_phone.setOnClickListener(this);
		
	}
	
	
	//加载证件照
	private synchronized void load_zhaopian(){
		// Runs the network call off the main thread. All view changes go through runInMainThread.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				try {
					QueryResult<Map<String, Object>> q = JsonLoader
				             .getLoader("http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_huoqukefutupian", mkSearchEmployerQueryStringMap(ZHENGJIANZHAO),jinQi_KeFuXiangQing_Activity)
				             .transform(QueryResultTransformer.getInstance());
					
					System.out.println("result===荣誉照===>"+q);
					
					// A null or empty result leaves the placeholder "no photo" views as the layout
					// had them.
					if (q != null&& !q.getDataInfo().isEmpty()) { 
						
						final QueryResult<Map<String, Object>> result = q;
						jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {

								System.out.println("获取成功===客服荣誉照===========》");
								aunt_deatail_zhengjianzhao_map_list = result.getDataInfo();
								System.out.println("aunt_deatail_zhengjianzhao_map_list.size=====>"+aunt_deatail_zhengjianzhao_map_list.size());

								// Keeps at most the first four photos as JSON strings. For
								// example, 3 photos give 3 entries; 6 photos give 4 entries and
								// also make the "view more" layout visible and clickable.
								int size = aunt_deatail_zhengjianzhao_map_list.size();
								System.out.println("size========>"+size);

								List<String> cache = new ArrayList<String>();

								if(size == 1){
									for(int i=0;i<1;i++){

										JSONObject json = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));

										cache.add(json.toString());
										System.out.println("1张照片=============》");
									}
								}else if(size == 2){
									for(int i=0;i<2;i++){

										JSONObject json = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));

										cache.add(json.toString());
										System.out.println("2张照片=============》");
									}
								}else if(size == 3){
									for(int i=0;i<3;i++){

										JSONObject json = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));

										cache.add(json.toString());
										System.out.println("3张照片=============》");
									}
								}else if(size == 4){
									for(int i=0;i<4;i++){

										JSONObject json = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));

										cache.add(json.toString());
										System.out.println("4张照片=============》");
									}
								}else{

									for(int i =0;i<4;i++){

										JSONObject json = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));

										cache.add(json.toString());
										System.out.println("大于4张照片=============》");
									}										
									aunt_deatail_ckgd_zhaopian.setClickable(true);
									aunt_deatail_ckgd_zhaopian.setVisibility(View.VISIBLE);

								}

								// List.toString joins the entries as "[a, b]", and MyTask then
								// parses that text. jsonString is non-null only after at least one
								// photo has loaded.
								jsonString = cache.toString();
								System.out.println("jsonString======>"+jsonString);

								System.out.println("cache.size=======>"+cache.size());

								// Sent after jsonString is assigned, so the ZHENGJIANZHAO case and
								// its MyTask see the new value.
								handler_aunt_info.sendEmptyMessage(ZHENGJIANZHAO);
							}
						});
					} else {
						jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {		
							@Override
							public void run() {

								System.out.println("没有获取到客服荣誉照===========》");
							}
						});
					}
				} catch (IOException e) {
					// A network failure here is only logged; no message or toast is shown.
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
				}
			}
		}).start();

	}

	//得到客服详细信息
	private synchronized void load_kfxiangqing(){
		// The progress dialog opened here is closed on every path below: data found, empty result
		// and IOException.
		ProcessListDialogUtils.showProcessDialog(jinQi_KeFuXiangQing_Activity);    
		new Thread(new Runnable() {			
			@Override
			public void run() {
				try {
					QueryResult<Map<String, Object>> q = JsonLoader
				             .getLoader("http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_kefuxiangqing", mkSearchEmployerQueryStringMap(KEFUXIANGQING),jinQi_KeFuXiangQing_Activity)
				             .transform1(QueryResultTransformer.getInstance());
					
					System.out.println("result======>"+q);
					
					if (q != null&& !q.getDataInfo().isEmpty()) {
						
						final QueryResult<Map<String, Object>> result = q;
						jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {

								// Only the first row of the result is used as the profile.
								my_data_info = result.getDataInfo().get(0);

								// The handler fills the profile views and then starts the
								// evaluation load.
								handler_aunt_info.sendEmptyMessage(KEFUXIANGQING);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {		

							@Override
							public void run() {

								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}

				} catch (IOException ex) {

					// Same effect as runInMainThread: the dialog close and toast run on the main
					// thread.
					handler.post(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(jinQi_KeFuXiangQing_Activity);
						}
					});

				}
			}
		}).start();
	}

	
	//获取客服评价记录
		private synchronized void LoadKeFuPingJiaJiLu() {
			// Fetches one page of evaluations, using the page index currently in queryCondition.
			new Thread(new Runnable() {			
				@Override
				public void run() {
					try {
						            final QueryResult<Map<String, Object>> result = JsonLoader
					             .getLoader("http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_kefushoudaokehupingjialiebiao", mkSearchEmployerQueryStringMap(KEFUPINGJIAJILU),jinQi_KeFuXiangQing_Activity)
					             .transform(QueryResultTransformer.getInstance());
						
						System.out.println("result====获取客服评价记录==>"+result);
						// Any non-empty page is handed to updateListView on the main thread.
						if (result != null&& result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
							System.out.println("LoadKeFuPingJiaJiLu===填充列表==获取到客服评价记录===>");
							jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {
								@Override
								public void run() {

									// Page index 0 means a first load or a pull refresh, so old
									// rows are dropped before the new page is appended.
									if (queryCondition.getPageInfo().getPageIndex() == 0&& pingjiajilu_list.size() > 0 &&pingjiajilu_list != null) {
										pingjiajilu_list.clear();
									}
									updateListView(result);	

								}
							});
						} else {
							
							jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {		

								@Override
								public void run() {

									// An empty first page clears the list and shows the
									// empty-state views through KEFUPINGJIAJILU. An empty later
									// page only stops the loading indicators.
									if (queryCondition.getPageInfo().getPageIndex() == 0) {
										if (pingjiajilu_list.size() > 0 &&pingjiajilu_list != null) {
											pingjiajilu_list.clear();
										}
										pingjiajilu_Adapter.notifyDataSetChanged();
										handler_aunt_info.sendEmptyMessage(KEFUPINGJIAJILU);
									}
									myOnLoad();
								}
							});
						}
					} catch (IOException e) {
						// showNetworkErrorToast posts itself to the main thread, so it can be
						// called from this worker thread.
						Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
						jinQi_KeFuXiangQing_Activity.showNetworkErrorToast();
						jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								myOnLoad();
							}
						});
					}
				}
			}).start();
		}
		
		/**
		 * Appends a page to pingjiajilu_list and decides whether paging can continue.
		 */
		private void updateListView(QueryResult<Map<String, Object>> result) {
			
			if (result.getDataInfo()!=null&&result.getDataInfo().size()>0) {
				pingjiajilu_list.addAll(result.getDataInfo());	
		
			 if (result.getDataInfo()!=null&&result.getDataInfo().size()>0) {
				// pageIndex==0 首次展示 或 下拉刷新
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					pingjiajilu_Adapter.notifyDataSetChanged();
					// On page 0 the adapter is handed the whole list, and the refresh indicator is
					// stopped.
					pingjiajilu_Adapter.update(pingjiajilu_list);
					myOnLoad();
				} else { // 上拉加载
					pingjiajilu_Adapter.notifyDataSetChanged();
				}
				// 如果数据长度小于每页要求的数据长度, 则已无更多数据, 禁用上拉加载更多
				if (result.getDataInfo().size() < 10) {
					jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
				} else {
					jq_hpkf_pjjl_xlistview.setPullLoadEnable(true);
					// 没到底才涨页号
					queryCondition.getPageInfo().nextPage();
				}
			 }
			} else { // 上拉加载无数据, 禁用上拉加载更多
				// No rows on this path: paging is stopped and the indicators are reset.
				jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
				myOnLoad();
			}
		}
		
		/**
		 * Stops both the refresh and the load-more indicators, then stamps the header with the
		 * current time of day.
		 */
		private void myOnLoad() {
			// 停止刷新
			jq_hpkf_pjjl_xlistview.stopRefresh();
			jq_hpkf_pjjl_xlistview.stopLoadMore();
			// 获取最后更新时间
			String currentTimeString = DateUtils.formatDateTime(jinQi_KeFuXiangQing_Activity,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			// 设置最后获取新数据的时间
			jq_hpkf_pjjl_xlistview.setRefreshTime(currentTimeString);
		}

		/**
		 * Builds the request parameters for one request type. Every type sends "kefu_id", and the
		 * evaluation type also sends "currentPage" and "pageSize".
		 */
		private Map<String, String> mkSearchEmployerQueryStringMap(int queryType) {
			Map<String, Object> data = new HashMap<String, Object>();
			
			      switch (queryType) {
				  case KEFUXIANGQING:
					  if (kf_id != null) {
						  data.put("kefu_id", kf_id);
						  
						  System.out.println("传参====获取客服详细信息===kf_id====》"+kf_id);
					  }
				  break;
				  case KEFUPINGJIAJILU:

					  if (queryCondition.getPageInfo() != null) {
							// Sends the same page index that updateListView advances, which is how
							// successive load-more calls step through pages.
							data.put("currentPage", queryCondition.getPageInfo().getPageIndex());
							data.put("pageSize", 10);
							System.out.println("queryCondition.getPageInfo() != null=========>");
						} else {
							//第一页
							data.put("currentPage", 0);
							// The page size must stay in step with the size-10 check in
							// updateListView; otherwise paging stops early or never stops.
							data.put("pageSize", 10);
							System.out.println("queryCondition.getPageInfo() != null======else===>");
						}

						data.put("kefu_id", kf_id);

						System.out.println("获取客服评价记录传参===========kf_id==》"+kf_id);
						break;
				  case ZHENGJIANZHAO:

					  	data.put("kefu_id", kf_id);
					  	
					  	System.out.println("传参=====证件照======kf_id======》"+kf_id);
						break;

				 default:
					break;
				}
			
			// Even an unknown type returns a full envelope, with an empty data object.
			return mkQueryStringMap(data);
		}
		
		
		/**
		 * Wraps the parameters in a ReqProtocol envelope: fixed header values, a random request
		 * id, the current time in milliseconds, and the data serialized to a JSON string.
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
			final ReqProtocol req = new ReqProtocol();
			req.setVersion("1.0");
			req.setSign("1");
			req.setDataType("json");
			req.setToken("2");
			req.setClientId("00000000");
			req.setApiKey("1");
			// A fresh UUID on each call gives every request its own id.
			req.setReqId(UUID.randomUUID().toString());
			req.setReqTime(new Date().getTime());
			if (data != null) {
				String encodeData = null;
				try {
					encodeData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
				} catch (IOException ex) {
					// When encoding fails, encodeData stays null and the request is still sent,
					// with null data.
					Log.e("worker_app", "query string data encode error", ex);
				}
				req.setData(encodeData);
			}
			return req.toRequestMap();
		}

		/**
		 * Shows a centered long toast whose view is a plain TextView in the app's dark background
		 * colour; the work is posted so any thread can call this.
		 */
		public void showNetworkErrorToast() {
			jinQi_KeFuXiangQing_Activity.runInMainThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(jinQi_KeFuXiangQing_Activity, getString(R.string.app_net_error),Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					TextView view = new TextView(jinQi_KeFuXiangQing_Activity.getApplicationContext());
					view.setText(getString(R.string.app_net_error));
					view.setTextColor(jinQi_KeFuXiangQing_Activity.getResources().getColor(R.color.app_dark_background));
					toast.setView(view);
					toast.show();
				}
			});
		}
		
		/**
		 * Queues the Runnable on the main-thread handler created in onCreate; calling it before
		 * onCreate would fail because handler is still null.
		 */
		public void runInMainThread(Runnable runnable) {
			handler.post(runnable);
		}

	
	

	/**
	 * Created while the activity is constructed, so it is bound to the constructing thread's
	 * looper. All three message codes come here and are handled on that thread.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler_aunt_info = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case KEFUXIANGQING:
				
				System.out.println("case1:====得到了客服详细信息==my_data_info==>"+my_data_info);
				
				// The image URL is set as the view's tag before the load is queued with
				// ImageLoader; with no URL, the default avatar is shown.
				String touxiangUrl = (String) my_data_info.get("TOUXIANG_URL");
				System.out.println("touxiangurl=========>"+touxiangUrl);
				
				if (touxiangUrl != null) {
					jq_hpkfxq_hand.setTag(touxiangUrl);
					asyncImageLoader.addTask(touxiangUrl, jq_hpkfxq_hand);
				}else{
					jq_hpkfxq_hand.setImageResource(R.drawable.touxiang);
				}
				
				String name = (String) my_data_info.get("XINGMING");
				System.out.println("name========>"+name);
				if (name!=null) {
					jq_hpkfxq_name.setText(name);
				}
				
				String mendian = (String) my_data_info.get("MENDIAN");
				System.out.println("mendian========>"+mendian);
				if (mendian!=null) {
					jq_hpkfxq_mendian.setText(mendian);
				}
				
				String sPhone;
				// The phone number arrives as a Double. DecimalFormat("0") prints it with no
				// decimal point or exponent, so 12345678901.0 becomes "12345678901"; a missing
				// number is shown as a single space.
				Double mPhone = (Double) my_data_info.get("SHOUJIHAO");
				if(mPhone==null){
					sPhone = " ";
				}else{
					sPhone = new DecimalFormat("0").format(mPhone);
				}
				System.out.println("sPhone========>"+sPhone);
				jq_hpkfxq_phone.setText(sPhone);
				
				
				String strgz;
				Double doublegz = (Double) my_data_info.get("FUWUKEHUSHULIANG");
				if(doublegz!=null){
					System.out.println("doublegz===========>"+doublegz);
					// The count is truncated to an int before display, so 12.0 shows as "12".
					strgz = String.valueOf((int) doublegz.doubleValue());
					System.out.println("strgz======>"+strgz);
					fw_dsgz.setText(strgz);
				}
				
				
				String strdsay;
				Double doubleay = (Double) my_data_info.get("FUWUAYISHULIANG");
				if(doubleay!=null){
					strdsay = String.valueOf((int) doubleay.doubleValue());
					fw_dsay.setText(strdsay);
				}
				
				
				String hplText = (String) my_data_info.get("HAOPINGLV");
				if (hplText!=null) {
					hpl.setText(hplText);
				}
				
				//加载客服评价记录列表
				LoadKeFuPingJiaJiLu();
				
				break;
			// Only sent when the first evaluation page comes back empty; it shows the empty-state
			// image and text.
			case KEFUPINGJIAJILU:
				
				//无数据 
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);

				break;
			case ZHENGJIANZHAO:
				
				System.out.println("handler_aunt_info=====case:ZHENGJIANZHAO========>");
				
				// Only a non-empty photo list switches from the placeholder to the photo list.
				if (aunt_deatail_zhengjianzhao_map_list.size()>0 && aunt_deatail_zhengjianzhao_map_list != null) {
					
					System.out.println("size===>"+aunt_deatail_zhengjianzhao_map_list.size());
					System.out.println("aunt_deatail_zhengjianzhao_map_list===>"+aunt_deatail_zhengjianzhao_map_list);
					
					// The JSON is parsed in the background by MyTask, and the list adapter is
					// attached when parsing finishes.
					new MyTask().execute();
					
					aunt_zhengjianzhao_listview.setVisibility(View.VISIBLE);
					img_zwzhaopian.setVisibility(View.GONE);
					aunt_deatail_work_experience_no_zhaopian_text.setVisibility(View.GONE);
					
				}

				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		// Handles three clicks: back finishes the activity, the phone row opens the call dialog,
		// and "view more" opens the full photo screen.
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:

			jinQi_KeFuXiangQing_Activity.finish();
			break;
			
		case R.id.layout_pjkf_phone:
				// The number is read from the TextView that the profile handler filled, so the
				// dialog only opens once a number has been shown.
				if(!Util.isEmpty(jq_hpkfxq_phone.getText().toString())){
					ShowAlertDialog();
				}else{
					Toast.makeText(jinQi_KeFuXiangQing_Activity, "客服手机号为空", Toast.LENGTH_SHORT).show();
				}
			break;
			
		case R.id.aunt_deatail_ckgd_zhaopian:
			//查看更多客服照片

			System.out.println("查看更多客服照片========点击了==》");
			// jsonString is set only after the photos loaded; before that, a short inline error is
			// shown instead of navigating.
			if(jsonString!=null){
				
				Intent intent = new Intent(JinQi_KeFuXiangQing_Activity.this, ChaKanAYiGengDuoZhaoPian_Activity.class);
				
				intent.putExtra("kf_id", kf_id);
				
				System.out.println("kf_id====??===>"+kf_id);
				
				startActivity(intent);

			}else{

				toastError("此客服没有更多证件照"); 
			}
			
			break;
			
			
		default:
			break;
		}
	}
	
	
	//弹出对话框
		private void ShowAlertDialog() {
			// show() is called before setContentView on the window, so the custom layout replaces
			// the default dialog content; the dialog views are looked up only after that.
			callphone_Dialog = new AlertDialog.Builder(jinQi_KeFuXiangQing_Activity).create();
			callphone_Dialog.show();
			Window window = callphone_Dialog.getWindow();
			callphone_Dialog.setCanceledOnTouchOutside(true);
			window.setContentView(R.layout.more_lxkf_dialog);

			umeng_update_content = (TextView)callphone_Dialog.findViewById(R.id.umeng_update_content);
			lxkf_qx = (TextView)callphone_Dialog.findViewById(R.id.morelxkf_quxiao);
			lxkf_bd = (TextView)callphone_Dialog.findViewById(R.id.morelxkf_boda);

			umeng_update_content.setText("是否拨打客服电话");
			lxkf_qx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
				}
			});

			lxkf_bd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+jq_hpkfxq_phone.getText().toString()));  
					startActivity(intent);
				}
			});

		}

		/**
		 * 关闭对话框
		 */
		private void dismissDialogMethod(){
			// Safe to call when the dialog was never created or is already dismissed.
			if(callphone_Dialog!=null&&callphone_Dialog.isShowing()){
				callphone_Dialog.dismiss();
			}
		}
		
		
		/**
		 * Resets paging to the first page and disables load-more until a full page arrives again.
		 * A result on page 0 replaces the list.
		 */
		@Override
		public void onRefresh() {
			queryCondition.resetPageInfo();
			currentPage = 0;
			jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
			LoadKeFuPingJiaJiLu();
		}


		@Override
		public void onLoadMore() {
			// Requests only when the page index has moved past the last page asked for. For
			// example, after a full first page the index is 1 and currentPage is 0, so page 1 is
			// loaded. If no newer page exists, the index stays 1 and the next call only stops the
			// indicators.
			if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
				currentPage = queryCondition.getPageInfo().getPageIndex();
				LoadKeFuPingJiaJiLu();
			} else {
				myOnLoad();
			}
		}

		@Override
		public void onStatus(int what, String message) {
			
		}
	
	/**
	 * Parses jsonString into a MyMessage off the main thread, then attaches a MyListAdapter over
	 * its list on the main thread.
	 */
	class MyTask extends AsyncTask<Void, Void, MyMessage> {

		@Override
		protected MyMessage doInBackground(Void... arg0) {
			MyMessage msg = ParseJsonUtils.getMessage(jsonString);
			if (msg != null) {
				System.out.println("msg != null==========="+msg.toString());
			}

			return msg;
		}

		@Override
		protected void onPostExecute(MyMessage result) {

			mAdapter = new MyListAdapter(JinQi_KeFuXiangQing_Activity.this, result.list);
			aunt_zhengjianzhao_listview.setAdapter(mAdapter);	

		}
	} 
	
		/**
		 * Sets the list height to the sum of the measured item heights, plus one divider per item,
		 * plus 5 pixels. For example, 3 items of 100 px with a 2 px divider give 300 + 6 + 5 =
		 * 311. It returns without change when no adapter is set.
		 */
		private void setListViewHeightBasedOnChildren(ListView listView) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}

			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); //计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));
			params.height +=5;//if without this statement,the listview will be a little short
			listView.setLayoutParams(params);
		}
		
		/**
		 * 显示错误提示，2秒后隐藏
		 */
		public void toastError(String msg){
			// The 2000 ms hide is posted to a Handler on the calling thread, so this should be
			// called from the main thread.
			error_tv.setText(msg);
			error_tv.setVisibility(View.VISIBLE);

			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					error_tv.setVisibility(View.GONE);
				}
			}, 2000);

		}
		
}
