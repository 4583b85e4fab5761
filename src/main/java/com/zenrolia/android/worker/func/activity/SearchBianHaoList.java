/*
 * Shows the result list for a search by one main number plus up to four extra numbers, all passed
 * in through the launching Intent. onCreate reads the extras, fills the number labels and starts
 * LoadOrderList, whose worker thread posts a JSON request built by mkSearchEmployerQueryStringMap
 * and mkQueryStringMap and turns the reply into a QueryResult. The worker hands the rows back to
 * the main thread through runInMainThread, which refills order_list, the list shared with the
 * adapter. handler_aunt_info shows or hides the empty-result hint from the shared result field.
 * Tapping a row marks that person as viewed in the application-wide list and opens
 * AuntDetailActivity with the row as JSON.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.SearchBianHaoListAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchBianHaoList extends Activity implements HttpResponseListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts true and is set to false on the main thread once the first response, empty or not,
	 * has been handled.
	 */
	private boolean load = true;

	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy only while
	 * it still points to this instance.
	 */
	public static SearchBianHaoList searchbianhaolist;
	
	// 是否正在加载
	private boolean isLoading = false;
	private boolean hasMore = true;

	/**
	 * Created in onCreate on the main thread, so runInMainThread must not be called before
	 * onCreate has run.
	 */
	private Handler handler;

	/**
	 * Written by the loader thread and read on the main thread by handler_aunt_info and the posted
	 * runnables.
	 */
	private QueryResult<Map<String, Object>> result;

	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced, followed by a change notification.
	 */
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();

	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private ListView searchbhlist_listview;
	private SearchBianHaoListAdapter discountAdapter;

	private int currentPage = 0;

	private Session session;

	private QueryCondition queryCondition;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	private TextView title_left;

	// 人们热搜编号
	private RenMENFlowLayout remenFlowLayout;

	private TextView one_bianhao;
	private TextView two_bianhao;
	private TextView thress_bianhao;
	private TextView four_bianhao;
	private TextView five_bianhao;

	private ImageView img_zwsu;
	private TextView tv_zwsu;

	// 搜索编号
	private String onebianhao;
	// 其他编号
	private ArrayList<String> qtbianhao;
	
	

	// 搜索编号的页面name
	private String searchbianhaoactivity;
	
	long exitTime = 0;

	// 根据查询结果显示或隐藏无数据提示
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 2 shows the empty-result hint when there is no result or it has zero pages. What 3
			// hides it when there is at least one page. Any other result leaves the hint as it was.
			switch (msg.what) {
			case 2:
				// A null result, or one reporting zero pages, counts as empty.
				if (result == null || result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);

		// The extra qtbianhao must be present, because its toString call below runs unguarded.
		onebianhao = getIntent().getStringExtra("onebianhao");
		System.out.println("searchbianhaolist=====onebianhao=====>"
				+ onebianhao);
		// 取出数组
		qtbianhao = getIntent().getStringArrayListExtra("qtbianhao");
		System.out.println("searchbianhaolist======qtbianhao====>"
				+ qtbianhao.toString());

		searchbianhaoactivity = getIntent().getStringExtra(
				"searchbianhaoactivity");
		System.out.println("searchbianhaolist======searchbianhaoactivity====>"
				+ searchbianhaoactivity);

		// 保存当前activity的静态引用
		searchbianhaolist = this;

		// It must exist before LoadOrderList starts, since the worker thread posts its results
		// through it.
		handler = new Handler();

		img_zwsu = (ImageView) this.findViewById(R.id.img_yhjzwsu);
		tv_zwsu = (TextView) this.findViewById(R.id.tv_yhjzwsu);

		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(R.id.title_text);

		title_text.setText(getString(R.string.searchbhlist));
		
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchBianHaoList.this.finish();
			}
		});
		
		// 编号显示
		one_bianhao = (TextView) findViewById(R.id.one_bianhao);

		one_bianhao.setText(onebianhao);

		searchbhlist_listview = (ListView) this.findViewById(R.id.searchbhlist_listview);
		searchbhlist_listview.setOnItemClickListener(this);
		// 设置阿姨信息列表的适配器
		discountAdapter = new SearchBianHaoListAdapter(searchbianhaolist,order_list);
		// The adapter is built with searchbianhaolist, which was set to this just before, and with
		// order_list, which is still empty.
		searchbhlist_listview.setAdapter(discountAdapter);

		Log.e("oncreate============>", "oncreate");


		currentPage = 0;
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();

		// Loads on a background thread, so the extra-number labels below are filled before any
		// rows arrive.
		LoadOrderList();
		
		// Each pass reads only the first element, so a list of n entries sets the same labels n
		// times from the same string.
		for(int i=0,l=qtbianhao.size();i<l;i++){
			if(qtbianhao.get(0)!=null){
				System.out.println("qtbianhao.get(0)===>"+qtbianhao.get(0).toString());
				// The first element must split on commas into at least four parts. For example
				// "A12,2,B7,null" gives A12, 2, B7 and null.
				String qtbh[]=qtbianhao.get(0).split(",");
				System.out.println("qtbh[0]====>"+qtbh[0].toString());
				System.out.println("qtbh[0].lenght====>"+qtbh[0].length());
				System.out.println("qtbh[1]====>"+qtbh[1].toString());
				System.out.println("qtbh[1].lenght====>"+qtbh[1].length());
				System.out.println("qtbh[2]====>"+qtbh[2].toString());
				System.out.println("qtbh[2].lenght====>"+qtbh[2].length());
				System.out.println("qtbh[3]====>"+qtbh[3].toString());
				System.out.println("qtbh[3].lenght====>"+qtbh[3].length());
			
			// A part equal to its own position number or to the text "null" leaves its label
			// hidden. With the example above, only two_bianhao (A12) and four_bianhao (B7) become
			// visible.
			if(!qtbh[0].equals("1")&&!qtbh[0].equals("null")){
				// 编号显示
				System.out.println("第1个编号显示======》");
				two_bianhao = (TextView) findViewById(R.id.two_bianhao);
				two_bianhao.setVisibility(View.VISIBLE);
				two_bianhao.setText(qtbh[0].toString());
			}
			
			if(!qtbh[1].equals("2")&&!qtbh[1].equals("null")){
				// 编号显示
				System.out.println("第2个编号显示======》");
				thress_bianhao = (TextView) findViewById(R.id.thress_bianhao);
				thress_bianhao.setVisibility(View.VISIBLE);
				thress_bianhao.setText(qtbh[1].toString());
			}
			
			if(!qtbh[2].equals("3")&&!qtbh[2].equals("null")){
				// 编号显示
				System.out.println("第3个编号显示======》");
				four_bianhao = (TextView) findViewById(R.id.four_bianhao);
				four_bianhao.setVisibility(View.VISIBLE);
				four_bianhao.setText(qtbh[2].toString());
			}
			
			if(!qtbh[3].equals("4")&&!qtbh[3].equals("null")){
				// 编号显示
				System.out.println("第3个编号显示======》");
				five_bianhao = (TextView) findViewById(R.id.five_bianhao);
				five_bianhao.setVisibility(View.VISIBLE);
				five_bianhao.setText(qtbh[3].toString());
			}
			
			}
		}


	}
	

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("onStart============>", "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onStart============>", "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
		Log.e("onResume============>", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer instance's static reference from being wiped when an
		// older one is destroyed.
		if (searchbianhaolist == this) {
			searchbianhaolist = null;
		}
	}

	/**
	 * 加载数据
	 */
	private synchronized void LoadOrderList() {
		isLoading = true;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// A blocking network call, which is why it runs on this worker thread and not
					// the main thread.
					result = JsonLoader.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_ayisousuo",mkSearchEmployerQueryStringMap(),SearchBianHaoList.this).transform(
							QueryResultTransformer.getInstance());
					// 判断获取到的数据是否为空
					if (result == null || result.getDataInfo() == null
							|| result.getDataInfo().isEmpty()) {
						System.out.println("数据为空=========》");
						hasMore = false;

						// With no data, any rows already shown are removed and message 2 shows the
						// empty hint. Message 2 is sent only when this runnable runs, so it may
						// follow the message 3 sent from finally.
						SearchBianHaoList.this.runInMainThread(new Runnable() {

							@Override
							public void run() {
								load = false;
								// 显示无数据页面
								handler_aunt_info.sendEmptyMessage(2);
								// 判断集合中是否存在数据
								if (order_list.size() > 0 && order_list != null) {
									// 清空所有数据
									order_list.clear();
								}
								discountAdapter.notifyDataSetChanged();
							}
						});
					} else {
						hasMore = true;
						// 将数据填充到集合中
						System.out.println("填充列表===========>");

						// Clears first so updateListView's addAll replaces the rows instead of
						// appending to them.
						SearchBianHaoList.this.runInMainThread(new Runnable() {
							public void run() {
								// 判断集合中是否存在数据
								if (order_list.size() > 0 && order_list != null) {
									// 清空所有数据
									order_list.clear();
								}
								load = false;
								updateListView(result);
								System.out.println("填充列表=>order_list"
										+ order_list.toString());
							}
						});

					}
				} catch (IOException e) {
					// Only IOException is caught here, and the error toast is posted back to the
					// main thread.
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil.showNetworkErrorToast(SearchBianHaoList.this);
						}
					});
				} finally {
					isLoading = false;
					// Message 3 hides the empty hint only when the result has at least one page,
					// so sending it after a failure or an empty reply changes nothing.
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * 将数据填充到订单集合中
	 * 
	 * @param result
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		// Returns without changes when there is no data, leaving order_list as the caller left it.
		if (result.getDataInfo() == null || result.getDataInfo().size() <= 0) {
			// 进行内容为空判断=>目前没做
		} else {
			// 将数据填充到集合中
			order_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null
					&& result.getDataInfo().size() > 0) {
				discountAdapter.notifyDataSetChanged();
				// The adapter receives the same order_list instance it was built with.
				discountAdapter.update(order_list);
			}
		}
	}

	/**
	 * 填充订单查询的数据到Map中
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> search_employer_description = new HashMap<String, Object>();
		// Always asks for page 0 with up to 100 rows, so only one page is ever fetched.
		search_employer_description.put("currentPage", 0);
		search_employer_description.put("pageSize", 100);
		
		// The search term joins the main number with the raw first extra element. For example "A5"
		// and "A12,2,B7,null" give "A5,A12,2,B7,null", and a null first element gives "A5,0". If
		// onebianhao is null, no search term is sent.
		if(onebianhao!=null&&qtbianhao.get(0)!=null){
			search_employer_description.put("sousuoci", onebianhao+","+qtbianhao.get(0));
		}else if(qtbianhao.get(0)==null&&onebianhao!=null){
			search_employer_description.put("sousuoci", onebianhao+","+0);
		}

		return (Map<String, String>) mkQueryStringMap(search_employer_description);
	}

	/**
	 * 构造请求协议参数，data为JSON序列化后的查询条件
	 * */
	@SuppressWarnings("unchecked")
	private Map<String, String> mkQueryStringMap(
			Map<String, Object> search_employer_description) {

		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		// Each request gets a fresh random id and the current time in epoch milliseconds.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (search_employer_description != null) {
			String data = null;
			try {
				// The condition map is serialized to JSON. If that fails, the error is logged and
				// data is set to null.
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(search_employer_description);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	// 客户返回响应
	@Override
	public void onStatus(int statusCode, String description) {
	}

	/**
	 * Posts to the main thread, then shows a centered long toast whose view is a plain TextView in
	 * the app's dark background color.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(SearchBianHaoList.this,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(SearchBianHaoList.this.getResources().getColor(R.color.app_dark_background));
				toast.setView(view);
				toast.show();
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	// 进入到阿姨详情信息页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id_) {
		Log.e("position", "========position========>" + position);
		Map<String, Object> employer = order_list.get(position);

		// The ID value must be a Double, or the cast throws. It is truncated to an int, so 1234.0
		// becomes 1234.
		int id = (int) ((Double) employer.get("ID")).doubleValue();// 阿姨的ID

		// 标记该阿姨为已查看
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance()
				.getsearchlookstateslist().size(); i++) {
			// Every entry with a matching id is marked, because the loop does not stop at the
			// first match.
			if (Baomu51ApplicationCustomer.getInstance()
					.getsearchlookstateslist().get(i).getId() == id) {
				Baomu51ApplicationCustomer.getInstance()
						.getsearchlookstateslist().get(i).setLook(true);

			}
		}

		Intent intent = new Intent(SearchBianHaoList.this, AuntDetailActivity.class);
		intent.putExtra("SearchBianHaoList", "SearchBianHaoList");
		try {
			// If serialization fails, the employer extra is left out but the detail screen still
			// starts.
			intent.putExtra("employer",
					SingletonHolder.OBJECT_MAPPER.writeValueAsString(employer));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(intent);

	}
}
