/*
 * Lets the user pick up to five tags and sends their ids and texts to SearchBiaoQianList_Activity
 * as one search. onCreate starts a background fetch of every tag. The result is posted back to the
 * main thread, where handler_aunt_info puts the first ten tags into the hot layout and the rest
 * into the all-tags layout. Clicking a chip in either layout adds a copy to the selected panel, or
 * removes it. Clicking that copy removes it and restores the source chip. num, tagList and
 * tagtextstringList are the shared selection state that every handler keeps in step.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.FlowLayout;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.zenrolia.android.worker.func.widget.XuanZhongFlowLayout;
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
 * 找阿姨 - 标签 - 搜索
 */
public class BiaoQianSouSuo_Activity extends Activity implements OnClickListener,HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout,id_xuanzhogn_layout;
	public static BiaoQianSouSuo_Activity	biaoqiansousuo_activity;
	private FlowLayout mFlowLayout;//全部标签
	private TextView toast_error,alltv,rementv;
	private RenMENFlowLayout	remenFlowLayout;//热门标签
	private XuanZhongFlowLayout	XuanZhongFlowLayout;//选择标签
	private TextView title_text,title_queding,addtv;
	private String	str_id;
	private Handler	handler;
	
	/**
	 * Ids of the selected tags, in click order; index i matches index i of tagtextstringList, and
	 * both are joined with commas on confirm.
	 */
	private List<String>	tagList;
	private List<String>	tagtextstringList;
	private TextView	jishu;
	private ImageView	img_yincang;
	private LinearLayout	yin_cang;
	/**
	 * Raw server rows; each map is read for a "BIAOQIAN" text and a numeric "ID".
	 */
	private List<Map<String, Object>> aunt_deatail_info_map;
	private List<Map<String,Object>>	remennewList;//热门标签集合10个
	private List<Map<String,Object>>	quanbunewList;//热门标签剩下的部分
	private final int BASEINFO = 1;
	private final int REMEN = 3;
	private final int ALLBIAOQIANHANDLER = 2;
	private final int REMENHANDLER = 4;
	/**
	 * Count of chips in the selected panel; the click handlers refuse a sixth selection, and 0
	 * hides the panel.
	 */
	private int num = 0;
	/**
	 * True while the selected panel is shown by the yin_cang toggle.
	 */
	private boolean	isyincang	= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoqiansousuo);
		// This static instance is used as the Context for the search intent.
		biaoqiansousuo_activity = this;
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();		
		// Created on the main thread, so runInMainThread and the network-error path use it to get
		// back to the UI thread from the fetch thread.
		handler = new Handler();
		initui();
		
		// tagList is created after the fetch starts, but the fetch result is posted to the main
		// thread, so it can only run after onCreate returns and the lists exist.
		loadRemoteEmployers();//获取所有标签
		tagList = new ArrayList<String>();//获取选中标签的id集合
		tagtextstringList = new ArrayList<String>();
	}

	private void initui() {
		mFlowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);//全部标签
		remenFlowLayout = (RenMENFlowLayout)findViewById(R.id.id_renmen);//热门标签
		jishu = (TextView) findViewById(R.id.jishu);
		img_yincang = (ImageView) findViewById(R.id.img_yincang);
		id_xuanzhogn_layout = (RelativeLayout) findViewById(R.id.id_xuanzhogn_layout);
		yin_cang = (LinearLayout) findViewById(R.id.yin_cang);
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.biaoqiansousuo_title_text));
		title_queding = (TextView) findViewById(R.id.title_left);
		title_queding.setVisibility(View.VISIBLE);
		title_queding.setText("确定");
		
		yin_cang.setOnClickListener(this);
		
		all_tab_title_back_layout.setOnClickListener(this);
		title_queding.setOnClickListener(this);
		// num is still 0 here, so the selected panel always starts hidden.
		if(num == 0){
			id_xuanzhogn_layout.setVisibility(View.GONE);
		}else{
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 填充所有的标签
	 * 
	 */
	public void initData(){
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Each chip gets its text, white-on-default styling and a click handler; quanbunewList is
		// empty when the server returns ten or fewer tags, which adds nothing.
		for (int i = 0; i < quanbunewList.size(); i++)
		{
			alltv = (TextView) mInflater.inflate(R.layout.tv_allbiaoqian,mFlowLayout, false);
			alltv.setText(""+quanbunewList.get(i).get("BIAOQIAN"));
			String alltext = (String)quanbunewList.get(i).get("BIAOQIAN");
			// The JSON number arrives as a Double, so 12.0 becomes "12"; any other type would
			// throw ClassCastException here.
			final String strid = String.valueOf(((Double)quanbunewList.get(i).get("ID")).intValue());
			alltv.setTag(strid);
			// This second setTag replaces the id tag, so the view's tag is the tag text; every
			// later findViewWithTag lookup matches on text, while the id travels as strid.
			alltv.setTag(alltext);
			System.out.println("setTag====alltext==全部标签==用户点中的标签=???=>"+alltext);
			alltv.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
			
			mFlowLayout.addView(alltv);
			initEvents(alltv,strid,alltext);
			mFlowLayout.requestLayout();
		}
	}
	/**
	 * 填充热门标签
	 */
	public void initReMenData(){
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Holds at most ten rows, the hot tags split off by handler_aunt_info.
		for (int i = 0; i < remennewList.size(); i++)
		{
			rementv = (TextView) mInflater.inflate(R.layout.tv_remenbiaoqian,remenFlowLayout, false);
			rementv.setText(""+remennewList.get(i).get("BIAOQIAN"));
			
			String rementext = (String)remennewList.get(i).get("BIAOQIAN");
			final String strid = String.valueOf(((Double)remennewList.get(i).get("ID")).intValue());
			rementv.setTag(strid);
			rementv.setTag(rementext);
			System.out.println("setTag====rementv==热门标签===用户点中的标签==???=>"+rementext);
			rementv.setTextColor(getResources().getColor(R.color.chonse_down_lin_color));
			rementv.setBackgroundResource(R.drawable.tv_renmen_bg);
			
			remenFlowLayout.addView(rementv);
			initReMenEvents(rementv,strid,rementext);
			remenFlowLayout.requestLayout();
		}
	}
	/**
	 * 全部标签
	 */
	private void initEvents(final TextView tv,final String strid,final String textstring){
		tv.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				// The view's selected flag is the per-chip state; the limit of five is shared with
				// the hot-tag handler because both check the same num.
				if (!tv.isSelected()){
					if (num < 5){
						tv.setBackgroundResource(R.drawable.shape_textback);
						// -1 is the ARGB int for opaque white.
						tv.setTextColor(-1);
						addTextView(tv.getText().toString(),strid,textstring);
						view.setSelected(true);
						tagList.add(strid);
						tagtextstringList.add(textstring);
						System.out.println("initEvents===第三个参数=textstr===????=>"+textstring);
					}
					else{
						toastError("最多只能选择5个标签");
					}
				}else{
					tv.setBackgroundResource(R.drawable.tv_bg);
					tv.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
					view.setSelected(false);
					// tv.getTag() is the tag text, which is also the tag of the matching chip in
					// the selected panel.
					dleTextView(tv.getText().toString(),(String) tv.getTag());//删除标签
					// List.remove(Object) drops the first equal entry, keeping the two lists
					// aligned.
					tagList.remove(strid);
					tagtextstringList.remove(textstring);
				}
			}
		});
	}
	
	/**
	 * 热门标签
	 */
	private void initReMenEvents(final TextView tv,final String strid,final String textstring){
		tv.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Same flow as the all-tags handler, but deselecting restores the hot-tag
				// background and colour.
				if (!tv.isSelected())
				{
					if (num < 5){
						
						tv.setBackgroundResource(R.drawable.shape_textback);
						tv.setTextColor(-1);
						addTextView(tv.getText().toString(),strid,textstring);
						view.setSelected(true);
						tagList.add(strid);
						tagtextstringList.add(textstring);
						System.out.println("initReMenEvents====textstr===????=>"+textstring);
					}
					else{
						toastError("最多只能选择5个标签");
					}
				}else{
					tv.setBackgroundResource(R.drawable.tv_renmen_bg);
					tv.setTextColor(getResources().getColor(R.color.chonse_down_lin_color));
					view.setSelected(false);
					dleTextView(tv.getText().toString(),(String) tv.getTag());//删除标签
					tagList.remove(strid);
					tagtextstringList.remove(textstring);
				}
			}
		});
	}
	
	private void addTextView(String text,final String strid,final String strtext) {
		// Incremented before the panel is updated, so the first selection takes num from 0 to 1
		// and shows the panel.
		num++;
		jishu.setText(num+"");
		if (num == 0)
		{
			id_xuanzhogn_layout.setVisibility(View.GONE);
			img_yincang.setImageResource(R.drawable.xx);
		}
		else
		{
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
			img_yincang.setImageResource(R.drawable.xs);
		}
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Looked up on each call; the field is also read by dleTextView and addinitEvents, so a
		// chip must be added before either of them runs.
		XuanZhongFlowLayout = (XuanZhongFlowLayout) findViewById(R.id.id_xuanzhogn);
		addtv = (TextView) mInflater.inflate(R.layout.tv_xuanzhongbiaoqian,XuanZhongFlowLayout, false);
		if (XuanZhongFlowLayout != null){
			XuanZhongFlowLayout.setVisibility(View.VISIBLE);
		}
		addtv.setTag(strid);
		// As in initData, the text replaces the id as the tag so the source chip can later find
		// this copy.
		addtv.setTag(strtext);
		System.out.println("settag==textstr==创建选中后标签区域=???"+strtext);
		
		addtv.setText(text);
		XuanZhongFlowLayout.addView(addtv);
		XuanZhongFlowLayout.requestLayout();
		// The copy gets its own click handler, so removal can start from either side.
		addinitEvents(addtv,strid,strtext);
	}
	/**
	 * 选中标签区域 删除标签
	 */
	private void dleTextView(String text, String strid) {
		// Finds the panel chip by its text tag; this is the reverse of addTextView and also
		// decrements num.
		TextView	view = (TextView) XuanZhongFlowLayout.findViewWithTag(strid);

		XuanZhongFlowLayout.removeView(view);
		
		num--;
		jishu.setText(num+"");
		if (num == 0)
		{
			id_xuanzhogn_layout.setVisibility(View.GONE);
			img_yincang.setImageResource(R.drawable.xx);
		}
		else
		{
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
			img_yincang.setImageResource(R.drawable.xs);
		}
		XuanZhongFlowLayout.requestLayout();
	}
	/**
	 * 选中区域事件
	 */
	private void addinitEvents(final TextView tv,final String strid,final String textstring){
		tv.setOnClickListener(new OnClickListener()
		{
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view)
			{
				// Removing from the panel must also clear the selected flag on the source chip;
				// otherwise the next click on it would take the deselect branch.
				XuanZhongFlowLayout.removeView(tv);
				tagList.remove(strid);
				tagtextstringList.remove(textstring);
				
				// Both layouts are searched because the copy does not record which layout it came
				// from; the one without that text returns null and is skipped.
				TextView views = (TextView) mFlowLayout.findViewWithTag(tv.getTag());
				if (views != null)
				{
					views.setBackgroundResource(R.drawable.tv_bg);
					views.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
					views.setSelected(false);
				}
				TextView viewss = (TextView) remenFlowLayout.findViewWithTag(tv.getTag());
				if (viewss != null)
				{
					viewss.setBackgroundResource(R.drawable.tv_renmen_bg);
					viewss.setTextColor(getResources().getColor(
							R.color.chonse_down_lin_color));
					viewss.setSelected(false);
				}
				// Mirrors dleTextView's bookkeeping, since this path removes the view itself
				// rather than calling it.
				num--;
				jishu.setText(num+"");
				if (num == 0){
					id_xuanzhogn_layout.setVisibility(View.GONE);
					img_yincang.setImageResource(R.drawable.xx);
				}else{
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
					img_yincang.setImageResource(R.drawable.xs);
				}
				mFlowLayout.requestLayout();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			// Joins ids in selection order, for example ["3","17"] gives "3,17", and an empty list
			// gives "".
			StringBuffer strBuffer1 = new StringBuffer();
			for (int i = 0; i < tagList.size(); i++) {
				strBuffer1.append(tagList.get(i));
				if (i < tagList.size() - 1) {
					strBuffer1.append(",");
				}
			}
			System.out.println("---------------strID:" + strBuffer1.toString());
			String aa = strBuffer1.toString();
			System.out.println("biaoqian_id============>" + aa);
			
			
			// Joined in the same order as the ids, so the Nth text names the Nth id.
			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < tagtextstringList.size(); i++) {
				strBuffer.append(tagtextstringList.get(i));
				if (i < tagtextstringList.size() - 1) {
					strBuffer.append(",");
				}
			}
			System.out.println("---------text---选中的标签文字？？？---:" + strBuffer.toString());
			String bb = strBuffer.toString();
			System.out.println("biaoqian_text============>" + bb);
			
			if(aa != null){
				// num is the count checked here, so confirming with nothing selected shows a
				// message and opens nothing.
				if(num  == 0){
					id_xuanzhogn_layout.setVisibility(View.GONE);
					toastError("请选择标签进行搜索");
				}else{
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
					Intent intent = new Intent(biaoqiansousuo_activity,SearchBiaoQianList_Activity.class);
					intent.putExtra("biaoqian_id", aa);
					intent.putExtra("biaoqian_text", bb);
					startActivity(intent);
				}
			}else{
				toastError("请选择标签进行搜索");
			}
			break;
		case R.id.yin_cang:
			
			// Toggles the selected panel and its arrow icon; with no selections it does nothing,
			// because the panel is already hidden.
			if(isyincang){
				if(num != 0){
					id_xuanzhogn_layout.setVisibility(View.GONE);
					img_yincang.setImageResource(R.drawable.xx);
					isyincang = false;
				}
			}else{
				if(num != 0){
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
					img_yincang.setImageResource(R.drawable.xs);
					isyincang = true;
				}
			}
					
			
			break;
		}
	}
	/**
	 * 找阿姨基本信息(全部标签 - 搜所有标签)
	 */
	private synchronized void loadRemoteEmployers() {
		// Network I/O runs off the main thread; only the UI updates are posted back.
		new Thread(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					String url = "http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_huoqusuoyoubiaoqian";
					final QueryResult result = (QueryResult) JsonLoader
							.getLoader(url,
									mkSearchEmployerQueryStringMap(BASEINFO),
									BiaoQianSouSuo_Activity.this)
							.transform(QueryResultTransformer.getInstance());
					// A null or empty result only logs, leaving both tag layouts empty.
					if (null != result && null!= result.getDataInfo() && !result.getDataInfo().isEmpty()) {//是否为空			
						BiaoQianSouSuo_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("得到所有标签=========》");
								// Assigned on the main thread, so handler_aunt_info reads it on
								// the thread that wrote it.
								aunt_deatail_info_map = result.getDataInfo();
								handler_aunt_info.sendEmptyMessage(ALLBIAOQIANHANDLER);
							}
						});
					} else {
						BiaoQianSouSuo_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("没有得到所有标签=======>");
							}
						});
					}
				} catch (IOException e) {
					// Only IOException is caught; the error toast is shown through the main-thread
					// handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(BiaoQianSouSuo_Activity.this);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Created with no Looper argument while the activity is constructed, so messages are handled
	 * on the main thread, where views may be touched.
	 */
	private Handler	handler_aunt_info	 = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ALLBIAOQIANHANDLER:
				System.out.println("case===ALLBIAOQIAN===>");
				if(aunt_deatail_info_map != null){
					System.out.println("size===>"+aunt_deatail_info_map.size());	
					
					for (int j = 0; j < aunt_deatail_info_map.size(); j++){
						String	biaoqian	= (String) aunt_deatail_info_map.get(j).get("BIAOQIAN");
						System.out.println("标签=====》"+biaoqian);
					}
					
					
					// 前10个为热门标签，其余归入全部标签
					remennewList = new ArrayList<Map<String,Object>>();
					// Splits the list; with 23 tags, indexes 0–9 become hot and 10–22 go to all
					// tags, and with 6 tags all are hot and quanbunewList stays empty.
					for (int i = 0; i < 10 && i < aunt_deatail_info_map.size(); i++){
						remennewList.add(aunt_deatail_info_map.get(i));
					}
					System.out.println("remennewList====>"+remennewList.toString());
					initReMenData();
					
					quanbunewList = new ArrayList<Map<String,Object>>();
					// Starts at 10 so no tag appears in both layouts.
					for (int i = 10; i < aunt_deatail_info_map.size(); i++){
						quanbunewList.add(aunt_deatail_info_map.get(i));
					}
					System.out.println("quanbunewList====>"+quanbunewList.toString());
					
					initData();
				}
				
				break;

			default:
				break;
				
			}
		}

	};
	/**
	 * The parameter hides the field of the same name; only 1 adds paging, and any other value
	 * sends an empty data map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int	BASEINFO) {
		Map<String, Object> data = new HashMap<String, Object>();
		if(BASEINFO == 1){//查询所有标签
			data.put("currentPage", 0);
			// Page 0 with size 1000 asks for every tag in one request.
			data.put("pageSize", 1000);
		}
		return mkQueryStringMap(data);
	}
	private Map<String, String> mkQueryStringMap(
			Map<String, Object> data) {
		// Wraps the data in fixed request metadata; only reqId and reqTime differ between calls.
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		// A random UUID per request and the current time in epoch milliseconds.
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		if (null != data) {
			String dataStr = null;
			// If serialization fails the error is logged and setData receives null.
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(dataStr);
		}
		return req.toRequestMap();
	}
	public void runInMainThread(Runnable task) {
		// Safe to call from any thread, because the handler belongs to the main looper.
		handler.post(task);
	}
	public void showNetworkErrorToast() {
		// Replaces the default toast view with a plain TextView in the dark-background colour,
		// centred on screen.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(BiaoQianSouSuo_Activity.this,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView toastMsgView = new TextView(
						getApplicationContext());
				toastMsgView.setText(getString(R.string.app_net_error));
				toastMsgView.setTextColor(BiaoQianSouSuo_Activity.this.getResources().getColor(R.color.app_dark_background));
				toast.setView(toastMsgView);
				toast.show();
			}
		});
	}
	public void toastError(String error_str) {
		// Shows the inline error line for 2000 ms; each call schedules its own hide, so a later
		// message can be hidden early by an earlier timer.
		toast_error.setText(error_str);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cleared only if it still points at this instance, so a newer instance's reference is
		// kept.
		if (biaoqiansousuo_activity == this) {
			biaoqiansousuo_activity = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics calls are paired, onResume here and onPause below, for each visible period.
		MobclickAgent.onResume(this);
		System.out.println("onResume============>");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause============>");
	}
	@Override
	public void onStatus(int status, String reasonPhrase) {
		
	}
	
}
