/*
 * Edits one saved address, prefilled from the intent extras city, qu, dizhi and strid.
 * inintCityData finds the district list for the prefilled city so the district picker works before
 * a new city is chosen. Dialog_City_and_Shop opens pickers backed by InnerData.CITY_LIST and
 * InnerData.CITY_REGION_MAP; picking a city also resets the district to that city's first
 * district. The save button checks city, district and detail in that order, then postDiZhi sends
 * id, city, district and trimmed detail on a worker thread. Status 1 finishes the activity; any
 * other status shows the server message. onResume and onPause report to MobclickAgent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BianJi_DiZhi_Activity extends Activity implements View.OnClickListener,HttpResponseListener{

	/**自定义标题*/
	private TextView title_text;
	/**
	 * Holds this instance so anonymous listeners and worker threads can use it as the Context and
	 * finish it.
	 */
	private BianJi_DiZhi_Activity bianJi_DiZhi_Activity;
	/**返回按钮*/
	private RelativeLayout all_tab_title_back_layout;
	/**ERROR*/
	private TextView toast_error;
	/**
	 * Created in onCreate on the main thread; postDiZhi posts all its UI changes through it.
	 */
	private Handler handler;
	/**城市*/
	private String city;
	/**ID*/
	private String strid;
	/**区域*/
	private String qu;
	/**地址*/
	private String dizhi;
	/**城市布局*/
	private RelativeLayout tianjiacity_layout;
	/**区域布局*/
	private RelativeLayout tianjiaquyu_layout;
	/**城市、区域*/
	private TextView tv_city,tv_quyu;
	/**详细地址*/
	private EditText ed_xiangxidizhi;
	/**保存按钮*/
	private Button btn_baocuidizhi;
	private ProgressBar yy_progressBars;
	private TextView yy_z;
	/**城市*/
	private final int CITY=1;
	/**区域*/
	private final int ARE=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bianjidizhi);
		bianJi_DiZhi_Activity=this;
		handler=new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Each extra may be null; initUi fills a view only for the non-null ones.
		city = getIntent().getStringExtra("city");
		System.out.println("city"+"===="+"编辑地址界面"+"===>"+city);
		qu=getIntent().getStringExtra("qu");
		System.out.println("qu"+"===="+"编辑地址界面"+"===>"+qu);
		dizhi=getIntent().getStringExtra("dizhi");
		System.out.println("dizhi"+"===="+"编辑地址界面"+"===>"+dizhi);
		strid=getIntent().getStringExtra("strid");
		System.out.println("strid"+"===="+"编辑地址界面"+"===>"+strid);
		initUi();
		inintCityData();
	}
	
	/**
	 * Matches the city by display value, then uses that entry's code as the key into
	 * CITY_REGION_MAP. Example: city "A" whose entry has code "c1" loads
	 * CITY_REGION_MAP.get("c1"). With no match the field keeps its initial empty list; with no map
	 * entry it becomes null.
	 */
	private void inintCityData() {
		// Nothing to match when the city list is not loaded or no city extra was given.
		if (InnerData.CITY_LIST == null || city == null) {
			return;
		}
		for (int i = 0; i < InnerData.CITY_LIST.size(); i++) {
			if (city.equals(InnerData.CITY_LIST.get(i).getValue())) {
				String currentCityCode = InnerData.CITY_LIST.get(i).getCode();
				System.out.println("初始化=====currentCityCode===》"+currentCityCode);
				list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
				break;
			}
		}
	}

	/**初始化控件*/
	private void initUi() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("编辑地址");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				bianJi_DiZhi_Activity.finish();
			}
		});
		toast_error = (TextView) findViewById(R.id.toast_error);
		yy_progressBars = (ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z = (TextView) findViewById(R.id.yy_z);
		//城市布局
		tianjiacity_layout = (RelativeLayout) findViewById(R.id.tianjiacity_layout);
		tianjiacity_layout.setOnClickListener(BianJi_DiZhi_Activity.this);
		//区域布局
		tianjiaquyu_layout = (RelativeLayout) findViewById(R.id.tianjiaquyu_layout);
		tianjiaquyu_layout.setOnClickListener(BianJi_DiZhi_Activity.this);
		//详细地址
		ed_xiangxidizhi = (EditText) findViewById(R.id.ed_xiangxidizhi);
		//城市
		tv_city = (TextView) findViewById(R.id.tv_city);
		//区域
		tv_quyu = (TextView) findViewById(R.id.tv_quyu);
		if(city!=null){
			tv_city.setText(city);
		}
		if(qu!=null){
			tv_quyu.setText(qu);
		}
		if(dizhi!=null){
			ed_xiangxidizhi.setText(dizhi);
		}
		//保存地址
		btn_baocuidizhi=(Button)findViewById(R.id.btn_baocuidizhi);
		btn_baocuidizhi.setOnClickListener(BianJi_DiZhi_Activity.this);
	}
	
	@Override
	public void onStatus(int statusCode, String message) {
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_baocuidizhi:
			// Checks run in order city, district, detail, and only the first empty one is
			// reported; only the detail text is trimmed before the check.
			if(!Util.isEmpty(tv_city.getText().toString())){
				if(!Util.isEmpty(tv_quyu.getText().toString())){
					if(!Util.isEmpty(ed_xiangxidizhi.getText().toString().trim())){
						postDiZhi();
					}else{
						System.out.println("请输入详细的小区地址");
						String toast="请输入详细的小区地址";
						toastError(toast);
						// Puts the save button back to its idle look: progress hidden and the
						// label restored.
						yy_progressBars.setVisibility(View.GONE);
						yy_z.setVisibility(View.GONE);
						btn_baocuidizhi.setText("保存地址");
					}
				}else{
					System.out.println("请选择区域");
					String toast="请选择区域";
					toastError(toast);
				}
			}else{
				System.out.println("请选择城市");
				String toast="请选择城市";
				toastError(toast);
			}
			
			
			
			break;
		case R.id.tianjiacity_layout:
				System.out.println("点击了添加城市======》");
				Dialog_City_and_Shop(CITY);
			break;
		case R.id.tianjiaquyu_layout:
				System.out.println("点击了添加区域======》");
				Dialog_City_and_Shop(ARE);
			break;
		}	
	}
	/**
	 * 编辑地址
	 */	
	private void postDiZhi() {
		// The request runs on a worker thread; every view change below is posted to handler so it
		// runs on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("run===========>");
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
										"https://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_p_wodedizhixiugai",
										mkSearchEmployerQueryStringMap(),
										bianJi_DiZhi_Activity).transform(RespTransformer.getInstance());
						// Any status other than 1 counts as a failure, and the server's message is
						// shown as the error text.
						if (respProtocol.getStatus()!=1) {
							handler.post(new Runnable() {
								public void run() {
									yy_progressBars.setVisibility(View.GONE);
									yy_z.setVisibility(View.GONE);
									btn_baocuidizhi.setText("保存地址");
									toastError(respProtocol.getMessage());
									System.out.println("postDiZhi===！=1 ====失败==》");
								}
							});
						} else if (respProtocol.getStatus() == 1) {
							// On success the button is disabled and shows the progress look, then
							// the activity finishes right away.
							handler.post(new Runnable() {
								public void run() {
									System.out.println("postDiZhi==========成功===========》");
									btn_baocuidizhi.setClickable(false);
									yy_progressBars.setVisibility(View.VISIBLE);
									yy_z.setVisibility(View.VISIBLE);
									btn_baocuidizhi.setText("");
									btn_baocuidizhi.setBackgroundResource(R.drawable.dcbg);
									bianJi_DiZhi_Activity.finish();
								}
							});
						}
					} catch (IOException e) {
						// The outer runnable posts the inner one and then resets the button, so
						// the reset runs first and the toast follows as a later message.
						handler.post(new Runnable() {
							public void run() {
								handler.post(new Runnable() {
									public void run() {
										NetWorkUtil.showNetworkErrorToast(bianJi_DiZhi_Activity);
										ProcessListDialogUtils.closeProgressDilog();
									}
								});
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								btn_baocuidizhi.setText("保存地址");
							}
						});
					}
			}
		}).start();
	}
	/**
	 * 地址编辑参数
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Values come from the views as currently shown, so a picked city or district replaces the
		// one from the extras; strid is sent as received.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", strid);
		dataMap.put("chengshi", tv_city.getText().toString());
		dataMap.put("suozaiqu", tv_quyu.getText().toString());
		dataMap.put("dizhi", ed_xiangxidizhi.getText().toString().trim());
		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * 构造请求参数
	 * @param dataMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Same envelope as elsewhere: fixed fields, a new random reqId and the current time in
		// epoch milliseconds per call.
		ReqProtocol rp = new ReqProtocol();
		rp.setVersion("1.0");
		rp.setSign("1");
		rp.setDataType("json");
		rp.setToken("2");
		rp.setClientId("00000000");
		rp.setApiKey("1");
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				// On encoding failure jsonData stays null and is still set as the data.
				Log.e("appworker", "query string data encode error", e);
			}
			rp.setData(jsonData);
		}
		return rp.toRequestMap();
	}
	
	private Session session;
	/**区域*/
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();
	
	/**
	 * 城市───区域
	 * @param type
	 */
	public void Dialog_City_and_Shop(int type) {
		// Only CITY and ARE open a picker; any other type does nothing.
		switch (type) {
		/** 城市 */
		case CITY:
			// No dialog opens while the city list is null or empty.
			if (InnerData.CITY_LIST != null && InnerData.CITY_LIST.size() > 0) {
				City_ListViewAdapter adapter = new City_ListViewAdapter(
						bianJi_DiZhi_Activity, InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(
						bianJi_DiZhi_Activity,
						R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog
						.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				citys_and_shops_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View itemView, int position, long id) {
								// position indexes CITY_LIST directly, since the adapter was built
								// from that same list.
								tv_city.setText(InnerData.CITY_LIST.get(position)
										.getValue());
								String currentCityCode = InnerData.CITY_LIST
										.get(position).getCode();
								list_small_ares = InnerData.CITY_REGION_MAP
										.get(currentCityCode);
								// Auto-selects the first district of the new city. Example:
								// districts [X, Y] set the label to X; none sets it to a single
								// space.
								if (list_small_ares != null
										&& list_small_ares.size() > 0) {
									tv_quyu.setText(list_small_ares.get(0).getValue());
								} else {
									tv_quyu.setText(" ");
								}
								citys_dialog.dismiss();
							}
						});
			}
			break;
		/** 区域 */	
		case ARE:
			// With no districts for the current city, no dialog opens and the label is set to a
			// single space.
			if(list_small_ares!=null && list_small_ares.size()>0){
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
						bianJi_DiZhi_Activity, list_small_ares);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(
						bianJi_DiZhi_Activity,
						R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView citys_and_shops_listview = (ListView) shops_dialog
						.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				citys_and_shops_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View itemView, int position, long id) {
								// Indexes the same list the adapter was built from, because a new
								// city can only be picked after this dialog closes.
								tv_quyu.setText(list_small_ares.get(position).getValue());
								shops_dialog.dismiss();
							}
						});
			}else{
				tv_quyu.setText(" ");
				System.out.println("else============>");
			}
			break;
		}
	}
	
	/**
	 * 统计===onResume
	 */
	public void onResume() {
		// Reports the resume to MobclickAgent for usage statistics.
		super.onResume();
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);
	}
	
	/** 
	 * 统计===onPause
	 */
	public void onPause() {
		// Reports the pause to MobclickAgent, pairing with onResume.
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}
	
	public void runInMainThread(Runnable runnable) {
		// Safe to call from any thread; the runnable runs later on the main thread.
		handler.post(runnable);
	}
	
	/**
	 * 显示ERROE到页面
	 * @param message
	 */
	public void toastError(String message) {
				// Touches views, so call it on the main thread; the new Handler uses the calling
				// thread's looper.
				toast_error.setText(message);
				toast_error.setVisibility(View.VISIBLE);
				// The label hides 2000 ms after each call, so a second call shortly after the
				// first can be cut short by the first timer.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						toast_error.setVisibility(View.GONE);
					}
				}, 2000);
	}
	
	
	
	/** 提示网络错误 */
	public void showNetworkErrorToast() {
		// Uses a custom TextView as the toast view so the text color can be set, and also closes
		// the progress dialog.
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(
						bianJi_DiZhi_Activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(bianJi_DiZhi_Activity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
