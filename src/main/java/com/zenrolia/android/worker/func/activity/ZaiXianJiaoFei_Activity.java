/*
 * Loads a list of payment types from a remote service on a worker thread, shows it in a ListView,
 * and sends each tap to a flow chosen by the row's numeric ID. IDs 161 and 163 first post an order
 * request and then open SaoMiaoZhiFuActivity with the returned order data. ID 162 opens
 * BaoXian_Activity, and ID 2 opens a dialog that leads to SearchBianHaoActivity or
 * CaptureActivity; users without a session customer id who tap 161, 162 or 163 are sent to
 * RegActivity. Worker threads return to the UI thread through handler (via runInMainThread) and
 * handler_aunt_info, and they share resultlist_zxjfleixing, map, strid and name with it. Every
 * request wraps a parameter map as JSON inside a ReqProtocol.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.ZaiXianJiaoFei_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zf.myzxing.CaptureActivity;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Online payment: lists the payment types and starts the matching payment flow
public class ZaiXianJiaoFei_Activity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,HttpResponseListener{
	
	/**
	 * Set in onCreate to the most recently created instance; it serves as the Context for dialogs,
	 * intents, loaders and worker-thread callbacks.
	 */
	public static ZaiXianJiaoFei_Activity zaiXianJiaoFei_Activity;
	private RelativeLayout all_tab_title_back_layout;//back button
	private TextView title_text;
	private ListView zxjf_listview;
	/**
	 * Rows of the type-list response; each row is read by the keys ID (a Double), MINGCHENG and
	 * SHIFOU_YUEZHIFU, and it is assigned only on the UI thread.
	 */
	private List<Map<String, Object>> resultlist_zxjfleixing;
	private ZaiXianJiaoFei_ListViewAdapter zxjf_adapter;
	/**
	 * ID of the last tapped row as an integer string, e.g. 161.0 becomes "161"; the XIADANXINXI
	 * handler case reads it again to pick the intent extras.
	 */
	private String strid;
	/**
	 * MINGCHENG of the last tapped row, sent as the mingcheng order parameter.
	 */
	private String name;
	/**
	 * Re-read in onResume, so a login finished elsewhere is seen when the user returns here.
	 */
	private Session session;//global user session
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	private Handler handler;
	
	//dialog for paying wages
	private Dialog fgz_Dialog;
	/**
	 * These buttons are looked up again from the dialog each time it is shown.
	 */
	private Button btn_bh;
	private Button btn_ewm;
	private Button btn_quxiao;
	//order info returned by the server
	private Map<String, Object> map = null;
	
	//handler message types
	private final int JIAOFEILIEBIAO = 0x01;
	/**
	 * Both codes serve as handler message ids and also as the selector for
	 * mkSearchEmployerQueryStringMap.
	 */
	private final int XIADANXINXI = 0x02;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaixianjiaofei);
		
		// Must be assigned before initUi, because load_zxjftype passes this reference to the
		// progress dialog and the loader.
		zaiXianJiaoFei_Activity = this;
		// Must exist before load_zxjftype starts its thread, which posts its results to this
		// handler.
		handler = new Handler();
		
		initUi();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//refresh the session, the user may have logged in meanwhile
		Baomu51ApplicationCustomer app = Baomu51ApplicationCustomer.getInstance();
		session = app.getSession();
	}

	private void initUi() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		// Title comes from a fixed string literal.
		title_text.setText("\u5728\u7ebf\u7f34\u8d39");
		zxjf_listview = (ListView) findViewById(R.id.zxjf_listview);
		zxjf_listview.setOnItemClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		
		// The type list is fetched as soon as the views are wired.
		load_zxjftype();
	}
	
	/**
	 * Created during construction on the main thread, so its messages are handled on the UI thread
	 * even when they are sent from worker threads.
	 */
	private Handler handler_aunt_info = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//list of payment types
			case JIAOFEILIEBIAO:
				// The list is assigned only when the response had rows, so it may still be null
				// here.
				if (resultlist_zxjfleixing != null) {
					System.out.println("case:1=======\u4e0d\u4e3a\u7a7a====>");
					// A new adapter is built on every list message.
					zxjf_adapter = new ZaiXianJiaoFei_ListViewAdapter(zaiXianJiaoFei_Activity,resultlist_zxjfleixing);
					zxjf_listview.setAdapter(zxjf_adapter);
				}
				break;
			//order info received, go to the payment screen
			case XIADANXINXI:
				System.out.println("case2:=============>");
				// map was stored by the loadXinXi thread before it sent this message.
				String type = (String) map.get("MINGCHENG");
				System.out.println("\u540d\u79f0\uff1a==========\u300b"+type);
				
				String ddhidTemp = "";
				// With no ID entry the id stays "", which passes the non-null checks below.
				if (map!= null && map.get("ID")!=null) {
					 ddhidTemp = map.get("ID").toString();
				}
				
				//strip the decimal part of the id
				String ddhId = "";
				if (ddhidTemp!=null) {
					// Splits on a literal dot to drop a decimal part, e.g. "12345.0" becomes
					// "12345"; an input of "" gives [""], so ddhId becomes "".
					String[] sl = ddhidTemp.split("[.]");
					ddhId = sl[0];
				}
				
				System.out.println("id====XIADANXINXI:==\u300b"+ddhId);
				
				// The balance is truncated toward zero, e.g. 88.9 becomes 88 and then "88".
				Double yueDouble = (Double) map.get("YUE");
				int Yue = (int) yueDouble.doubleValue();
				String yue =  String.valueOf(Yue);
				System.out.println("yue=====\u4f59\u989d===>"+yue);
				System.out.println("strid=========>"+strid);
				
				//whether a coupon may be used
				String shifou_yhq = (String) map.get("SHIFOU_YOUHUIQUAN");
				System.out.println("\u662f\u5426\u4f18\u60e0\u5238==??==>"+shifou_yhq);
				
				// The branch is chosen by the last tapped row: 161 adds the pingtaifuwufei extra,
				// 163 adds yufubaomugongzi, and any other ID starts no activity.
				if (type!=null&&ddhId!=null && strid.equals("161")) {
					Intent intent = new Intent(zaiXianJiaoFei_Activity,SaoMiaoZhiFuActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("ddhid", ddhId);
					intent.putExtra("yue", yue);	
					
					//platform service fee
					intent.putExtra("pingtaifuwufei", "pingtaifuwufei");
					
					// The coupon flag is compared with two fixed strings, and the extra's key
					// carries the result; any other value adds neither extra.
					if ("\u662f".equals(shifou_yhq)) {
						System.out.println("\u53ef\u4ee5\u7528\u4f18\u60e0\u5238\u652f\u4ed8===========\u300b");
						intent.putExtra("shifouyhqzhifu_yes", shifou_yhq);
					}else if ("\u5426".equals(shifou_yhq)) {
						System.out.println("\u4e0d\u53ef\u4ee5\u7528\u4f18\u60e0\u5238\u652f\u4ed8===========\u300b");
						intent.putExtra("shifouyhqzhifu_no", shifou_yhq);
					}
					
					startActivity(intent);
					
				}else if(type!=null&&ddhId!=null && strid.equals("163")        ){
					
					// Same extras as the 161 branch apart from the flag key below.
					Intent intent = new Intent(zaiXianJiaoFei_Activity,SaoMiaoZhiFuActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("ddhid", ddhId);
					intent.putExtra("yue", yue);
					
					//prepaid nanny wages
					intent.putExtra("yufubaomugongzi", "yufubaomugongzi");
					
					if ("\u662f".equals(shifou_yhq)) {
						System.out.println("\u53ef\u4ee5\u7528\u4f18\u60e0\u5238\u652f\u4ed8===========\u300b");
						intent.putExtra("shifouyhqzhifu_yes", shifou_yhq);
					}else if ("\u5426".equals(shifou_yhq)) {
						System.out.println("\u4e0d\u53ef\u4ee5\u7528\u4f18\u60e0\u5238\u652f\u4ed8===========\u300b");
						intent.putExtra("shifouyhqzhifu_no", shifou_yhq);
					}
					startActivity(intent);
				}
				break;
			}
		};
	};
	
	/**
	 * Loads the list of online payment types.
	 */
	private synchronized void load_zxjftype() {

		// Shown before the thread starts; each path of the thread closes it on the UI thread.
		ProcessListDialogUtils.showProcessDialog(zaiXianJiaoFei_Activity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Sends a GET with the type-list parameters and parses the body into a
					// QueryResult.
					final QueryResult result = JsonLoader
							.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_chuzhiliebiao",
									mkSearchEmployerQueryStringMap(JIAOFEILIEBIAO),zaiXianJiaoFei_Activity)
							.transform(QueryResultTransformer.getInstance());
					
					// A null or empty result only closes the dialog, and the list keeps its
					// previous value.
					if (result != null && !result.getDataInfo().isEmpty()) {
						zaiXianJiaoFei_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								ProcessListDialogUtils.closeProgressDilog();
								// Assigned on the UI thread, so the handler that reads it sees the
								// new value.
								resultlist_zxjfleixing = result.getDataInfo();
								System.out.println("resultlist_zxjfleixing=======\u6709\u6570\u636e==========\u83b7\u53d6\u5230\u7b5b\u9009\u7c7b\u578b=======>"+String.valueOf(resultlist_zxjfleixing));
								// The list itself is built in handler_aunt_info's JIAOFEILIEBIAO
								// case.
								handler_aunt_info.sendEmptyMessage(JIAOFEILIEBIAO);
							}

						});
					} else {
						zaiXianJiaoFei_Activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										System.out.println("\u6ca1\u6709\u5f97\u5230\u7b5b\u9009\u7c7b\u578b============\u300b");
										ProcessListDialogUtils.closeProgressDilog();
									}
								});

					}

				} catch (final IOException e) {
					// Only IOException is caught here; the toast and the dialog close are posted
					// to the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(zaiXianJiaoFei_Activity);
							
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
					System.out.println("\u83b7\u53d6\u4e70\u5bb6\u5217\u8868====\u7f51\u7edc\u5f02\u5e38--====\u300b");
				}
			}
		}).start();
	}
	
	/**
	 * Builds the parameters for the given request code; any other code leaves the map empty.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int net_type) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		switch (net_type) {
	case JIAOFEILIEBIAO:
		//payment type list
		System.out.println("\uff1d\uff1d\u4f20\u53c2\uff1d\u83b7\u53d6\u5728\u7ebf\u7f34\u8d39\u7c7b\u578b");
		// A fixed string literal for leixing selects the online-payment type list.
		params.put("leixing", "\u5728\u7ebf\u7f34\u8d39");
		break;
	case XIADANXINXI:
		//order info
		System.out.println("\uff1d\uff1d\u4f20\u53c2\uff1d\u83b7\u53d6\u4e0b\u5355\u4fe1\u606f====>");
			params.put("mingcheng", name);
			System.out.println("\u4f20\u53c2===\u540d\u79f0===>"+name);
			// The payment amount is always sent as 0.
			params.put("zhifujine", 0);
			System.out.println("\u4f20\u53c2===\u9762\u503c==\u9ed8\u8ba4\u4f200=>");
			params.put("xiadanlaiyuan", "\u65e0\u5fe7\u4fdd\u59c6\u5b89\u5353");
			// yonghu_id is added only when Util.isEmpty rejects the session customer's id.
			if (!Util.isEmpty(session.getUserCustomer().getId()) ) {
				params.put("yonghu_id", session.getUserCustomer().getId());
				System.out.println("\u4f20\u53c2===\u7528\u6237id====>"+session.getUserCustomer().getId());
			}
		break;
		}
		
		return mkQueryStringMap(params);
	}
	
	/**
	 * Wraps the map in a ReqProtocol with fixed header values, a fresh random UUID as reqId and
	 * the current time in milliseconds as reqTime.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			// convert the data to json string
			String data = null;
			try {
				// The map is serialized to a JSON string; if encoding fails, data stays null and
				// is still set on the protocol.
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(data);
		}
		// The protocol is flattened into the string map sent as request parameters.
		return protocol.toRequestMap();
	}
	
	/**
	 * Worker threads use this to run code on the UI thread through handler.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	public void showNetworkErrorToast() {
			// Can be called from worker threads because all of its work is posted to the UI
			// thread.
			runInMainThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(zaiXianJiaoFei_Activity,
							getString(R.string.app_net_error), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					// A plain TextView replaces the toast's default view, so the text uses the
					// app_dark_background color.
					TextView tv = new TextView(getApplicationContext());
					tv.setText(getString(R.string.app_net_error));
					tv.setTextColor(zaiXianJiaoFei_Activity.getResources().getColor(R.color.app_dark_background));
					toast.setView(tv);
					toast.show();
					// The progress dialog is closed here too, so error paths do not leave it
					// showing.
					ProcessListDialogUtils.closeProgressDilog();
				}
			});
	}
	
	
	
	@Override
	public void onClick(View v) {
		//back button
		if (v.getId() == R.id.all_tab_title_back_layout) {
			zaiXianJiaoFei_Activity.finish();
		}
	}
	
	@Override
	public void onStatus(int arg, String msg) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("position=========>"+position);
		// The row's ID is a Double, e.g. 163.0 is cast to 163 and stored as "163".
		Map<String, Object> map = resultlist_zxjfleixing.get(position);
		Double doubleid = (Double) map.get("ID");
		System.out.println("doubleid=======>"+doubleid);
		int intid = (int) doubleid.doubleValue();
		System.out.println("intid=========>"+intid);
		strid = String.valueOf(intid);
		System.out.println("strid=======>"+strid);
		name = (String) map.get("MINGCHENG");
		System.out.println("name=======>"+name);
		String shifouyuezhifu = (String) map.get("SHIFOU_YUEZHIFU");
		System.out.println("\u662f\u5426\u4f59\u989d\u652f\u4ed8=====>"+shifouyuezhifu);
		
		// Each login-gated branch requires a session, a customer and a non-null customer id.
		if (strid.equals("161")) {//161: platform service fee
			if(session != null && session.getUserCustomer()!=null && session.getUserCustomer().getId() != null){
				// The order reply later reaches the XIADANXINXI case, which reads strid and name
				// as set above.
				loadXinXi();
			}else {
				//not logged in, go to the login screen
				System.out.println("\u53bb\u767b\u9646====\u300b");
				Intent intent = new Intent(zaiXianJiaoFei_Activity,RegActivity.class);
				zaiXianJiaoFei_Activity.startActivity(intent);
			}
			
			
		}else if (strid.equals("163")) {//163: prepaid nanny wages
			if(session != null && session.getUserCustomer()!=null && session.getUserCustomer().getId() != null){
				loadXinXi();
			}else {
				//not logged in, go to the login screen
				System.out.println("\u53bb\u767b\u9646====\u300b");
				Intent intent = new Intent(zaiXianJiaoFei_Activity,RegActivity.class);
				zaiXianJiaoFei_Activity.startActivity(intent);
			}
		}else if (strid.equals("162")) {//162: insurance
			if(session != null && session.getUserCustomer()!=null && session.getUserCustomer().getId() != null){
				Intent intent = new Intent(zaiXianJiaoFei_Activity,BaoXian_Activity.class);
				intent.putExtra("baoxianactivity", "baoxianactivity");
				zaiXianJiaoFei_Activity.startActivity(intent);
			}else {
				//not logged in, go to the login screen
				System.out.println("\u53bb\u767b\u9646====\u300b");
				Intent intent = new Intent(zaiXianJiaoFei_Activity,RegActivity.class);
				zaiXianJiaoFei_Activity.startActivity(intent);
			}
		}else if (strid.equals("2")) {//2: pay wages
			// ID 2 opens the dialog without checking the session; any ID not handled here does
			// nothing.
			ShowFaGongZiAlertDialog();
			
		}
	}
	//places the order for the selected payment type
	private void loadXinXi() {
		// Posts the order parameters on a new thread and parses the reply into a RespProtocol.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					RespProtocol respProtocol = JsonLoader
							.postJsonLoader("https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
								mkSearchEmployerQueryStringMap(XIADANXINXI),zaiXianJiaoFei_Activity)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol===loadXinXi===>"+respProtocol.toString());
					// The code goes on only for status 1 with non-null data; otherwise it sends no
					// message and shows no feedback.
					if (respProtocol.getStatus() == 1) {
						System.out.println("status==1========\u6210\u529f===\u300b");
						
						if ( respProtocol.getDataResult().getDataInfo()!=null) {
							// Only the first data row is used as the order info.
							map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
							System.out.println("map======??=====>"+map.toString());
							// Sent from this worker thread; the case runs later on the UI thread.
							handler_aunt_info.sendEmptyMessage(XIADANXINXI);
						}	
					}
				} catch (Exception e) {
					// Any exception in the request or parsing is logged and reported with the
					// network error toast.
					Log.e("51baomu", "request appointment service error!", e);
					showNetworkErrorToast();
				}

			}
		}).start();
	}
	
	//dialog for paying wages
	private void ShowFaGongZiAlertDialog() {
		// The dialog is shown first, and then its window gets the custom layout, from which the
		// buttons are looked up.
		fgz_Dialog = new AlertDialog.Builder(zaiXianJiaoFei_Activity).create();
		fgz_Dialog.show();
		Window window = fgz_Dialog.getWindow();
		// Tapping outside the dialog cancels it.
		fgz_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.zaixianjiaofei_fagongzi_dialog);

		btn_bh = (Button) fgz_Dialog.findViewById(R.id.btn_zxjf_fgz_bh);
		btn_ewm = (Button) fgz_Dialog.findViewById(R.id.btn_zxjf_fgz_ewm);
		btn_quxiao = (Button) fgz_Dialog.findViewById(R.id.btn_zxjf_fgz_quxiao);
		//search by number
		btn_bh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each button closes the dialog before it starts its screen.
				dismissFaGongZiDialogMethod();
				Intent intent_bh = new Intent(zaiXianJiaoFei_Activity,SearchBianHaoActivity.class);
				startActivity(intent_bh);			
			}
		});
		//scan QR code
		btn_ewm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissFaGongZiDialogMethod();
				Intent intent_ewm = new Intent(zaiXianJiaoFei_Activity, CaptureActivity.class);
				// CaptureActivity receives this flag extra.
				intent_ewm.putExtra("mydatactivity", "mydatactivity");
				startActivity(intent_ewm);
			}
		});
				
		//cancel
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissFaGongZiDialogMethod();
			}
		});
		
	}
	
	/**
	 * Closes the wage payment dialog if it is showing.
	 */
	private void dismissFaGongZiDialogMethod() {
		// Does nothing when the dialog was never created or is already closed.
		if (fgz_Dialog != null && fgz_Dialog.isShowing()) {
			fgz_Dialog.dismiss();
		}
	}
	
}
