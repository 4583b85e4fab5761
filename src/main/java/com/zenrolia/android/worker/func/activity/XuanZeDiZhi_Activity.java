/*
 * Shows the signed-in customer's saved addresses in a list and lets the user open another screen
 * to edit them. Each time the screen resumes with a logged-in customer, it resets the query state
 * and starts a background request for the address list. The JSON result is stored in a shared
 * field, then handed back to the main thread through a Handler. There it fills the adapter's
 * backing list and switches the empty-state views on or off. Network failures close the progress
 * dialog and show an error toast.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.XuanZeDiZhi_ListViewAdapter;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XuanZeDiZhi_Activity extends Activity implements View.OnClickListener, HttpResponseListener{
	private XuanZeDiZhi_Activity xuanzediactivity;
	private Button btn_xuanzedizhi_tianjia,btn_zwsu_tianjiadizhi;
	private ImageView img_zwsu;
	private TextView tv_zwsu,title_text,title_left;
	private RelativeLayout all_tab_title_back_layout;
	private ListView dizhiListView;
	private XuanZeDiZhi_ListViewAdapter dizhiAdapter;
	private QueryCondition queryCondition;
	/**
	 * Written by the background loader thread and then read on the main thread, both inside posted
	 * runnables and in handler_aunt_info, so it always holds the most recent response.
	 */
	private QueryResult<Map<String, Object>> result;
	private Handler handler;
	/**
	 * True only until the first response is handled; it decides whether LoadOrderList shows the
	 * progress dialog.
	 */
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;
	/**
	 * Backing list shared with dizhiAdapter; updateListView appends to it in place, so the adapter
	 * sees the new rows.
	 */
	private List<Map<String, Object>> dizhi_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	long exitTime = 0; 
	private int balanceIndex = 0;
	private Session session; 
	private Map<String, Object> tbmap; //第一条地址数据。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzedizhi);
		PushAgent.getInstance(this).onAppStart();
		
		xuanzediactivity = this;
		// Created on the main thread in onCreate, so every runnable passed to runInMainThread runs
		// on the UI thread.
		handler = new Handler();
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		btn_zwsu_tianjiadizhi = (Button) findViewById(R.id.btn_zwsu_tianjiadizhi);
		title_text = (TextView) findViewById(R.id.title_text); // 标题中间的TextView
		title_text.setText(getString(R.string.xuanzedizhi));
		
		// 返回事件
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title bar's back area just closes this screen.
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xuanzediactivity.finish();
			}
			
		});
		
		btn_xuanzedizhi_tianjia = (Button) findViewById(R.id.btn_xuanzedizhi_tianjia);
		btn_xuanzedizhi_tianjia.setText("编辑修改地址");
		// The click is handled in onClick, which opens XuanZeDiZhiZhanShi_Activity.
		btn_xuanzedizhi_tianjia.setOnClickListener(this);
		dizhiListView = (ListView) findViewById(R.id.xz_discount_activity_listview);	
		dizhiListView.setHeaderDividersEnabled(false);
		dizhiListView.setFooterDividersEnabled(false);
		dizhiAdapter = new XuanZeDiZhi_ListViewAdapter(xuanzediactivity, dizhi_list);		
		dizhiListView.setAdapter(dizhiAdapter);

		Log.e("oncreate============>", "oncreate");
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("onStart============>", "onStart");	
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart============>", "onRestart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);	
	    // Reloading here, not in onCreate, makes the list refresh after returning from the edit
	    // screen; nothing is requested without a session, a customer and a customer id.
	    session = Baomu51ApplicationCustomer.getInstance().getSession();
	    if(session != null){
	    	if (session.getUserCustomer() != null) {	
							
				if(null != session.getUserCustomer().getId()){
					queryCondition = QueryCondition.makeDefaultQueryCondition2();
					load = true;
					// Resetting the query and the list before loading keeps a repeated resume from
					// appending the same addresses twice.
					dizhiAdapter.clear(dizhi_list);
					LoadOrderList();
				}			
				
			}
	    }

		Log.e("onResume============>", "onResume");	
	}
	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");	
	}
	
	
	
	// ///////////根据条件获得地址列表/////////////////////////
	private synchronized void LoadOrderList() {
		// The progress dialog appears only while load is true; each response path on the main
		// thread sets it back to false.
		if (load) {
			ProcessListDialogUtils
					.showProcessDialog(xuanzediactivity);
		}
		isLoading = true;
		// The HTTP call runs on a plain thread so the UI thread is not blocked; all view changes
		// are posted back through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try { // 获取地址列表
					// The request parameters are built on this worker thread, which reads the
					// session through the application singleton.
					result = JsonLoader
							.getLoader("https://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodedizhi",
									mkSearchEmployerQueryStringMap(),
									xuanzediactivity)
							.transform(QueryResultTransformer.getInstance());

					// A null or empty address list goes to the else branch, which sends message 2
					// so handler_aunt_info can decide whether to show the empty-state views.
					if (result.getDataInfo() != null && !result.getDataInfo().isEmpty()) { // 有地址数据
						xuanzediactivity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								System.out.println("dizhi_list"+dizhi_list.toString());
								// The first returned address is kept in tbmap before the list is
								// updated.
								tbmap = result.getDataInfo().get(0);
								Log.e("tbmap=========>", tbmap.toString());
								// The message is queued on the main looper, so it runs after this
								// runnable finishes, including updateListView.
								handler_aunt_info.sendEmptyMessage(1); // 加载完成了再判断显示什么信息。
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(result); // 更新UI。
							}
						});
					} else {
						xuanzediactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								handler_aunt_info.sendEmptyMessage(2); // 加载完成了再判断显示什么信息。
								System.out.println("数据为空");
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}
				} catch (IOException e) { // 请求服务端接口发生问题
					Log.e("IO_EXCEPTION",
							"loading "
									+ getString(R.string.search_employer_data_url),
									e);
					// Posted through handler because Toast and dialog calls must run on the UI
					// thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(xuanzediactivity);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Only non-empty results change the list. The page index picks the path: on page 0 the adapter
	 * is also given dizhi_list via update; on later pages a notify is enough.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			dizhi_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					dizhiAdapter.notifyDataSetChanged();
					dizhiAdapter.update(dizhi_list);
				} else {
					dizhiAdapter.notifyDataSetChanged();
				}
				// A full page of 10 or more rows moves the page counter forward. For example, 12
				// rows advance it once, and 3 rows leave it unchanged.
				if (result.getDataInfo().size() >= 10)
				{
					queryCondition.getPageInfo().nextPage();
				}
			}
		}
	}

	/**
	 * Paging is fixed here at page 0 with up to 100 rows, whatever queryCondition holds.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Assumes the session and customer are non-null, which onResume checks before calling
		// LoadOrderList.
		map.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		map.put("dizhi_id", 0);
		map.put("currentPage", 0);
		map.put("pageSize", 100);
		return mkQueryStringMap(map);
	}

	/**
	 * Wraps the parameters in the protocol envelope the loader sends. Each call gets a fresh
	 * random request id and the current time in milliseconds.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
		ReqProtocol rp = new ReqProtocol();

		rp.setVersion("1.0");
		rp.setSign("1");
		rp.setDataType("json");
		rp.setToken("2");
		rp.setClientId("00000000");
		rp.setApiKey("1");
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime(new Date().getTime());
		if (map != null) {
			String data = null;

			try {
				// If JSON encoding fails, the error is only logged and data stays null, but it is
				// still set on the envelope.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			rp.setData(data);
		}
		return rp.toRequestMap();
	}

	public void showNetworkErrorToast() {
		// Safe to call from any thread, because the toast is built inside a runnable posted to the
		// main thread; it also closes any open progress dialog.
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(xuanzediactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// A custom TextView replaces the toast's default view so the message text can use
				// the app's colour.
				TextView toastText = new TextView(getApplicationContext());
				toastText.setText(getString(R.string.app_net_error));
				toastText.setTextColor(xuanzediactivity.getResources()
						.getColor(R.color.app_dark_background));
				toast.setView(toastText);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	public void runInMainThread(Runnable action) {
		handler.post(action);
	}

	@Override
	public void onClick(View arg0) {
		// Only the edit-address button is handled; other ids fall through to default.
		switch (arg0.getId()) {
		
		case R.id.btn_xuanzedizhi_tianjia: //点击添加地址按钮
			System.out.println("点击了添加地址按钮=====跳转到添加界面====改为跳转到个人中心得选则地址界面===》");
			((Activity) xuanzediactivity).startActivity(new Intent(xuanzediactivity, XuanZeDiZhiZhanShi_Activity.class));
			break;
			
		default:
			break;
		}
	}
	/**
	 * Required by HttpResponseListener; status callbacks are ignored here.
	 */
	@Override
	public void onStatus(int arg0, String arg1) {
		
	}
	 /**
	  * Bound to the thread that creates the activity. It reads the shared result field to toggle
	  * the empty-state image, text and add button.
	  */
	 private Handler handler_aunt_info=new Handler(){ //判断地址列表为空时显示什么信息。
        @Override
        public void handleMessage(Message msg) {      // handle message

            super.handleMessage(msg);    
            switch (msg.what) {
            // The address list loaded, so the empty-state image, text and add button are hidden.
            case 1:
            	if (result != null) {		
				    if (result.getDataInfo() != null) {
				    	img_zwsu.setVisibility(View.INVISIBLE); //隐藏图片与文字
				    	tv_zwsu.setVisibility(View.INVISIBLE);
				    	btn_zwsu_tianjiadizhi.setVisibility(View.INVISIBLE);
				    	System.out.println("得到地址的数据了。。。。。");
				    } 
				}
			break;
			// Only the image and text are shown, and only when the response has no page info; the
			// add button keeps its current visibility.
			case 2:
				if (result != null) {		
				    if (result.getPageInfo() == null) {
				    	img_zwsu.setVisibility(View.VISIBLE);
				    	tv_zwsu.setVisibility(View.VISIBLE);
				    }
				}				
				break;

			default:
				break;
				}
            } 
       };
}
