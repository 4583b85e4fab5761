/*
 * Shows the signed-in customer's saved addresses from a remote service. Tapping an address opens
 * it for editing, a long press followed by confirmation deletes it, and a button opens the add
 * screen. When onResume finds a session with a user id, it resets paging, clears the shared list
 * and calls LoadOrderList. That method fetches on a worker thread and posts the outcome back
 * through handler, and a sequence number keeps only the newest load's outcome. handler_aunt_info
 * then shows or hides the empty-state views, while a delete posts the last pressed id (iId) and,
 * on status 1, clears and reloads.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.XuanZeDiZhiZhanShi_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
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

/**
 * Serves as its own button, item-click and long-click listener; onStatus from HttpResponseListener
 * is left empty.
 */
public class XuanZeDiZhiZhanShi_Activity extends Activity implements HttpResponseListener ,View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
	
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private Handler handler;//主线程
	/**
	 * While true, the next LoadOrderList shows the progress dialog; a completed load sets it false
	 * on the main thread and onResume sets it back to true.
	 */
	private boolean load =true;
	private Button  btn_xuanzedizhi_tianjia;//添加
	private ListView dizhiListView;
	private XuanZeDiZhiZhanShi_ListViewAdapter dizhiAdapter;
	private XuanZeDiZhiZhanShi_Activity xuanzediactivity;
	/**
	 * Set on the main thread just before handler_aunt_info is messaged, so the handler reads the
	 * outcome of the same load.
	 */
	private QueryResult<Map<String,Object>>  result;//查询的结果
	private boolean isLoading = false;//是否在加载数据
	/**
	 * Each load increments this and keeps its own copy; a result whose copy no longer matches is
	 * dropped. Example: load 1 starts on resume, load 2 after a delete; if load 1 answers last, 1
	 * != 2 and it is ignored.
	 */
	private int loadSeq = 0;//当前加载的序号
	/**
	 * The adapter is given this same list instance, so clearing it or adding to it changes what
	 * the ListView shows once the adapter is notified.
	 */
	private List<Map<String, Object>> dizhi_list= new ArrayList<Map<String,Object>>();//集合用来添加
	private ImageView img_zwsu;
	private TextView  tv_zwsu;
	private Button btn_zwsu_tianjiadizhi;
	private Session session;
	private QueryCondition queryCondition;//查询的条件
	/**
	 * Written by both tap and long press; the delete request sends whatever value the last press
	 * left here.
	 */
	private int iId;//选中地址的id
	private Dialog dialog;//对话框
	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzedizhi);
		PushAgent.getInstance(this).onAppStart();
		xuanzediactivity =XuanZeDiZhiZhanShi_Activity.this;
		// Created on the main thread in onCreate, so everything posted through it or
		// runInMainThread runs on the UI thread.
		handler = new Handler();
		img_zwsu=(ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu=(TextView) findViewById(R.id.tv_zwsu);
		btn_zwsu_tianjiadizhi=(Button) findViewById(R.id.btn_zwsu_tianjiadizhi);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xuanzedizhi));//标题
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xuanzediactivity.finish();
			}
		});
		btn_xuanzedizhi_tianjia=(Button) findViewById(R.id.btn_xuanzedizhi_tianjia);
		btn_xuanzedizhi_tianjia.setText("添加地址");
		btn_xuanzedizhi_tianjia.setOnClickListener(this);
		dizhiListView=(ListView) findViewById(R.id.xz_discount_activity_listview);
		dizhiListView.setOnItemLongClickListener(this);//长按
		dizhiListView.setOnItemClickListener(this);
		dizhiListView.setHeaderDividersEnabled(false);
		dizhiListView.setFooterDividersEnabled(false);
		dizhiAdapter = new XuanZeDiZhiZhanShi_ListViewAdapter(xuanzediactivity, dizhi_list);
		dizhiListView.setAdapter(dizhiAdapter);
		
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
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The request builder reads this same session chain, so without a user id no load starts
		// and the list keeps its current rows.
		if(session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
			// A fresh condition puts the page index back to 0, so updateListView treats this
			// reload as the first page.
			queryCondition=QueryCondition.makeDefaultQueryCondition2();
			load=true;//需要将load置为true要不然判断 始终为false
			// updateListView only appends, so without this clear every return to the screen would
			// duplicate the addresses.
			dizhiAdapter.clear(dizhi_list);
			LoadOrderList();
		}
		Log.e("onResume============>", "onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");
	}

	/************************开始主动联网请求数据****************/
	private synchronized void LoadOrderList() {
		if(load){
			ProcessListDialogUtils.showProcessDialog(xuanzediactivity);
		}
		isLoading=true;
		// Captured for this load so the main-thread callbacks can tell whether a newer load has
		// started since.
		final int seq = ++loadSeq;
		Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				// The request always asks for page 0 with a page size of 100, independent of
				// queryCondition's page info.
				final QueryResult<Map<String,Object>> loaded = JsonLoader.getLoader(
								"https://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodedizhi",
								mkSearchEmployerQueryStringMap(),
								xuanzediactivity).transform(QueryResultTransformer.getInstance());
				// A null response, null data or an empty list all take the empty branch below.
				if (loaded != null && loaded.getDataInfo() != null && !loaded.getDataInfo().isEmpty()) {
					xuanzediactivity.runInMainThread(new Runnable() {
						@Override
						public void run() {
							if (seq != loadSeq) return;
							result = loaded;
							System.out.println("dizhi_list"+dizhi_list.toString());
							// The message is queued behind this runnable, so the handler runs
							// after result is set and the list is updated.
							handler_aunt_info.sendEmptyMessage(1);
							load = false;
							ProcessListDialogUtils.closeProgressDilog();
							updateListView(result);
						}
					});
				} else {
					xuanzediactivity.runInMainThread(new Runnable() {
						@Override
						public void run() {
							if (seq != loadSeq) return;
							// May be null here; case 2 of handler_aunt_info accepts null and shows
							// the empty-state views.
							result = loaded;
							handler_aunt_info.sendEmptyMessage(2);
							System.out.println("数据为空");
							load = false;
							// Nothing is added, so after the earlier clear the list is redrawn
							// empty.
							dizhiAdapter.notifyDataSetChanged();
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			} catch (IOException e) {
				// This path does not check seq and leaves load unchanged, so after a failed first
				// load the next load shows the progress dialog again.
				Log.e("IO_EXCEPTION",
						"loading "
								+ getString(R.string.search_employer_data_url),
						e);
				handler.post(new Runnable() {
					@Override
					public void run() {
						NetWorkUtil.showNetworkErrorToast(xuanzediactivity);
						ProcessListDialogUtils.closeProgressDilog();
					}
				});
		}
	}
		});
		thread.start();
	}
	
	/**
	 * Message 1 hides the empty-state image, text and button after a non-empty load; message 2
	 * shows them when result is null or empty.
	 */
	private Handler handler_aunt_info= new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (result != null &&result.getDataInfo() != null) {
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					btn_zwsu_tianjiadizhi.setVisibility(View.INVISIBLE);
					System.out.println("得到地址的数据了。。。。。");
				}
				break;
			case 2:
				if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					btn_zwsu_tianjiadizhi.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	
	/**
	 * 开始把新查询的数据填充到数组
	 * 
	 * @param result
	 */
	private void updateListView(QueryResult<Map<String,Object>> result) {

		// Appends the page and notifies the adapter. Example: 12 rows arrive at page index 0, so
		// the list grows by 12, update is called, and since 12 >= 10 the page index advances, so a
		// later call under the same condition takes the else branch.
		if (result.getDataInfo() != null&& result.getDataInfo().size() > 0) {
			dizhi_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null&& result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					dizhiAdapter.notifyDataSetChanged();
					dizhiAdapter.update(dizhi_list);
				} else {
					dizhiAdapter.notifyDataSetChanged();
				}
				if (result.getDataInfo().size() >= 10) {
					queryCondition.getPageInfo().nextPage();                            
				}
			}
		}
	}

	/**
	 * Builds the list request for the current user's addresses, using address id 0 and the paging
	 * values sent to the service.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("yonghu_id", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		data.put("dizhi_id", 0);
		data.put("currentPage", 0);
		data.put("pageSize", 100);
		return mkQueryStringMap(data);
	}

	/**
	 * Wraps the data as a JSON string in a ReqProtocol envelope with fixed fields, a new random
	 * request id and the current time in milliseconds; if encoding fails, the data is set to null
	 * and the request is still built.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (data != null) {
			String dataContent = null;
			try {
				dataContent = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(dataContent);
		}
		return reqProtocol.toRequestMap();

	}
	
	// 网络连接失败提示
	public void showNetworkErrorToast() {
		// Replaces the toast's own view with a plain TextView in the app's dark colour, centred on
		// screen, and also closes any progress dialog.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(xuanzediactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				//显示在屏幕中央
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(xuanzediactivity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(textView);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	@Override
	public void onStatus(int id, String msg) {
	}

	/**
	 * Posts to the handler created in onCreate, so it must not be called before onCreate has run.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xuanzedizhi_tianjia:
			MobclickAgent.onEvent(XuanZeDiZhiZhanShi_Activity.this,
					"wo_tianjiadizhi");	
			System.out.println("点击了添加地址按钮=====跳转到添加界面=》");
			// Coming back from the add screen goes through onResume, which reloads the list.
			this.startActivity(new Intent(xuanzediactivity,TianJiaDiZhi_Activity.class));
			break;
		default:
			
			break;
		}
	}

	/********************************长按删除地址开始***********************************/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		System.out.println("dizhi_list==========="+">"+dizhi_list.toString());
		System.out.println("执行了长按方法"+"============》");
		Map<String, Object> item=dizhi_list.get(position);
		// The cast requires the stored ID to be a Double, otherwise it throws ClassCastException;
		// the int conversion truncates, so 15.0 becomes 15.
		iId = (int)(((Double)(item.get("ID"))).doubleValue());
		String city=(String)item.get("CHENGSHI");//所在城市
		String dizhi=(String)item.get("DIZHI");//所在地址
		System.out.println("当前选中的地址id======="+"iId"+"====》"+iId);
		System.out.println("当前选中的地址所在城市====="+"city"+"======》"+city);
		System.out.println("当前选中的地址的所在地址======"+"dizhi"+"=====》"+dizhi);
		// Returning true consumes the long press, so onItemClick does not also fire and open the
		// edit screen.
		showAlerDialog();
		return true;
	}
	
	/**************************长按弹出确定取消对话框************************************/
	private void showAlerDialog() {
		dialog = new AlertDialog.Builder(xuanzediactivity)
				.create();
		// The custom layout is set on the window after show(), and the two findViewById calls
		// below rely on that layout being in place.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setContentView(R.layout.delete_dizhi_dialog);
		TextView delete_dizhi_qd = (TextView) dialog.findViewById(R.id.delete_dizhi_qd);
		delete_dizhi_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("点击了确定========》");
				// The delete runs on its own thread, so the dialog closes at once without waiting
				// for the server.
				deletePost();
				dismissAlerDialog();
			}
		});
		TextView delete_dizhi_qx = (TextView) dialog.findViewById(R.id.delete_dizhi_qx);
		delete_dizhi_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("点击了取消========》");
				dismissAlerDialog();
			}
		});
	}
	
	/**
	 * 关闭对话框
	 */
	protected void dismissAlerDialog() {
		// Makes repeated or early calls harmless when no dialog exists or it is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	
	/**
	 * 删除地址 ， post请求回传数据
	 */
	protected void deletePost() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
			// Only status 1 counts as success; any other status shows "删除失败", and any exception
			// thrown during the request or transform goes to the catch below.
			if(JsonLoader.postJsonLoader("https://api.service.example/wcfyonghu/appdatacustomer.svc/i_p_wodedizhishanchu", mkSearchEmployerQueryStringMapshanchu(), xuanzediactivity).transform(RespTransformer.getInstance()).getStatus()==1){  
				handler.post(new Runnable() {
					@Override
					public void run() {
						System.out.println("状态为1是成功==========》");
						// Clears the rows and reloads through LoadOrderList; after a successful
						// first load, load is false, so this reload shows no progress dialog.
						dizhiAdapter.clear(dizhi_list);
						dizhiAdapter.notifyDataSetChanged();
						LoadOrderList();
					}
				});
			}else{
				handler.post(new Runnable() {
					@Override
					public void run() {
						System.out.println("状态不为1是失败==========》");
						Toast.makeText(xuanzediactivity, "删除失败", Toast.LENGTH_SHORT).show();
					}
				});
			 }
		}catch (Exception e) {
				System.out.println("异常==========》");
				handler.post(new Runnable() {
					@Override
					public void run() {
						NetWorkUtil.showNetworkErrorToast(xuanzediactivity);
						// Closes the progress dialog even though deletePost never opens one.
						ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		});
		 thread.start();
	}
	
	private Map<String, String> mkSearchEmployerQueryStringMapshanchu() {
		Map<String, Object> data = new HashMap<String, Object>();
		// Sends the id captured by the last long press, read when this map is built on the worker
		// thread.
		data.put("id", iId);
		System.out.println("删除地址传参==========="+"id"+"======="+"》"+iId);
		return mkQueryStringMap(data);
	}
	
	/********************************长按删除地址结束***********************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		System.out.println("onItemClick==========>");
		System.out.println("position"+"=====>"+position);
		Map<String, Object> item=dizhi_list.get(position);
		System.out.println("item"+"====>"+item);
		// Uses the same Double-to-int conversion as the long press and passes the id on as the
		// string extra "strid".
		iId = (int)(((Double)(item.get("ID"))).doubleValue());
		String strid=String.valueOf(iId);
		String city=(String)item.get("CHENGSHI");//所在城市
		String qu =(String)item.get("SUOZAIQU");//所在区
		String dizhi=(String)item.get("DIZHI");//所在地址
		System.out.println("当前选中的地址id======="+"strid"+"====》"+strid);
		System.out.println("当前选中的地址所在城市====="+"city"+"======》"+city);
		System.out.println("当前选中的地址所在区域====="+"qu"+"======》"+qu);
		System.out.println("当前选中的地址的所在地址======"+"dizhi"+"=====》"+dizhi);
		Intent intent=new Intent(xuanzediactivity,BianJi_DiZhi_Activity.class);
		intent.putExtra("city", city);
		intent.putExtra("qu", qu);
		intent.putExtra("dizhi", dizhi);
		intent.putExtra("strid", strid);
		// Coming back from the edit screen runs onResume, which clears and reloads the list.
		startActivity(intent);
	}
}
