/*
 * Loads a paged list of records from a remote service for the ids held in the private file
 * baomuid_file and shows them in a pull-to-refresh XListView. onResume resets paging and calls
 * LoadCollectList, which fetches one page on a worker thread and hands the result back to the main
 * thread through handler and handler_aunt_info. updateListView then appends rows to order_list,
 * which the adapter shares, and advances queryCondition's page when a full page of 10 has arrived.
 * onLoadMore and onRefresh reuse the same loader, so queryCondition must exist before either
 * fires. Tapping a row marks it as looked in the application-wide list and opens
 * AuntDetailActivity with the row as JSON; the title button opens a clearing screen or shows a
 * short notice.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyLiuLanLiShi_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Clear_LiuLanJiLu_Dialog;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MyLiuLanLiShi_Activity extends Activity implements XListView.IXListViewListener,HttpResponseListener,AdapterView.OnItemClickListener,View.OnClickListener {
	
	//布局
		private RelativeLayout all_tab_title_back_layout;
		private  TextView title_text, title_left;
		private MyLiuLanLiShi_Adapter myliulanlishi_adapter;
		private XListView CollectListView;
		private QueryResult<Map<String, Object>> result;
		/**
		 * True until the first load after a resume is answered with data or with an empty first
		 * page; while it is true, LoadCollectList shows the blocking progress dialog, so later
		 * pull refreshes run without it.
		 */
		private boolean load = true;
		private boolean isLoading = false;
		private boolean hasMore = true;
		private  List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
		/**
		 * Index of the last page requested by load-more; onLoadMore compares it with
		 * queryCondition's page index so that each advanced page is requested once.
		 */
		private int currentPage = 0;
		private QueryCondition queryCondition;
		private Dialog liulanjilu_Dialog;
		/**
		 * Raw contents of baomuid_file read in onCreate; null when the file could not be read, in
		 * which case onResume shows the empty state instead of loading.
		 */
		private String id;
		/**
		 * Re-read on each resume; mkSearchEmployerQueryStringMap sends baomuid only when this is
		 * non-null.
		 */
		private String resume_id;
	    private Session session;
		/**
		 * id with its last character removed, e.g. "abc" becomes "ab"; it is sent as the
		 * baom_id_douhaofengejihe parameter, and when it is non-null the title button opens the
		 * clearing screen.
		 */
		private String baomuid;
		
		//空数据的时候显示图片
		private ImageView img_zwsu;
		private TextView tv_zwsu;
		
		/**
		 * Set in onCreate and used as the Context, listener and adapter owner. It points at the
		 * newest instance only and is cleared when that instance is destroyed.
		 */
		public  static MyLiuLanLiShi_Activity myliulanlishi_activity;
		/**
		 * Created in onCreate on the main thread, so runnables posted through it or through
		 * runInMainThread run on the UI thread.
		 */
		private Handler handler ;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_myliulanlishi);
			PushAgent.getInstance(this).onAppStart();
			
			// Assigned before the adapter and the list listener are wired, since both receive the
			// static reference rather than this.
			myliulanlishi_activity = this;
			handler = new Handler();
		
			all_tab_title_back_layout = (RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
			all_tab_title_back_layout.setOnClickListener(this);
			title_left = (TextView) this.findViewById(R.id.title_left);
			title_left.setVisibility(View.VISIBLE);
			title_left.setText("清除记录");
			title_left.setOnClickListener(this);
			title_text = (TextView) this.findViewById(R.id.title_text);
			title_text.setText(getString(R.string.liulanlishi_title));
			img_zwsu = (ImageView)findViewById(R.id.img_zwsu);
			img_zwsu.setVisibility(View.GONE);
			tv_zwsu = (TextView)findViewById(R.id.tv_zwsu);
			tv_zwsu.setVisibility(View.GONE);
			CollectListView = (XListView) this.findViewById(R.id.liulanlishi_activity_listview);
			CollectListView.setOnItemClickListener(this);
			CollectListView.setHeaderDividersEnabled(false); 
			CollectListView.setFooterDividersEnabled(false);
			// Load-more stays off until updateListView sees a full page of 10 rows.
			CollectListView.setPullLoadEnable(false);
			CollectListView.setPullRefreshEnable(true);
			CollectListView.setXListViewListener(myliulanlishi_activity);
			
			myliulanlishi_adapter = new MyLiuLanLiShi_Adapter(myliulanlishi_activity, order_list);
	        CollectListView.setAdapter(myliulanlishi_adapter);
	        
	        id = read();
	        System.out.println("id=========>" + id);
	        // A missing or unreadable file leaves both id and baomuid null, which turns loading
	        // off for this instance.
	        if (id != null) {
	        	baomuid = id.substring(0, id.length() - 1);
	        }
	        
	        System.out.println("onCreate========>");  
		}

		@Override
		protected void onResume() {
			super.onResume();

			// Each resume restarts from page 0 and clears order_list, so returning from the detail
			// screen reloads the list rather than appending to it.
			currentPage = 0;
			CollectListView.setPullLoadEnable(false);
			MobclickAgent.onResume(this);
		    System.out.println("onResume========>");  
		    resume_id = read();
		    System.out.println("==========resume_id========" + resume_id);
		    // The branch depends on the id read in onCreate; resume_id only decides which value
		    // mkSearchEmployerQueryStringMap sends.
		    if (id != null ) {
		    	queryCondition = QueryCondition.makeDefaultQueryCondition();
				queryCondition.resetPageInfo();
				load = true;
		    	order_list.clear();
		    	myliulanlishi_adapter.clear( order_list);	
				LoadCollectList();
			}else{
				// With no ids, the empty-state image and text are shown and both pull gestures are
				// turned off, so no request is made.
				handler.post(new Runnable() {
					@Override
					public void run() {
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						CollectListView.setPullRefreshEnable(false);
						CollectListView.setPullLoadEnable(false);
					}
				});
			}
		}
		
		long exitTime = 0;
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.all_tab_title_back_layout:
				myliulanlishi_activity.finish();
				break;
			case R.id.title_left:
				// With ids present, the clearing screen is a separate activity; otherwise a
				// short-lived notice dialog is shown.
				if (baomuid != null) {
					Intent  intent = new Intent();
					intent.setClass(myliulanlishi_activity, Clear_LiuLanJiLu_Dialog.class);
					startActivity(intent);
				}else{
					liulanjilu_Dialog = new  AlertDialog.Builder(myliulanlishi_activity).create();
					liulanjilu_Dialog.show();
	            	Window window = liulanjilu_Dialog.getWindow();
	            	liulanjilu_Dialog.setCanceledOnTouchOutside(true);
	            	// The content view is swapped after show(), because AlertDialog installs its
	            	// own layout when it is first shown and would replace one set earlier.
	            	window.setContentView(R.layout.clear_no_liulanjilu_dialog);
	            	// Dismisses the notice after 1500 ms; touching outside it closes it sooner.
	            	new Handler().postDelayed(new Runnable() {
	        			@Override
	        			public void run() {
	        				if(liulanjilu_Dialog != null){
	        					liulanjilu_Dialog.dismiss();
	        				}
	        			}
	        		}, 1500);	
				}
				break;
			}
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			System.out.println("onPause========>");  
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Clears the static only while it still points at this instance, so destroying an
			// older instance does not drop a newer one.
			if (myliulanlishi_activity == this) {
				myliulanlishi_activity = null;
			}
		}
		
		@Override
		public void onRefresh() {
			// Resets paging and turns load-more off until the response shows a full page again.
			queryCondition.resetPageInfo();
		    currentPage = 0;
		    CollectListView.setPullLoadEnable(false);
			LoadCollectList();
		}

		@Override
		public void onLoadMore() {
			// nextPage in updateListView moves the page index past currentPage only after a full
			// page. For example, after 10 rows on page 0 the index is 1, so currentPage becomes 1
			// and page 1 is loaded; a second pull before the index moves again only stops the
			// spinner.
			if( currentPage < queryCondition.getPageInfo().getPageIndex()){
				currentPage = queryCondition.getPageInfo().getPageIndex();
				LoadCollectList();
			}else{
				myOnLoad();
			}
		}
		
		@Override
		public void onStatus(int stateCode, String description) {

		}
		
		/**
		 * Shows the progress dialog only while load is true, then fetches the page described by
		 * queryCondition on a new thread.
		 */
		private synchronized void LoadCollectList() {

			if (load) {
				ProcessListDialogUtils.showProcessDialog(myliulanlishi_activity);
			}
			isLoading = true;
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						// result is a field read on the main thread in handler_aunt_info, so it
						// is set there too. The posted runnables use this load's own result.
						final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_g_wodeliulan", mkSearchEmployerQueryStringMap(), MyLiuLanLiShi_Activity.this).transform(QueryResultTransformer.getInstance());
						// Posted before any handler_aunt_info message; both handlers were created
						// on the main thread and run in posting order, so messages 2 and 3 read
						// this load's result.
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								result = loaded;
							}
						});
						if (loaded != null
								&& loaded.getDataInfo() != null && !loaded.getDataInfo().isEmpty()) {
							hasMore = true;
							runInMainThread(new Runnable() {
								@Override
								public void run() {
									// On page 0 the old rows are dropped first, so a refresh
									// replaces the list instead of extending it.
									if (queryCondition.getPageInfo().getPageIndex() == 0 && order_list.size() > 0
											&& order_list != null ) {
										order_list.clear();
									}
									load = false;
									ProcessListDialogUtils.closeProgressDilog();
									updateListView(loaded);
								}
							});
						}else{
							// An empty reply on page 0 means there are no records: the list is
							// cleared and message 2 shows the empty state. An empty later page
							// changes nothing here.
							hasMore = false;
							if(queryCondition.getPageInfo().getPageIndex() == 0){
								runInMainThread(new Runnable() {
									@Override
									public void run() {
										if(queryCondition.getPageInfo().getPageIndex() == 0){
											load = false;
											handler_aunt_info.sendEmptyMessage(2);
											System.out.println("没有数据=======>");
											if (order_list.size() > 0
													&& order_list != null) {
												order_list.clear();
											}
											myliulanlishi_adapter.notifyDataSetChanged();
											ProcessListDialogUtils.closeProgressDilog();
										}
									}
								});
								
							}
						}
					} catch (IOException e) {
						Log.e("IO_EXCEPTION", "loading "
								+ getString(R.string.search_employer_data_url), e);
						// A failed request shows the network error toast and turns off both pull
						// gestures; load is left unchanged, so the progress dialog appears again
						// on the next load if it was still true.
						handler.post(new Runnable(){
							@Override
							public void run() {
								NetWorkUtil.showNetworkErrorToast(MyLiuLanLiShi_Activity.this);
								ProcessListDialogUtils.closeProgressDilog();
								CollectListView.setPullRefreshEnable(false);
								CollectListView.setPullLoadEnable(false);
							}
						});
					} finally {
						// Runs after success and failure alike, so message 3 always follows the
						// updates posted above.
						isLoading = false;
						handler_aunt_info.sendEmptyMessage(3);
					}
				}
			}).start();
		}
		
		private Handler handler_aunt_info = new Handler() {/* -----------UPDATE_UI */
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					// The empty state is shown when no result was stored or when the result
					// reports zero pages.
					if (result == null || result.getPageInfo().getPageCount() == 0) {
							// 空数据的时候显示图片
							img_zwsu.setVisibility(View.VISIBLE);
							tv_zwsu.setVisibility(View.VISIBLE);
						CollectListView.setPullRefreshEnable(false);
						CollectListView.setPullLoadEnable(false);
					}
					break;
				case 3:
					// A result with at least one page re-enables pull refresh and hides the
					// empty-state views.
					if (result != null && result.getPageInfo().getPageCount() > 0) {
						CollectListView.setPullRefreshEnable(true);
						//有数据时隐藏空数据图片
							img_zwsu.setVisibility(View.INVISIBLE);
							tv_zwsu.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		};

		/**
		 * 页面填充数据时，判断数据是否全部加载完毕
		 * 
		 * @param result
		 *            QueryResult 结果集
		 */
		private void updateListView(final QueryResult<Map<String, Object>> result) {
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				order_list.addAll(result.getDataInfo());
			}
			
			// Page 0 also pushes the whole list into the adapter and stops the refresh spinner;
			// later pages only notify the adapter.
			if(result.getDataInfo() != null && result.getDataInfo().size()>0 ){		

				if(queryCondition.getPageInfo().getPageIndex() == 0){
						myliulanlishi_adapter.notifyDataSetChanged();
						myliulanlishi_adapter.update(order_list);
						myOnLoad();
					}else{
						myliulanlishi_adapter.notifyDataSetChanged();
					}
				// A page shorter than the page size of 10 is treated as the last one. For example,
				// 7 rows turn load-more off and keep the page index, while exactly 10 rows turn it
				// on and advance the index by one, which onLoadMore then requests.
				if(result.getDataInfo().size() < 10){
					CollectListView.setPullLoadEnable(false);
					
				}else{
					CollectListView.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}else{
				CollectListView.setPullLoadEnable(false);
				myOnLoad();
			}
		}
			
		/**
		 * Stops both the refresh header and the load-more footer, and stamps the header with the
		 * current time formatted with the time only.
		 */
		private void myOnLoad() {
			CollectListView.stopRefresh();
			CollectListView.stopLoadMore();
			String mNow = DateUtils.formatDateTime(
					MyLiuLanLiShi_Activity.this, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			CollectListView.setRefreshTime(mNow);
		}
	        
	        /**
			 * 控制查询参数
			 * 
			 * @return Map<String, String> 查询参数Map
			 */
			private Map<String, String> mkSearchEmployerQueryStringMap() {

				Map<String, Object> dataInfo = new HashMap<String, Object>();

				// The page index becomes currentPage in the request, and a null PageInfo falls
				// back to page 0. Page size is always 10, matching the threshold in
				// updateListView.
				PageInfo pageInfo = queryCondition.getPageInfo();
				if (pageInfo != null) {
					Log.e("aaaaaa", "getPageIndex()"+queryCondition.getPageInfo().getPageIndex());
					dataInfo.put("currentPage",
							queryCondition.getPageInfo().getPageIndex());
					dataInfo.put("pageSize", 10);
				} else {
					dataInfo.put("currentPage", 0);
					dataInfo.put("pageSize", 10);
				}

				// Sends baomuid when the file was readable on resume; otherwise it sends the fixed
				// literal shown.
				if (resume_id != null) {
					 dataInfo.put("baom_id_douhaofengejihe", baomuid);
					 System.out.println( "传参========baomuid=======>" + baomuid);
				} else {
					 dataInfo.put("baom_id_douhaofengejihe","123");
					 System.out.println( "传参========else=======>");
				}
				return mkQueryStringMap(dataInfo);
			}

			/**
			 * @param dataInfo
			 *            表单参数(json)
			 * @return Map<String, String> 请求参数
			 */
			private Map<String, String> mkQueryStringMap(
					Map<String, Object> dataInfo) {

				// Wraps the parameters in a ReqProtocol envelope with fixed fields, a fresh random
				// request id and the current time in milliseconds.
				ReqProtocol reqProtocol = new ReqProtocol();
				reqProtocol.setVersion("1.0");
				reqProtocol.setSign("1");
				reqProtocol.setDataType("json");
				reqProtocol.setToken("2");
				reqProtocol.setClientId("00000000");
				reqProtocol.setApiKey("1");
				reqProtocol.setReqId(UUID.randomUUID().toString());
				reqProtocol.setReqTime(new Date().getTime());

				if (dataInfo != null) {
					String data = null;
					// dataInfo is serialised to JSON; if that fails, the error is logged and data
					// stays null, which is still set on the envelope.
					try {
						data = SingletonHolder.OBJECT_MAPPER
								.writeValueAsString(dataInfo);
					} catch (IOException e) {
						Log.e("zenrolia", "query string data encode error", e);
					}

					reqProtocol.setData(data);
				}

				return reqProtocol.toRequestMap();
			}

			/**
			 * Network error Toast
			 */
			public void showNetworkErrorToast() {
				// Builds a centred toast with a custom TextView, closes the progress dialog and
				// turns off both pull gestures, all on the main thread through runInMainThread.
				runInMainThread(new Runnable() {
					@Override
					public void run() {

						Toast toast = Toast.makeText(
								MyLiuLanLiShi_Activity.this,
								getString(R.string.app_net_error),
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						TextView view = new TextView(getApplicationContext());
						view.setText(getString(R.string.app_net_error));
						view.setTextColor(MyLiuLanLiShi_Activity.this
								.getResources().getColor(
										R.color.app_dark_background));
						toast.setView(view);
						toast.show();
						ProcessListDialogUtils.closeProgressDilog();
						CollectListView.setPullRefreshEnable(false);
						CollectListView.setPullLoadEnable(false);
					}
				});
			}

			/**
			 * runInMainThread
			 * 
			 * @param runnable
			 */
			public void runInMainThread(Runnable runnable) {
				handler.post(runnable);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id1) {
				System.out.println("点了哪个item======>" + position);
				// List positions run one ahead of order_list, so position 1 is the first row.
				Map<String, Object> item = order_list
						.get(position-1);
				// The cast requires the ID value to be a Double; it is truncated to int, e.g. 42.0
				// becomes 42.
				int intid = (int)((Double) item.get("ID")).doubleValue();
				System.out.println("intid=====>"+intid);
				// Every entry in the application-wide list with the same id is marked as looked.
				for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
					if (Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId() == intid) {
						Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
					}
				}
				
				Intent intent = new Intent(myliulanlishi_activity,
				 AuntDetailActivity.class);
				intent.putExtra("myliulanlishi_activity", "myliulanlishi_activity");
				try {
					// The whole row goes to the detail screen as JSON under the key employer; if
					// serialisation fails, the screen still starts without that extra.
					intent.putExtra("employer",
							SingletonHolder.OBJECT_MAPPER
									.writeValueAsString(item));
				} catch (IOException e) {
					Log.e("zenrolia", e.getMessage(), e);
				}
				startActivity(intent);
			}
			
			/**
			 * Returns the whole content of the private file baomuid_file decoded with the platform
			 * charset, or null when opening or reading throws, e.g. when the file does not exist.
			 * The buffer is sized from available().
			 */
			private String read() {
		    	String id = null;
		    	byte[] buffer; //字节数组存放读取到的数据
		    	FileInputStream fis = null;
		        try {
		        	fis = openFileInput("baomuid_file");
		        	int length = fis.available(); //获取数据的字节大小
		        	buffer = new byte[length]; //new一个指定大小的字节数组
		        	fis.read(buffer); //读取全文，将读到缓存数组中的数据全部读取出来
		        	id = new String(buffer); //转换成文本
		        } catch (Exception e) {
		        	return null;
		        } finally {
		        	// The stream is closed on every path, and a failing close is ignored.
		        	if (fis != null) {
		        		try {
		        			fis.close();
		        		} catch (IOException e) {
		        		}
		        	}
		        }
		       return id;
		    }
}
