/*
 * Shows a paged, pull-to-refresh list of 阿姨 records fetched from a remote query. onResume and
 * onRefresh reset the query condition to page 0 and call load_my_compact, which fetches on a
 * background thread using the request built by mkSearchEmployerQueryStringMap and
 * mkQueryStringMap, then posts the outcome through handler to the main thread. There,
 * update_adapter appends rows to allappointment_list and advances the condition's page index only
 * when a full page arrives. onLoadMore compares that index with compact_currentPage to decide
 * whether another fetch is due, handler_aunt_info toggles the empty placeholder, and onItemClick
 * marks the chosen record as looked and opens its detail screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.JinQi_HaoPingAYi_List_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.BaseFragment;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 锦旗阿姨界面
 * 
 */
public class JinQi_HaoPingAYi_Activity extends BaseFragment implements
		XListView.IXListViewListener, HttpResponseListener, View.OnClickListener, AdapterView.OnItemClickListener{
	private View view;// 视图
	private RelativeLayout all_title;
	private ImageView img_zwsu;// 占位符
	private TextView tv_zwsu;// 占位符提示文字
	private XListView jq_hpay_xlistview;// 自定义的刷新列表
	private JinQi_HaoPingAYi_List_Adapter app_adapter;// 适配器
	/**
	 * Rows gathered across pages; cleared only when a page-0 load is handled, so later pages
	 * append to it.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
	/**
	 * Page index of the last fetch started by onLoadMore; a fetch happens only while it is below
	 * the condition's page index, so each page is asked for once.
	 */
	private int compact_currentPage = 0;
	private boolean loading_compact = true;
	/**
	 * Stays true until a response is handled on the main thread, so the progress dialog appears
	 * only until the first answer; a network failure leaves it true.
	 */
	private boolean load = true;// 首次加载 UI
	private Handler handler;// 异步处理：tell UI thread to do something
	private Session session;
	/**
	 * Written by the worker thread in load_my_compact and read by handler_aunt_info on the main
	 * thread.
	 */
	private QueryResult<Map<String, Object>> result2;// 结果集
	/**
	 * Self reference used inside anonymous Runnables for posting and as the loader's listener.
	 */
	private JinQi_HaoPingAYi_Activity jinQi_HaoPingAYi_Activity;
	private QueryCondition my_appint_queryCondition;
	private final int HAOPINGAYI = 1;
	/**
	 * Only ever holds HAOPINGAYI here, so onRefresh and onLoadMore always take their branch.
	 */
	private int refulsh_more_num = HAOPINGAYI;// 下拉刷新的标志

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jingqi_haopingayi_list,
				null);
		initUI();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jinQi_HaoPingAYi_Activity = this;
		// Created in onCreate, so posted Runnables run on the calling thread's looper; it must
		// exist before onResume calls load_my_compact.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	private void initUI() {
		all_title = (RelativeLayout) view.findViewById(R.id.all_title);
		all_title.setVisibility(View.GONE);
		img_zwsu = (ImageView) view
				.findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) view.findViewById(R.id.tv_appint_zwsu);
		jq_hpay_xlistview = (XListView) view
				.findViewById(R.id.jq_hpay_xlistview);
		jq_hpay_xlistview.setHeaderDividersEnabled(false);// 顶部不显示默认分割线
		jq_hpay_xlistview.setFooterDividersEnabled(false);// 尾部不显示默认分割线
		// Load-more stays off until update_adapter receives a full page of 10 rows.
		jq_hpay_xlistview.setPullLoadEnable(false);
		jq_hpay_xlistview.setPullRefreshEnable(true);
		jq_hpay_xlistview.setXListViewListener(this);
		jq_hpay_xlistview.setOnItemClickListener(this);
		
		app_adapter = new JinQi_HaoPingAYi_List_Adapter(getActivity(), allappointment_list);
		jq_hpay_xlistview.setAdapter(app_adapter);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		MobclickAgent.onResume(getActivity());
		// Each resume restarts at page 0 with a new default condition, so the first response
		// replaces the list contents.
		compact_currentPage = 0;
		jq_hpay_xlistview.setPullLoadEnable(false);
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		loading_compact = true;
		load_my_compact();
	}
	
	
	/**
	 * Message 2 shows the placeholder and disables both pulls when there is no result or the page
	 * count is 0; message 3 hides it and re-enables refresh when the page count is positive;
	 * message 1 does nothing.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				break;

			case 2:
				if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					jq_hpay_xlistview.setPullRefreshEnable(false);
					jq_hpay_xlistview.setPullLoadEnable(false);
				}

				break;
			case 3:
				if (result2 != null && result2.getPageInfo().getPageCount() > 0) {
					img_zwsu.setVisibility(View.GONE);
					tv_zwsu.setVisibility(View.GONE);
					jq_hpay_xlistview.setPullRefreshEnable(true);
				}
				break;
			}
		}
	};
	
	/**
	 * 加载锦旗阿姨列表数据
	 */
	private synchronized void load_my_compact() {
		// The placeholder is hidden while the request runs; message 2 shows it again if the first
		// page comes back empty.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(getActivity());
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking network call on the worker thread; an IOException skips to the
					// catch block, and this fragment is passed as the HttpResponseListener, whose
					// onStatus does nothing.
					result2 = JsonLoader
							.getLoader(
									"http://service.example/wcfyonghu/appdatacustomer.svc/i_g_jinqiyunying",
									mkSearchEmployerQueryStringMap(HAOPINGAYI),
									jinQi_HaoPingAYi_Activity).transform1(
									QueryResultTransformer.getInstance());

					System.out.println("result2=======>" + result2);
					// Final copy so the posted Runnable reads this response even if result2 is
					// replaced by a later load.
					final QueryResult<Map<String, Object>> result = result2;

					if (result2 != null && result2.getDataInfo() != null
							&& !result2.getDataInfo().isEmpty()) {
						jinQi_HaoPingAYi_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								loading_compact = false;
								System.out.println("锦旗阿姨不为空========》");
								List<Map<String, Object>> mydata = result
										.getDataInfo();

								// Page index 0 marks a fresh load, so old rows are dropped before
								// update_adapter appends the new ones.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									if (allappointment_list.size() > 0
											&& allappointment_list != null) {
										allappointment_list.clear();
									}
								}

								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(HAOPINGAYI, mydata);
							}
						});
					} else {
						jinQi_HaoPingAYi_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// An empty later page turns load-more off and stops the footer.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									// First page empty: the dialog closes, message 2 shows the
									// placeholder and old rows are cleared.
									load = false;
									loading_compact = true;// 加载中
									ProcessListDialogUtils
											.closeProgressDilog();

									handler_aunt_info.sendEmptyMessage(2);// 空示警
									System.out.println("锦旗阿姨为空========》");

									if (allappointment_list.size() > 0
											&& allappointment_list != null) {
										allappointment_list.clear();
									}
								} else {
									jq_hpay_xlistview.setPullLoadEnable(false);
									myOnLoad(HAOPINGAYI);
								}
							}
						});
					}
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(getActivity());
							ProcessListDialogUtils.closeProgressDilog();
							jq_hpay_xlistview.setPullRefreshEnable(false);
							// The failed page is asked for again on the next pull.
							compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex() - 1;
							// Stops the refresh and load-more animations and stamps the refresh
							// time.
							myOnLoad(HAOPINGAYI);

						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * All 阿姨Post参数
	 * @param i
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int i) {
		// Collected as objects and serialised to JSON as the request's data field.
		Map<String, Object> data = new HashMap<String, Object>();
		if (i == HAOPINGAYI) {
			// When Util.isEmpty rejects the page index, page 0 is sent; page size is fixed at 10,
			// matching the full-page test in update_adapter.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
					.getPageIndex())) {
				data.put("currentPage", my_appint_queryCondition.getPageInfo()
						.getPageIndex());
				data.put("pageSize", 10);
			} else {
				data.put("currentPage", 0);
				data.put("pageSize", 10);
			}
			 data.put("jiaose", "阿姨");
		}
		return mkQueryStringMap(data);
	}
	
	/**
	 * post参数规定 
	 * @param data
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// Fixed envelope fields plus a fresh UUID and the current time in milliseconds per
		// request; toRequestMap flattens it for the loader.
		ReqProtocol p = new ReqProtocol();
		p.setVersion("1.0");// String类型,接口规范版本,现在固定1.0
		p.setSign("1");
		p.setDataType("json");// String类型, 值为:json或xml
		p.setToken("2");// String类型,登录认证
		p.setClientId("00000000");// String类型,设备标识
		p.setApiKey("1");// String类型,密钥
		p.setReqId(UUID.randomUUID().toString());// String类型,请求的唯一标识
		p.setReqTime(new Date().getTime());// 当前时间,long类型

		if (data != null) {
			String dataJson = null;
			try {
				dataJson = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			p.setData(dataJson);
		}
		return p.toRequestMap();
	}
	
	/**
	 * 更新阿姨列表
	 * @param flushType
	 * @param newData
	 */
	private void update_adapter(int flushType, List<Map<String, Object>> newData) {
		if (flushType == HAOPINGAYI) {
			if (newData != null && newData.size() > 0) {
				allappointment_list.addAll(newData);

				// On the first page the adapter is handed the whole list and the refresh header is
				// stopped; later pages only notify.
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(HAOPINGAYI);
				} else {
					app_adapter.notifyDataSetChanged();
				}

				// A full page means more may follow: with index 0 and 10 rows, load-more is
				// enabled and the index becomes 1; 7 rows end paging and leave the index
				// unchanged.
				if (newData.size() < 10) {
					jq_hpay_xlistview.setPullLoadEnable(false);
				} else {
					jq_hpay_xlistview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				jq_hpay_xlistview.setPullLoadEnable(false);
				myOnLoad(HAOPINGAYI);
			}
		}
	}
	
	/**
	 * 刷新事件
	 * @param flushType
	 */
	private void myOnLoad(int flushType) {
		if (flushType == HAOPINGAYI) {
			jq_hpay_xlistview.stopRefresh();
			jq_hpay_xlistview.stopLoadMore();

			// The getActivity check avoids formatting once the fragment is detached; the time is
			// formatted twice, once for the null test and once for use.
			if (getActivity() != null && DateUtils.formatDateTime(
					jinQi_HaoPingAYi_Activity.getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME) != null) {
				String time = DateUtils
						.formatDateTime(
								jinQi_HaoPingAYi_Activity.getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME);
				jq_hpay_xlistview.setRefreshTime(time);
				System.out.println("time========不为空");
			} else {
				System.out.println("time========为空");
			}
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (refulsh_more_num == HAOPINGAYI) {
			// A new default condition and a zero counter make the fetch start again from page 0.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			jq_hpay_xlistview.setPullLoadEnable(false);
			
			load_my_compact();
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (refulsh_more_num == HAOPINGAYI) {
			// Example: after page 0 returned 10 rows the index is 1, so 0 < 1 sets the counter to
			// 1 and fetches page 1; a second pull before new data finds 1 < 1 false and only stops
			// the footer.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo()
					.getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo()
						.getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(HAOPINGAYI);
			}
		}

	}
	
	/**
	 * Runs r on the looper of handler, the one created in onCreate.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(getActivity(),
						 getString(R.string.app_net_error),
						 Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getActivity()
						.getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(getActivity().getResources().getColor(
						 R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				jq_hpay_xlistview.setPullRefreshEnable(false);

			}
		});

	}
	
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("onitemclick========position==>"+position);
		
		// 列表有头部，位置需减一
		Map<String, Object> maps= allappointment_list.get(position-1); 
		// The row map holds BAOMU_ID as a Double; it is cast and truncated to int, and a missing
		// id throws.
		int iID=(int) ((Double) maps.get("BAOMU_ID")).doubleValue();
		System.out.println("iID========>"+iID);
		
		// Scans the application's whole list and marks every entry with this id as looked, so
		// duplicates are all marked.
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
			if(Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId()==iID){
				Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
				
			}
		}
		
	
		
		Intent aunt_detailIntent = new Intent(getActivity(),OtherAuntDetailActivity.class);// 实例化一个意图
		// The id goes as an int extra, with a fixed string extra naming the caller.
		aunt_detailIntent.putExtra("dizhis", iID);
		aunt_detailIntent.putExtra("otherAuntDetailActivity","otherAuntDetailActivity");
		try {
			// The selected row travels as JSON; if serialisation fails the extra is left out and
			// the detail screen still starts.
			aunt_detailIntent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(maps));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(),e);
		}  //将当前选中的阿姨的对象传递过去
		 startActivity(aunt_detailIntent);  
	}

	/**
	 * Status callbacks from the loader are ignored.
	 */
	@Override
	public void onStatus(int status, String what) {
		
	}

	/**
	 * No click handling is wired here.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
