/*
 * Shows a tag-search screen. On create it fetches tag categories on a background thread and posts
 * them back to the main thread, where handler_aunt_info fills the ListView and then fetches the
 * child tags of the current category into mFlowLayout. Tapping a category row stores its LEIXING
 * value and fetches that category's child tags. Tapping a tag toggles a copy of it into the
 * selected area, and num, tagList and tagtextstringList change together, with a limit of five. The
 * confirm button joins the selected ids and texts with commas and opens
 * SearchBiaoQianList_Activity.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyAdapter;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 按标签搜索
 */
public class BiaoQianSouSuoLeiXing_Activity extends FragmentActivity implements  View.OnClickListener, HttpResponseListener,
		AdapterView.OnItemClickListener {
	private ListView listView;
	private MyAdapter adapter;
	private FlowLayout mFlowLayout;
	private RenMENFlowLayout remenFlowLayout;
	private XuanZhongFlowLayout XuanZhongFlowLayout;
	private RelativeLayout all_tab_title_back_layout;
	private TextView alltv;
	private TextView rementv;
	/**
	 * BASEINFO and ZIBIAOQIAN pick the request body in mkSearchEmployerQueryStringMap, while
	 * ALLBIAOQIANHANDLER and ZIBIAOQIANALLBIAOQIANHANDLER are the message codes that
	 * handler_aunt_info switches on.
	 */
	private final int BASEINFO=1;
	private final int REMEN=3;

	private final int ALLBIAOQIANHANDLER=2;
	private final int REMENHANDLER=4;
	private final int  ZIBIAOQIAN=5;
	private final  int  ZIBIAOQIANALLBIAOQIANHANDLER=6;

	private TextView addtv;
	private TextView title_text;
	private List<Map<String, Object>> remennewList;
	private List<Map<String, Object>> quanbunewList;
	private List<Map<String, Object>> aunt_deatail_info_map;
	private List<Map<String, Object>> aunt_deatail_info_remen_map;

	private List<Map<String, Object>> zibiaoqian_aunt_deatail_info_map;
	private Handler handler;
	/**
	 * Set in onCreate so the background loader threads can post results back through this
	 * instance's runInMainThread.
	 */
	public static BiaoQianSouSuoLeiXing_Activity biaoqiansousuo_activity;
	private TextView title_queding;
	private TextView jishu;
	/**
	 * Count of selected tags. addTextView, dleTextView and the chip-removal listener change it,
	 * and it drives the counter text, the selection-panel visibility and the five-tag limit.
	 */
	private int num = 0;
	private ImageView img_yincang;
	/**
	 * True while the selected-tag panel is shown; only the yin_cang click flips it.
	 */
	private boolean isyincang = true;
	private RelativeLayout id_xuanzhogn_layout;
	private String str_id;
	/**
	 * Selected tag ids in click order, kept in step with tagtextstringList; the confirm button
	 * joins both.
	 */
	private List<String> tagList;
	private LinearLayout yin_cang;
	private TextView toast_error;
	/**
	 * Category sent when fetching child tags; null until a list row is tapped, in which case a
	 * fixed default category is sent.
	 */
	private String leixing;
	private MyFragment myFragment;
	private List<String> tagtextstringList;
	/**
	 * Index of the last tapped category row, public and static so other classes can read it;
	 * onDestroy resets it to 0.
	 */
	public static int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoqiansousuoleixing);
		biaoqiansousuo_activity = this;
		PushAgent.getInstance(this).onAppStart();
		// Created on the main thread, so runInMainThread posts run on the UI thread.
		handler = new Handler();
		initui();
		//数据
		loadRemoteEmployers();
		// The loader only starts a thread here and its results are posted back later, so these
		// lists exist before any tag view can be clicked.
		tagList = new ArrayList<String>();
		tagtextstringList = new ArrayList<String>();

	}

	/**
	 * 找到控件
	 */
	private void initui() {
		mFlowLayout = (FlowLayout) this.findViewById(R.id.id_flowlayout);
		remenFlowLayout = (RenMENFlowLayout) this.findViewById(R.id.id_renmen);
		jishu = (TextView)this.findViewById(R.id.jishu);
		img_yincang = (ImageView)this.findViewById(R.id.img_yincang);
		id_xuanzhogn_layout = (RelativeLayout)this.findViewById(R.id.id_xuanzhogn_layout);
		yin_cang = (LinearLayout)this.findViewById(R.id.yin_cang);
		toast_error = (TextView)this.findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout)this.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView)this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.biaoqiansousuo_title_text));
		title_queding = (TextView)this.findViewById(R.id.title_left);
		title_queding.setVisibility(View.VISIBLE);
		title_queding.setText("确定");
		yin_cang.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		title_queding.setOnClickListener(this);
		// num is still 0 at this point, so the selection panel always starts hidden.
		if(num == 0 ){
			id_xuanzhogn_layout.setVisibility(View.GONE);
		}else {
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
		}
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

	}
//全部标签集合
	public  void initData() {

	LayoutInflater inflater = LayoutInflater.from(BiaoQianSouSuoLeiXing_Activity.this);
	/* 1. 创建一个textView
     *  2.在tv 里面添加数据
     *  3.通过循环添加数据
     */
	for(int i=0;i<zibiaoqian_aunt_deatail_info_map.size();i++) {
		alltv = (TextView) inflater.inflate(R.layout.tv_remenbiaoqian,
				mFlowLayout, false);
		alltv.setText("" + zibiaoqian_aunt_deatail_info_map.get(i).get("BIAOQIAN"));
		String alltext= (String) zibiaoqian_aunt_deatail_info_map.get(i).get("BIAOQIAN");
		double id = (double) zibiaoqian_aunt_deatail_info_map.get(i).get("ID");
		String ids = String.valueOf((int) id);
		alltv.setTag(ids);
		// The second setTag replaces the first, so the view's tag is the label text;
		// findViewWithTag in addinitEvents and dleTextView match on that text.
		alltv.setTag(alltext);
		System.out.println("setTag====alltext==全部标签==用户点中的标签=???=>"+alltext);
		alltv.setTextColor(getResources().getColor(R.color.chonse_text_color)); // 文本颜色
		alltv.setBackgroundResource(R.drawable.tv_renmen_bg);

		mFlowLayout.addView(alltv);
		// Captures this tag's id and text so the click listener can add or remove exactly these
		// entries.
		initEvents(alltv, ids, alltext);
		mFlowLayout.requestLayout(); // 刷新一下
		}
	}
	//热门标签
	public  void initReMenData() {
		LayoutInflater inflater = LayoutInflater.from(BiaoQianSouSuoLeiXing_Activity.this);

		// Same construction as initData, but from remennewList into remenFlowLayout, with the
		// hot-tag text colour.
		for (int i = 0; i < remennewList.size(); i++) {
			rementv = (TextView) inflater.inflate(R.layout.tv_remenbiaoqian,
					remenFlowLayout, false);
			rementv.setText("" + remennewList.get(i).get("BIAOQIAN"));
			String reemtext = (String) remennewList.get(i).get("BIAOQIAN");
			double id = (double) remennewList.get(i).get("ID");
			String ids = String.valueOf((int) id);

			rementv.setTag(ids);
			rementv.setTag(reemtext);
			System.out.println("setTag====rementv==热门标签===用户点中的标签==???=>"+reemtext);
			rementv.setTextColor(getResources().getColor(R.color.chonse_down_lin_color)); // 文本颜色
			rementv.setBackgroundResource(R.drawable.tv_renmen_bg);
			remenFlowLayout.addView(rementv);
			initReMenEvents(rementv, ids, reemtext);

			remenFlowLayout.requestLayout(); // 刷新一下
		}
	}
		/**
		 * 热门标签
		 */
	private void initReMenEvents(final TextView tv , final String id, final String textstr) {
		tv.setOnClickListener(new View.OnClickListener() { // 监听
			@Override
			public void onClick(View arg0) {
				// A tap toggles by the view's selected state. A new pick only goes through while
				// num is below 5; with five already chosen, a sixth tap shows the error and leaves
				// the view unselected.
				if (!tv.isSelected()) {
					if(num<5){
					tv.setBackgroundResource(R.drawable.shape_textback);
					tv.setTextColor(Color.WHITE); // 文本颜色
					addTextView(tv.getText().toString(), id, textstr);
					arg0.setSelected(true);
					tagList.add(id);
					tagtextstringList.add(textstr);
						System.out.println("initReMenEvents====textstr===????=>"+textstr);
					}else{
					toastError("最多只能选择5个标签");
					}
				} else {
					tv.setBackgroundResource(R.drawable.tv_renmen_bg);
					tv.setTextColor(getResources().getColor(R.color.chonse_down_lin_color)); // 文本颜色
					arg0.setSelected(false);
					// Removes the chip whose tag equals this view's text. List.remove(Object) then
					// drops only the first matching id and text.
					dleTextView(tv.getText().toString(), (String) tv.getTag());
					tagList.remove(id);
					tagtextstringList.remove(textstr);
				}

			}
		});
	}

	/**
	 * 全部标签
	 */
	private void initEvents(final TextView tv , final String id, final String textstr) {
		tv.setOnClickListener(new View.OnClickListener() { // 监听
			@Override
			public void onClick(View arg0) {
				// Same toggle as the hot tags, except that deselecting restores chonse_text_color,
				// the colour initData gives these views.
				if (!tv.isSelected()) {
					if(num<5){
					tv.setBackgroundResource(R.drawable.shape_textback);
					tv.setTextColor(Color.WHITE); // 文本颜色
					addTextView(tv.getText().toString(), id, textstr);
					arg0.setSelected(true);
					tagList.add(id);
					tagtextstringList.add(textstr);
						System.out.println("initEvents===第三个参数=textstr===????=>"+textstr);
					}else{
						toastError("最多只能选择5个标签");
					}
				} else {
					tv.setBackgroundResource(R.drawable.tv_renmen_bg);
					tv.setTextColor(getResources().getColor(R.color.chonse_text_color)); // 文本颜色
					arg0.setSelected(false);
					dleTextView(tv.getText().toString(), (String) tv.getTag());
					tagList.remove(id);
					tagtextstringList.remove(textstr);
				}

			}
		});
	}
    /**
     * 添加一个TextView，
     *
     * @param aaa
     */
	private void addTextView(String aaa, String bbb, String textstr) {
			
	// num goes up before the visibility check, so after one pick the panel is shown and the
	// counter reads the new total.
	num++;
	jishu.setText(""+num);
	if(num == 0 ){
		id_xuanzhogn_layout.setVisibility(View.GONE);
		img_yincang.setImageResource(R.drawable.xx);
	}else {
		id_xuanzhogn_layout.setVisibility(View.VISIBLE);
		img_yincang.setImageResource(R.drawable.xs);
	}
	LayoutInflater inflater = LayoutInflater.from(BiaoQianSouSuoLeiXing_Activity.this);

	// The selected-area layout is looked up here and kept in the field that dleTextView and
	// addinitEvents use, so those only work after at least one tag has been added.
	XuanZhongFlowLayout = (XuanZhongFlowLayout)this.findViewById(R.id.id_xuanzhogn);

		addtv = (TextView) inflater.inflate(R.layout.tv_xuanzhongbiaoqian, XuanZhongFlowLayout,false);
	if(XuanZhongFlowLayout!=null){
		XuanZhongFlowLayout.setVisibility(View.VISIBLE);
	}
	//对选中的标签进行标识 setTag
	addtv.setTag(bbb);
	// Tagging the chip with the text lets a later deselect in the source area find it with
	// findViewWithTag.
	addtv.setTag(textstr);
		System.out.println("settag==textstr==创建选中后标签区域=???"+textstr);
	addtv.setText(aaa);
	XuanZhongFlowLayout.addView(addtv);
		XuanZhongFlowLayout.requestLayout(); // 刷新一下
	// Lets the chip itself be tapped to undo the selection.
	addinitEvents(addtv,bbb,textstr);
	}
    /**
     * 删除textView
     *
     * @param aaa
     */
	private void dleTextView(String aaa, String tag) {
		// findViewWithTag compares tags with equals and returns the first match, so if two chips
		// share a text the first one found is removed.
		TextView dle = (TextView) XuanZhongFlowLayout.findViewWithTag(tag);
		XuanZhongFlowLayout.removeView(dle);
		// num goes down even when no chip matched the tag.
		num--;
		jishu.setText(""+num);
		if(num == 0 ){
		id_xuanzhogn_layout.setVisibility(View.GONE);
		img_yincang.setImageResource(R.drawable.xx);
	}else {
		id_xuanzhogn_layout.setVisibility(View.VISIBLE);
		img_yincang.setImageResource(R.drawable.xs);
	}
		XuanZhongFlowLayout.requestLayout(); // 刷新一下
	}

	/**
	 * 新建的TextView设置监听器
	 */
	private void addinitEvents(final TextView tv , final String id, final String textstr) {
	tv.setOnClickListener(new View.OnClickListener() { // 先给它设置监听器
		@Override
		public void onClick(View v) {//点击将新加入的删除

			// A chip tap reverses its selection: the view is removed and the first matching id and
			// text leave the lists.
			XuanZhongFlowLayout.removeView(tv); // 删除自己
			tagList.remove(id);
			tagtextstringList.remove(textstr);
			//拿到其tag找到mFlowLayout中相对应的TextView，改变他的状态
			TextView tv_my = (TextView) mFlowLayout.findViewWithTag(tv.getTag());
			if(tv_my !=null) {
				tv_my.setBackgroundResource(R.drawable.tv_renmen_bg);
				tv_my.setTextColor(getResources().getColor(R.color.chonse_text_color)); // 文本颜色;
				tv_my.setSelected(false);
			}
			num --;
			jishu.setText(""+num);
			if(num == 0 ){
				id_xuanzhogn_layout.setVisibility(View.GONE);
				img_yincang.setImageResource(R.drawable.xx);
			}else {
				id_xuanzhogn_layout.setVisibility(View.VISIBLE);
				img_yincang.setImageResource(R.drawable.xs);
			}
			mFlowLayout.requestLayout(); // 刷新一下
		}
	});
}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left://点击确定

				// Joins ids with commas and no trailing one, e.g. ["3","17"] gives "3,17"; the
				// texts below are joined the same way.
				StringBuffer strIDbuffer = new StringBuffer();

				for (int i = 0; i < tagList.size(); i++) {
					strIDbuffer.append(tagList.get(i));
					if (i < tagList.size() - 1) {
						strIDbuffer.append(",");
					}
				}

				System.out.println("---------------strID:" + strIDbuffer.toString());
				String biaoqian_id = strIDbuffer.toString();
				System.out.println("biaoqian_id============>" + biaoqian_id);

				StringBuffer textbuffer = new StringBuffer();

				for (int i = 0; i < tagtextstringList.size(); i++) {
					textbuffer.append(tagtextstringList.get(i));
					if (i < tagtextstringList.size() - 1) {
						textbuffer.append(",");
					}
				}

				System.out.println("---------text---选中的标签文字？？？---:" + textbuffer.toString());
				String biaoqian_text = textbuffer.toString();
				System.out.println("biaoqian_text============>" + biaoqian_text);

				if (biaoqian_id != null) {
					// With nothing selected the panel is hidden and an error shown instead of
					// starting the search.
					if (num == 0) {
						id_xuanzhogn_layout.setVisibility(View.GONE);
						//失败
						toastError("请选择标签进行搜索");
					} else {
						// Copies the ids into a set to spot repeats, e.g. ["3","3"] gives a set of
						// size 1 against a list of 2, which blocks the search.
						Set set = new HashSet();
						for (String str : tagList) {
							set.add(str);
						}
						if (set.size() != tagList.size()) {
							System.out.println("有重复数据");
							toastError("请删除重复标签");
						} else {
							System.out.println("没有重复数据==跳转=>");
							id_xuanzhogn_layout.setVisibility(View.VISIBLE);
							Intent intent= new Intent();
							// The search screen receives the comma-joined ids and texts under
							// these two keys.
							intent.putExtra("biaoqian_id",  biaoqian_id);
							intent.putExtra("biaoqian_text",  biaoqian_text);
							intent.setClass(biaoqiansousuo_activity, SearchBiaoQianList_Activity.class);
							startActivity(intent);
						}
					}
				}else {
					toastError("请选择标签进行搜索");

				}
				break;
			case R.id.yin_cang://隐藏

				// The panel toggles only while at least one tag is selected; with num at 0,
				// isyincang and the icon stay as they are.
				if(isyincang){
					if(num!=0){
						id_xuanzhogn_layout.setVisibility(View.GONE);
					img_yincang.setImageResource(R.drawable.xx);
					isyincang=false;
					}
			}else {
				if(num!=0){
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
				img_yincang.setImageResource(R.drawable.xs);
				isyincang = true;
				}
			}
				break;
			//返回按钮
			case R.id.all_tab_title_back_layout:
				finish();
				break;

		}
	}



	/**
	 * Built in a field initializer while the activity is created on the main thread, so its
	 * messages are handled on the UI thread.
	 */
	private Handler handler_aunt_info = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case BASEINFO:
					break;
				//全部标签
				case ALLBIAOQIANHANDLER:
					System.out.println("case===ALLBIAOQIAN===>");
					// The category list arrives before this message is sent, and it is checked for
					// null before use.
					if (aunt_deatail_info_map != null) {
						System.out.println("size===>"+aunt_deatail_info_map.size());

						for(int i = 0 ; i<aunt_deatail_info_map.size() ;i ++){
							String aaaa = (String) aunt_deatail_info_map.get(i).get("LEIXING");
							System.out.println("标签=====》" + aaaa);}

						// Once categories are shown, child tags are fetched for leixing, which is
						// null on first load, so the default category is used.
						loadRemoteEmployersZiBiaoQian();//查询子标签
						adapter = new MyAdapter(biaoqiansousuo_activity, aunt_deatail_info_map);
						listView.setAdapter(adapter);
						/**动态设置ListView的高度**/
						setListViewHeightBasedOnChildren(listView);
					}

				break;
			//子标签
			case ZIBIAOQIANALLBIAOQIANHANDLER:
				System.out.println("ZIBIAOQIANALLBIAOQIANHANDLER============>");
				for(int i = 0 ; i<zibiaoqian_aunt_deatail_info_map.size() ;i ++){
					String aaaa = (String) zibiaoqian_aunt_deatail_info_map.get(i).get("BIAOQIAN");
					System.out.println("标签==子===》" + aaaa);}

				// mFlowLayout has already been cleared in the posted runnable, so initData
				// rebuilds it only from the new child tags.
				initData();
				break;


		}
		}
	};



	/**
	 * synchronized only covers starting the thread; the request itself runs on the new thread, and
	 * the UI is touched only through posted runnables.
	 */
	private synchronized void loadRemoteEmployers() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				//请求服务器
				try {
					final QueryResult result = JsonLoader
							.getLoader(
									"http://api.example/wcfyonghu/appdatacustomer.svc/i_g_ayibiaoqianleixing",
									mkSearchEmployerQueryStringMap(BASEINFO),
									biaoqiansousuo_activity)
							.transform(QueryResultTransformer.getInstance());

					// A null or empty result only logs, which leaves the category list empty.
					if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {

						biaoqiansousuo_activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								//没有数据
							System.out.println("没有得到所有标签类型=======>");


							}
						});
					} else { //有数据

						biaoqiansousuo_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("得到所有标签类型=========》");
								// Assigned on the main thread before the message is sent, so the
								// handler reads the new list.
								aunt_deatail_info_map = result.getDataInfo();
								handler_aunt_info.sendEmptyMessage(ALLBIAOQIANHANDLER);
							}
						});

					}
				} catch (IOException e) {
					// An IOException from the loader is reported as a network-error toast on the
					// main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(biaoqiansousuo_activity);
						}
					});
				}
			}

		}).start();
	}

	/**
	 * leixing is read on the background thread when the request body is built, so a row tapped
	 * during a fetch changes the next request only.
	 */
	private synchronized void loadRemoteEmployersZiBiaoQian() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				//请求服务器
				try {
					final QueryResult result = JsonLoader
							.getLoader(
									"http://api.example/wcfyonghu/appdatacustomer.svc/i_g_huoqusuoyoubiaoqian",
									mkSearchEmployerQueryStringMap(ZIBIAOQIAN),
									biaoqiansousuo_activity)
							.transform(QueryResultTransformer.getInstance());

					// With no child tags returned, the previous tags stay on screen because
					// mFlowLayout is cleared only on success.
					if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {

						biaoqiansousuo_activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								//没有数据
								System.out.println("没有得到所有子标签类型=======>");
							}
						});
					} else { //有数据

						biaoqiansousuo_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("得到所有子标签类型=========》");
								zibiaoqian_aunt_deatail_info_map = result.getDataInfo();
								// Clears the old category's tags before the handler adds new ones;
								// chips in the selected area and the id lists are kept.
								mFlowLayout.removeAllViews();
								mFlowLayout.invalidate();
								handler_aunt_info.sendEmptyMessage(ZIBIAOQIANALLBIAOQIANHANDLER);
							}
						});

					}
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(biaoqiansousuo_activity);
						}
					});
				}
			}

		}).start();
	}


	/**
	 * BASEINFO sends an empty data map. ZIBIAOQIAN asks for page 0 with up to 1000 rows and the
	 * chosen or default category.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int a) {
		Map<String, Object> data = new HashMap<String, Object>();

		if (a == BASEINFO) {


		}else if(a==ZIBIAOQIAN){


			data.put("currentPage", 0);
			data.put("pageSize", 1000);
			if (leixing!=null) {
				data.put("leixing", leixing);
				System.out.println("类型不为空===leixing===》"+leixing);
			}
			else{//默认传递个类型
				data.put("leixing","资质学历");
				System.out.println("默认传参========荣誉评价=====》");
			}
		}
		return mkQueryStringMap(data);
	}


	/**
	 * 创建请求协议
	 *
	 * @param data 请求参数
	 * @return 函数请求参数的 Map 表达
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// 使用 Json 格式的数据格式：
		final ReqProtocol req = new ReqProtocol();

		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());

		if (data != null) {
			// If JSON encoding fails the error is logged and the envelope's data is set to null.
			String dataInfo = null;
			try {
				dataInfo = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(dataInfo);
		}
		return req.toRequestMap();// 生成请求结果
	}


	@Override
	public void onStatus(int status, String message) {

	}

	/**
	 * Posts to the handler made in onCreate, so r runs on the UI thread even when called from a
	 * loader thread.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	/**
	 * 展示网络错误提示
	 */
	public void showNetworkErrorToast() {
		// Replaces the toast's default view with a plain TextView in the dark background colour,
		// centred on screen.
		runInMainThread(new Runnable() {
			public void run() {
				Toast errorinfo = Toast.makeText(biaoqiansousuo_activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				errorinfo.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(biaoqiansousuo_activity.getResources().getColor(R.color.app_dark_background));
				errorinfo.setView(tv);
				errorinfo.show();
			}
		});
	}

	/**
	 * 错误消息显示
	 *
	 * @param message
	 */
	public void toastError(String message) {


		// Shows an inline error label for 2000 ms. new Handler() binds to the calling thread's
		// looper, so this must be called from the UI thread.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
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
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared row index so a later instance starts with row 0.
		mPosition=0;
		System.out.println("销毁====设置为0");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Stores the tapped row, then redraws rows through notifyDataSetChanged so the adapter can
		// show it.
		mPosition=position;
		System.out.println("position=======??==>"+position);
		adapter.notifyDataSetChanged();
		// aunt_deatail_info_map is the adapter's data, so position indexes the same row that was
		// tapped.
		leixing = (String) aunt_deatail_info_map.get(position).get("LEIXING");
		System.out.println("点击了一级列表的item=========得到的类型是====》"+leixing);
		if (leixing!=null) {
			//获取子标签
			loadRemoteEmployersZiBiaoQian();//查询子标签

			}


	}

	/**
	 * 动态测量ListView的高度
	 *
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the height is left unchanged.
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row view is created and measured with 0, 0, which is an UNSPECIFIED measure
			// spec, so it reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider per row, e.g. 3 rows of 100 px with 2 px dividers gives 300 + 6 = 306
		// px, and 311 px after the extra 5 below.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		int archiveCenterHeight = 5;
		params.height += archiveCenterHeight;
		listView.setLayoutParams(params);
	}

}
