/*
 * Shows the signed-in customer's discount coupons in a list and lets the user redeem a coupon
 * code. On each resume the query condition is reset and the list is cleared. LoadOrderList then
 * fetches a page on a worker thread and posts the outcome to the main thread, where updateListView
 * appends rows and advances the page index. A load sequence number makes late responses from
 * superseded loads drop themselves. Redeeming posts the typed code, and on success shows a dialog
 * and reloads the list from page zero. Both request builders wrap their data in the same
 * ReqProtocol envelope through mkQueryStringMap.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.DiscountCouponListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DiscountCoupon extends Activity implements HttpResponseListener {
	private DiscountCoupon discountcoupon;
	private ListView discountCouponListview;
	private DiscountCouponListViewAdapter discountAdapter;
	private Handler handler;
    private QueryCondition queryCondition;
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	/**
	 * Backing list shared with the adapter; it is cleared and appended in place, so the adapter
	 * sees changes after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> order_list=new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private int currentPage = 0;
	long exitTime = 0;
	private Session session;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text,title_left;
	private  TextView toast_error;
	private EditText ed_dhyhj;
	private Button btn_dh;
	/**
	 * Last list response, written on the worker thread and read by handler_aunt_info to decide
	 * whether the empty-state image and text are shown.
	 */
	private QueryResult<Map<String, Object>> result;
	/**
	 * Incremented by each LoadOrderList call; posted callbacks compare their captured value with
	 * it. For example, if the resume load (seq 1) answers after a post-redeem reload (seq 2) has
	 * started, the seq 1 callback returns without touching the list.
	 */
	private int loadSeq = 0;
	private Dialog dhsuccess_Dialog;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_discountcoupon);
	PushAgent.getInstance(this).onAppStart();
	discountcoupon=this;
	// Created on the main thread, so everything posted to it, including through runInMainThread,
	// runs on the UI thread.
	handler=new Handler();
	img_zwsu=(ImageView)findViewById(R.id.img_yhjzwsu);
	tv_zwsu=(TextView)findViewById(R.id.tv_yhjzwsu);
	all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
	title_text=(TextView)findViewById(R.id.title_text);
	title_text.setText(getString(R.string.woyouhuijuan));
	title_left=(TextView)findViewById(R.id.title_left);
	title_left.setText(getString(R.string.sysm));
	title_left.setVisibility(View.VISIBLE);
	title_left.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(discountcoupon, "wo_youhuiquanshiyongshuoming");
			Intent intent=new Intent(discountcoupon,InstructionsActivity.class);
			startActivity(intent);
		}
	});
	all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			discountcoupon.finish();
			
		}
	});
	toast_error=(TextView) findViewById(R.id.toast_error);
	discountCouponListview=(ListView)findViewById(R.id.discount_activity_listview);
	discountAdapter=new DiscountCouponListViewAdapter(discountcoupon, order_list);
	discountCouponListview.setAdapter(discountAdapter);
	ed_dhyhj=(EditText)findViewById(R.id.ed_dhyhj);
	btn_dh=(Button)findViewById(R.id.btn_dh);
	
	btn_dh.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(discountcoupon, "wo_youhuiquanduihuan");
			// A request is sent only for a non-empty code; otherwise the inline error view shows
			// the prompt.
			if(!Util.isEmpty(ed_dhyhj.getText().toString())){
				doAppointment();
			}else{
				toastError("请输入优惠券");
			}
		}
	});
	Log.e("oncreate============>","oncreate");
}
@Override
protected void onStart() {
	super.onStart();
	Log.e("onStart============>","onStart");
}
@Override
protected void onRestart() {
	super.onRestart();
	Log.e("onRestart============>","onRestart");
}
@Override
protected void onResume() {
	super.onResume();
	currentPage=0;
	MobclickAgent.onResume(this);
	session=Baomu51ApplicationCustomer.getInstance().getSession();
	// The list request reads the customer id from the session, so loading is skipped without a
	// logged-in customer and the list keeps its previous rows.
	if(session!=null && session.getUserCustomer()!=null && session.getUserCustomer().getId()!=null){
		// A fresh condition restarts paging at index 0 on every resume.
		queryCondition=QueryCondition.makeDefaultQueryCondition2();
		load=true;
		order_list.clear();
		this.LoadOrderList();
	}
	Log.e("onResume============>","onResume");
}
@Override
protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);

	Log.e("onPause============>","onPause");
}

/**
 * The synchronized block covers only starting the thread; the network call and its callbacks run
 * after the method returns.
 */
private synchronized void LoadOrderList() {
	isLoading = true;
	final int seq = ++loadSeq;
	new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				// Blocking GET on the worker thread, using the current page index from
				// queryCondition.
				final QueryResult<Map<String, Object>> mresult =  JsonLoader
						.getLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan", mkSearchEmployerQueryStringMap(),discountcoupon)
						.transform(QueryResultTransformer.getInstance());
				result = mresult;
			
				// A non-empty page is applied on the main thread. An empty response changes the
				// list only when it is for page 0, clearing the rows and showing the empty state;
				// an empty later page leaves existing rows as they are.
				if (mresult != null && mresult.getDataInfo()!=null && !mresult.getDataInfo().isEmpty()) {
					hasMore = true;
				
						discountcoupon.runInMainThread(new Runnable() {
							@Override
							public void run() {
								if (seq != loadSeq) return;
								// A page-0 response replaces the rows instead of appending to
								// them.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if(order_list.size()>0 && order_list !=null){
										order_list.clear();
									}
								}
								load = false;
								updateListView(mresult);
								System.out.println("order_list" + order_list.toString());
							}
						});
				} else {
					hasMore = false;
					if (queryCondition.getPageInfo().getPageIndex() == 0) {
						discountcoupon.runInMainThread(new Runnable() {
							@Override
							public void run() {
								if (seq != loadSeq) return;
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									// Message 2 shows the empty-state views when there is no
									// result or it reports zero pages.
									handler_aunt_info.sendEmptyMessage(2);
									if(order_list.size()>0 && order_list !=null){
										order_list.clear();
									}
								discountAdapter.notifyDataSetChanged();
								}}
							
						});
					}
				}
			} catch (IOException ioe) {
				Log.e("IO_EXCEPTION",
						"loading " + getString(R.string.search_employer_data_url),
						ioe);
				// The worker thread cannot show a toast, so the network error is posted to the
				// main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						NetWorkUtil.showNetworkErrorToast(discountcoupon);
					}
				});
			} finally {
				// Runs on every outcome, including errors; message 3 hides the empty-state views
				// once the latest result reports at least one page.
				isLoading = false;
				handler_aunt_info.sendEmptyMessage(3);
			}
		}
	}).start();
}



/**
 * Runs on the main thread. It appends the page's rows and advances the page only when 10 or more
 * rows arrived. For example, 10 rows at page 0 make the next request ask for page 1, while 7 rows
 * keep the index at 0.
 */
private void updateListView(QueryResult<Map<String, Object>> mresult) {
	if(mresult.getDataInfo()!=null && mresult.getDataInfo().size()>0){
		Log.e("page", "page"+queryCondition.getPageInfo().getPageIndex());
		order_list.addAll(mresult.getDataInfo());
		if(mresult.getDataInfo() !=null && mresult.getDataInfo().size()>0)
		{
			if(queryCondition.getPageInfo().getPageIndex()==0){
				discountAdapter.notifyDataSetChanged();
				discountAdapter.update(order_list);
			}
			else{
				discountAdapter.notifyDataSetChanged();
			}
			if(mresult.getDataInfo().size()>=10){
				queryCondition.getPageInfo().nextPage();
			}
			
		}
	}
}
/**
 * Built at field initialization on the main thread; messages 2 and 3 toggle the empty-state image
 * and text, and other codes are ignored.
 */
private Handler handler_aunt_info=new Handler(){
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case  2:
			if(result==null || result.getPageInfo().getPageCount()==0){
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			if(result!=null && result.getPageInfo().getPageCount()>0){
				img_zwsu.setVisibility(View.INVISIBLE);
				tv_zwsu.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			break;
		}
		
		
	}
	
};

	/**
	 * The list request carries the page index with page size 100 when page info exists, and
	 * otherwise page 0 with size 1000. It also carries the customer id and empty status and name
	 * filters.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		
		
			if (queryCondition.getPageInfo() != null) {
				Log.e("getPageIndex", "getPageIndex()"
						+ queryCondition.getPageInfo().getPageIndex());
				data.put("currentPage", queryCondition.getPageInfo()
						.getPageIndex());
				data.put("pageSize", 100);
			} else {
				data.put("currentPage", 0);
				data.put("pageSize", 1000);
			}
			// Reads the id straight from the application session, which relies on onResume having
			// checked that a customer is present.
			data.put("id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
			data.put("zhuangtai",  "");
			data.put("mingcheng", "");
		
		

		return mkQueryStringMap(data);
	}

	/**
	 * Every call builds a new envelope with fixed protocol fields, a random UUID request id and
	 * the current time in milliseconds. The data map is serialized to JSON with the shared
	 * ObjectMapper and flattened by toRequestMap.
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
		reqProtocol.setReqTime((new Date()).getTime());

		if (data != null) {
			String dataStr = null;
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(data);
			} catch (IOException ioe) {
				// If serialization fails, the error is logged and the data field is set to null.
				Log.e("zenrolia", "query string data encode error", ioe);
			}
			reqProtocol.setData(dataStr);
		}

		return reqProtocol.toRequestMap();
	}
	@Override
	public void onStatus(int statusCode, String statusDescription) {
	}
	/**
	 * 无连接网络提示
	 */
	public void showNetworkErrorToast() {
		// Shows a centered, long-duration toast whose view is a plain TextView in the dark
		// background color, posted so it can be called from any thread.
		this.runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(discountcoupon,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tView = new TextView(getApplicationContext());
				tView.setText(getString(R.string.app_net_error));
				tView.setTextColor(discountcoupon.getResources().getColor(
						R.color.app_dark_background));
				
				toast.setView(tView);
				toast.show();
			}
		});

	}
	
	

	/** 输入错误弹窗 **/
	public void toastError(String message) {
		// Uses an inline text view rather than a Toast; each call schedules its own hide after
		// 2000 ms.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
	public void runInMainThread(Runnable action) {
		handler.post(action);
	}
	
	
	
	/**
	 * 兑换优惠券
	 */
	public void doAppointment() {
		// The POST runs on a worker thread; every UI effect is posted back through handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://api.service.example/wcfyonghu/appdatacustomer.svc/i_p_youhuimaduihuan",
									mkSearchEmployerQueryStringMap2(),
									discountcoupon).transform(
									RespTransformer.getInstance());

					// Any status other than 1 counts as a failure: the server's message is shown
					// inline and the list is not reloaded.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								toastError(respProtocol.getMessage());
							}
						});
						return;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							
							// The layout is set on the window after show(), so the custom success
							// layout takes the place of the dialog's default content.
							dhsuccess_Dialog=new AlertDialog.Builder(discountcoupon).create();
							dhsuccess_Dialog.show();
							Window window = dhsuccess_Dialog.getWindow();
							dhsuccess_Dialog.setCanceledOnTouchOutside(true);
							window.setContentView(R.layout.yhqdh_success_dialog);
							
							System.out.println("优惠券兑换成功");
							// Message 4 triggers a list reload so the newly redeemed coupon
							// appears.
							handler_aunt_info2.sendEmptyMessage(4);
						}
					});

				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {

						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
						}
					});
				}
			}
		}).start();
	}
	/**
	 * The redeem request sends the customer id, or "0" when it is empty, along with the code text
	 * read from the input field when the request is built.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap2() {
		Map<String, Object> data = new HashMap<String, Object>();
		if(!Util.isEmpty(session.getUserCustomer().getId())){
			data.put("id", session.getUserCustomer().getId());
		}else{
			data.put("id", "0");
		}
		data.put("youhuima", ed_dhyhj.getText().toString());
		
		return mkQueryStringMap(data);
	}
	private Handler handler_aunt_info2=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case  4:
				System.out.println("case:4===>兑换成功了。。刷新了吗？？。。");
				// Clears the rows through the adapter and resets paging, so the reload starts from
				// page 0 with a new sequence number that voids earlier loads.
				discountAdapter.clear(order_list);
				queryCondition=QueryCondition.makeDefaultQueryCondition2();
				LoadOrderList();
				break;
			default:
				break;
			}
			
		}
		
	};
}
