/*
 * Loads a list of photos for one person from a web service and shows them as this screen's list,
 * choosing the person by an id passed in the launching Intent. onCreate reads the extras and
 * starts one of two loaders. Each loader builds its request through mkSearchEmployerQueryStringMap
 * and mkQueryStringMap, runs it on a new thread, and posts the outcome back to the main thread
 * through handler. On success the rows are serialized into jsonString and a message to
 * handler_aunt_info starts MyTask, which parses that string in the background and installs a
 * MyListAdapter. The progress dialog is shown before each request and closed in the success,
 * empty-result and IOException paths.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.ParseJsonUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.zhengjianzhao.MyListAdapter;
import com.zenrolia.android.worker.zhengjianzhao.MyMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ChaKanAYiGengDuoZhaoPian_Activity extends ListActivity implements View.OnClickListener,HttpResponseListener{
     public static final String TAG = "MainActivity";
     /**
      * Self-reference used as the Context inside anonymous Runnables, where a bare this would mean
      * the Runnable.
      */
     ChaKanAYiGengDuoZhaoPian_Activity chaKanAYiGengDuoZhaoPian_Activity;
     private Session session = null;
     /**
      * Created in onCreate on the main thread, so anything posted to it runs on the UI thread. It
      * is assigned before either loader starts, which their posted callbacks rely on.
      */
     private Handler handler = null;
     private boolean isLoading = false;
     private RelativeLayout all_tab_title_back_layout;
     private TextView title_text;
     private String bm_id,kf_id;
     /**
      * Rows from the last successful request, one map per photo entry. The field is replaced on
      * each success and read later by handler_aunt_info.
      */
     private List<Map<String, Object>> aunt_deatail_zhengjianzhao_map_list;
     private MyListAdapter mAdapter;
	 /**
	  * Output of List.toString over JSON object strings, so two rows give "[{...}, {...}]", a JSON
	  * array that MyTask parses.
	  */
	 private String jsonString;
     private final int ZHENGJIANZHAO = 1;
     private final int RONGRUZHAO = 2;
     
     public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.activity_chakanayigengduozhaopian);
 		
 		chaKanAYiGengDuoZhaoPian_Activity = this;
 		PushAgent.getInstance(this).onAppStart();
 		
 		session = Baomu51ApplicationCustomer.getInstance().getSession();
 		handler = new Handler();
 		
 		//通过intent取出从其他activity传过来的值
 		Intent intent = this.getIntent();
 		// getStringExtra returns null when the extra is absent, and the branch below depends on
 		// that null.
 		bm_id = intent.getStringExtra("baomu_id");
 		System.out.println("保姆id======查看更多证件照======》" + bm_id);
 		kf_id = intent.getStringExtra("kf_id");
 		System.out.println("客服id======查看更多证件照======》" + kf_id);
 		
 		inintUI();
 		//获取网络的请求
 		if(bm_id != null) {
 			loading_bm_zhaopian();
 			System.out.println("查看更多====这是去请求保姆的证件照==》");	
 		} else if (kf_id != null) {
 			loading_kf_zhaopian();
 			System.out.println("查看更多====这是去请求客服的荣誉照==》");	
 		}
 	}

 	private void inintUI(){
 		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
 		all_tab_title_back_layout.setOnClickListener(this);
 		
 		title_text = (TextView) findViewById(R.id.title_text);
 		// The same title is set whichever id was passed.
 		title_text.setText("证件照");
 	}
 	
 	 
     /**
      * Shows the dialog on the calling (main) thread, then moves the blocking network call to a
      * new thread, because Android forbids network access on the main thread.
      */
     private synchronized void loading_bm_zhaopian() {
 		ProcessListDialogUtils.showProcessDialog(chaKanAYiGengDuoZhaoPian_Activity);
 		isLoading = true;
 		Thread t = new Thread(new Runnable() {
 			public void run() {
 				try {
 					// The activity is passed as the HttpResponseListener. transform turns the raw
 					// response body into a QueryResult whose getDataInfo holds the rows.
 					QueryResult result = JsonLoader.getLoader("http://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquayitupian", mkSearchEmployerQueryStringMap(ZHENGJIANZHAO), chaKanAYiGengDuoZhaoPian_Activity)
 							.transform(QueryResultTransformer.getInstance());
 					System.out.println("result===查看全部===>" + result);
 					// A null result and an empty row list both take the else branch, which only
 					// closes the dialog.
 					if (result != null && !result.getDataInfo().isEmpty()) {
 						chaKanAYiGengDuoZhaoPian_Activity.runInMainThread(new Runnable() {
 							@Override
 							public void run() {
 								System.out.println("获取成功===阿姨证件照========查看全部===》");
 								// Assigned on the main thread, the same thread that
 								// handler_aunt_info runs on, so the handler sees the new list.
 								aunt_deatail_zhengjianzhao_map_list = result.getDataInfo();
 								List<String> list = new ArrayList<String>();
 								for (int i = 0; i < aunt_deatail_zhengjianzhao_map_list.size(); i++) {
 									// JSONObject(Map) builds an object from the map's entries, so
 									// each row becomes one JSON object string.
 									JSONObject jb = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
 									list.add(jb.toString());
 								}
 								jsonString = list.toString();
 								System.out.println("jsonString======>" + jsonString);
 								// Sent only after jsonString is set, so MyTask parses the finished
 								// string.
 								handler_aunt_info.sendEmptyMessage(ZHENGJIANZHAO);
 								
 								ProcessListDialogUtils.closeProgressDilog();
 							}
 						});
 					} else {
 						chaKanAYiGengDuoZhaoPian_Activity.runInMainThread(new Runnable() {
 							@Override
 							public void run() {
 								System.out.println("没有获取到阿姨证件照=====查看全部======》");
 								ProcessListDialogUtils.closeProgressDilog();
 							}
 						});
 					}

 				} catch (IOException e) {
 					// The logged text names a string resource, not the path that was actually
 					// requested.
 					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
 					handler.post(new Runnable() {
 						@Override
 						public void run() {
 							NetWorkUtil.showNetworkErrorToast(chaKanAYiGengDuoZhaoPian_Activity);
 							ProcessListDialogUtils.closeProgressDilog();
 						}
 					});
 				} finally {
 					// Runs on the worker thread once the request returns or throws. Callbacks
 					// posted to the main thread may still be pending at this point.
 					isLoading = false;
 				}
 			}
 		});
 		t.start();
 	}
     
     //获取客服的荣誉照
     private synchronized void loading_kf_zhaopian() {
  		// Same flow as the first loader, but it calls a different service path with RONGRUZHAO
  		// parameters. On success it also sends ZHENGJIANZHAO, so both loaders feed the same
  		// handler branch and list.
  		ProcessListDialogUtils.showProcessDialog(chaKanAYiGengDuoZhaoPian_Activity);
  		isLoading = true;
  		Thread t = new Thread(new Runnable() {
  			public void run() {
  				try {
  					QueryResult result = JsonLoader.getLoader("http://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_huoqukefutupian", mkSearchEmployerQueryStringMap(RONGRUZHAO), chaKanAYiGengDuoZhaoPian_Activity)
  							.transform(QueryResultTransformer.getInstance());
  					System.out.println("result===查看全部===>" + result);
  					if (result != null && !result.getDataInfo().isEmpty()) {
  						chaKanAYiGengDuoZhaoPian_Activity.runInMainThread(new Runnable() {
  							@Override
  							public void run() {
  								System.out.println("获取成功===阿姨证件照========查看全部===》");
  								aunt_deatail_zhengjianzhao_map_list = result.getDataInfo();
  								List<String> list = new ArrayList<String>();
  								for (int i = 0; i < aunt_deatail_zhengjianzhao_map_list.size(); i++) {
  									JSONObject jb = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
  									list.add(jb.toString());
  								}
  								jsonString = list.toString();
  								System.out.println("jsonString======>" + jsonString);
  								handler_aunt_info.sendEmptyMessage(ZHENGJIANZHAO);
  								
  								ProcessListDialogUtils.closeProgressDilog();
  							}
  						});
  					} else {
  						chaKanAYiGengDuoZhaoPian_Activity.runInMainThread(new Runnable() {
  							@Override
  							public void run() {
  								System.out.println("没有获取到阿姨证件照=====查看全部======》");
  								ProcessListDialogUtils.closeProgressDilog();
  							}
  						});
  					}

  				} catch (IOException e) {
  					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
  					handler.post(new Runnable() {
  						@Override
  						public void run() {
  							NetWorkUtil.showNetworkErrorToast(chaKanAYiGengDuoZhaoPian_Activity);
  							ProcessListDialogUtils.closeProgressDilog();
  						}
  					});
  				} finally {
  					isLoading = false;
  				}
  			}
  		});
  		t.start();
  	}
     
     
     // 有数据返回之后，使用异步线程直接进行数据解析和显示
   	private Handler handler_aunt_info = new Handler() {
   		// The Handler is built during field initialization on the main thread, so messages arrive
   		// there. Only the ZHENGJIANZHAO code is acted on, and each message starts a fresh MyTask
   		// that replaces the list's adapter.
   		public void handleMessage(Message msg) {
   			super.handleMessage(msg);
   			// 解析json并显示
   			if (msg.what == ZHENGJIANZHAO) {
   				System.out.println("handler_aunt_info=====case:ZHENGJIANZHAO========>");
   				if (aunt_deatail_zhengjianzhao_map_list.size() > 0 && aunt_deatail_zhengjianzhao_map_list != null) {
   					MyTask my = new MyTask();
   					my.execute();
   				}
   				
   			}

   		}

   	};
   	
 	/**
 	 * doInBackground parses on a background thread and onPostExecute runs on the main thread,
 	 * where setting the list adapter is allowed.
 	 */
 	class MyTask extends AsyncTask<Void, Void, MyMessage> {

 		@Override
 		protected MyMessage doInBackground(Void... arg0) {
 			// Reads the field when the task runs, so it parses whatever jsonString holds at that
 			// moment.
 			return ParseJsonUtils.getMessage(jsonString);
 		}

 		@Override
 		protected void onPostExecute(MyMessage result) {
 			// result.list becomes the adapter's rows, and setListAdapter replaces any earlier
 			// adapter.
 			mAdapter = new MyListAdapter(ChaKanAYiGengDuoZhaoPian_Activity.this, result.list);
 			setListAdapter(mAdapter);
 		}

 	}
     
     /**
      * Builds the parameter map for one request kind. For example, ZHENGJIANZHAO with bm_id "12"
      * gives baomu_id "12" and leixing 0, while a null bm_id sends the integer 0 as baomu_id. Any
      * other code leaves the map empty.
      */
     private Map<String, String> mkSearchEmployerQueryStringMap(int position) {
 		Map<String, Object> queryParam = new HashMap<String, Object>();
 		switch (position) {
 		case ZHENGJIANZHAO:

 			if (bm_id != null) {
 				queryParam.put("baomu_id", bm_id);
 				System.out.println("传参=====证件照======baomu_id====475961==》" + bm_id);
 			} else {
 				int i = 0;
 				queryParam.put("baomu_id", i);
 			}

 			queryParam.put("leixing", 0);
 			System.out.println("传参=====证件照======leixing======》");
 			break;
 		case RONGRUZHAO:
 			// Only kefu_id is sent here, and it is sent unchanged.
 			queryParam.put("kefu_id", kf_id);
 			System.out.println("传参=====证件照======kf_id======》" + kf_id);
 			break;
 		default:
 			break;
 		}

 		return mkQueryStringMap(queryParam);
 	}
     
     /**
      * Wraps the parameters in a ReqProtocol envelope with fixed header values. A random UUID and
      * the current epoch milliseconds make each call's id and time distinct.
      */
     private Map<String, String> mkQueryStringMap(Map<String, Object> queryParamMap) {

 		ReqProtocol reqProtocol = new ReqProtocol();
 		reqProtocol.setVersion("1.0");
 		reqProtocol.setSign("1");
 		reqProtocol.setDataType("json");
 		reqProtocol.setToken("2");
 		reqProtocol.setClientId("00000000");
 		reqProtocol.setApiKey("1");
 		reqProtocol.setReqId(UUID.randomUUID().toString());
 		reqProtocol.setReqTime(new Date().getTime());
 		if (queryParamMap != null) {
 			String queryData = null;
 			try {
 				// The parameters are serialized to a JSON string for the envelope's data field. If
 				// serialization throws, data is set to null and the request is still built.
 				queryData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryParamMap);
 			} catch (IOException e) {
 				Log.e("zenrolia", "query string data encode error", e);
 			}
 			reqProtocol.setData(queryData);
 		}

 		// Flattens the envelope into the string map that JsonLoader.getLoader takes.
 		return reqProtocol.toRequestMap();
 	}

 	/**
 	 * Lets worker threads hand UI work to the main thread through handler.
 	 */
 	public void runInMainThread(Runnable movement) {
 		handler.post(movement);
 	}

 	public void showNetworkErrorToast() {
 		this.runInMainThread(new Runnable() {
 			@Override
 			public void run() {

 				Toast toast = Toast.makeText(chaKanAYiGengDuoZhaoPian_Activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
 				toast.setGravity(Gravity.CENTER, 0, 0);
 				// A custom TextView replaces the default toast view so the text color can be set.
 				TextView tv = new TextView(ChaKanAYiGengDuoZhaoPian_Activity.this.getApplicationContext());
 				tv.setText(getString(R.string.app_net_error));
 				// After showing the toast, the method also closes any progress dialog.
 				tv.setTextColor(chaKanAYiGengDuoZhaoPian_Activity.getResources().getColor(R.color.app_dark_background));
 				toast.setView(tv);

 				toast.show();
 				ProcessListDialogUtils.closeProgressDilog();
 			}
 		});
 	}
 	
 	@Override
 	public void onClick(View v) {
 		switch (v.getId()) {

 		// Tapping the title's back area closes this screen.
 		case R.id.all_tab_title_back_layout:
 			finish();
 		default:
 			break;
 		}
 	}

     @Override
     public void onResume() {
         super.onResume();
         // Analytics session tracking is paired between onResume and onPause.
         MobclickAgent.onResume(this);
     }

     @Override
     public void onPause() {
         super.onPause();
         MobclickAgent.onPause(this);
     }

 	/**
 	 * Part of HttpResponseListener. The body is empty, so status reports from the loader are
 	 * ignored here.
 	 */
 	@Override
 	public void onStatus(int statusCode, String errorMessage) {
 		
 	}

}
