/*
 * Shows the logged-in customer's evaluation records as a paged, pull-to-refresh list. Each time
 * the fragment resumes with a customer id in the session, it resets to page 0 and calls
 * load_my_compact, which fetches one page of 10 on a background thread. Results go back to the
 * main thread, are stored in allappointment_list and shown through the adapter. The
 * handler_aunt_info messages switch the empty-state views and trigger a second request,
 * load_my_count, whose total fills the count label. Refresh starts again at page 0; load-more
 * fetches only after a full page has advanced the page index. Tapping a row marks the matching
 * app-wide entry as looked and opens a detail screen with the row serialized to JSON.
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
import com.zenrolia.android.worker.func.adapter.PingJiaAyiList_Adapter;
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

public class PingJiaayiActivity extends BaseFragment implements XListView.IXListViewListener, HttpResponseListener, View.OnClickListener, AdapterView.OnItemClickListener{

	private PingJiaayiActivity pingjiaayiactivity;
	private View view;
	private RelativeLayout all_title;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private PingJiaAyiList_Adapter app_adapter;
	/**
	 * Rows collected across pages: replaced when a non-empty page 0 arrives, appended for later
	 * pages.
	 */
	private List<Map<String, Object>> allappointment_list=new ArrayList<Map<String,Object>>();
	private QueryCondition my_appint_queryCondition;
	/**
	 * Page index of the last load-more request; onLoadMore fetches only when the query condition's
	 * page index is greater than this.
	 */
	private int compact_currentPage=0;
	private boolean loading_compact=true;
	private Handler handler;
	private XListView ay_listview;
	private Session session;
	/**
	 * Only list kind this fragment handles; refulsh_more_num equals it, so onRefresh and
	 * onLoadMore always go ahead.
	 */
	private final int my_compact = 1;
	private int refulsh_more_num=my_compact;
	/**
	 * True until the first response is handled, so the progress dialog is shown only for the first
	 * load.
	 */
	private boolean load=true;
	/**
	 * Written by the count thread and read by message 4 on the main thread.
	 */
	private int int_count;
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * fragment. 2 means page 0 came back empty: show the empty views and disable both pulls. 3
	 * means data arrived: hide them, re-enable refresh and request the total count. 4 updates the
	 * count label.
	 */
	private Handler handler_aunt_info=new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2://数据加载完，没有数据 
				if (result2==null||result2.getPageInfo().getPageCount()==0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					ay_listview.setPullRefreshEnable(false);
					ay_listview.setPullLoadEnable(false);
					Log.e("case2","case2");
				}
				break;
			case 3:
				if (null!=result2&&result2.getPageInfo().getPageCount()>0) {
					img_zwsu.setVisibility(View.GONE);
					tv_zwsu.setVisibility(View.GONE);
					ay_listview.setPullRefreshEnable(true);
				}
				// Runs on every successful page, so the count is fetched again after each refresh
				// or load-more.
				load_my_count();
				break;
			case 4:
				System.out.println("case:4=====评价阿姨======>");
				tv_pls.setText("共"+int_count+"条评价阿姨");
				break;
			default:
				break;
			}
		}
	};
	private TextView tv_pls;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_pingjiakefulist, null);
		initUI();
		System.out.println("onCreateView==3=>");
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("onAttach==1=>");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	System.out.println("onCreate==2=>");
    // Self reference used as the response listener inside the anonymous Runnables below.
    pingjiaayiactivity=this;
	// Created in onCreate, which runs before onCreateView and onResume, so runInMainThread and the
	// error path can post to it.
	handler = new Handler();
    session=Baomu51ApplicationCustomer.getInstance().getSession();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onCreate==4=>");

	}
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onCreate==5=>");
	}
	
	private void initUI() {
		all_title=(RelativeLayout) view.findViewById(R.id.all_title);
		all_title.setVisibility(View.GONE);
		
		img_zwsu=(ImageView) view.findViewById(R.id.img_appint_zwsu);
		tv_zwsu=(TextView) view.findViewById(R.id.tv_appint_zwsu);
		tv_pls=(TextView) view.findViewById(R.id.tv_pls);
	
		//	适配器
		ay_listview = (XListView) view.findViewById(R.id.kefulist_xlistview);
		
		ay_listview.setHeaderDividersEnabled(false);
		ay_listview.setFooterDividersEnabled(false);
		
		// Load-more stays off until update_adapter receives a full page.
		ay_listview.setPullLoadEnable(false);
		ay_listview.setPullRefreshEnable(true);
		ay_listview.setXListViewListener(this);
		ay_listview.setOnItemClickListener(this);
		app_adapter = new PingJiaAyiList_Adapter(getActivity(), allappointment_list);
		ay_listview.setAdapter(app_adapter);
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		//MobClick需要加该配置
		MobclickAgent.onResume(getActivity());
		// Each resume discards the paging state and reloads page 0. The load is skipped without a
		// customer id, because mkSearchEmployerQueryStringMap reads that id.
		this.compact_currentPage = 0;
		ay_listview.setPullLoadEnable(false);
		this.session=Baomu51ApplicationCustomer.getInstance().getSession();
		if (null!=session&&null!=session.getUserCustomer()&&null!=session.getUserCustomer().getId()) {
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		loading_compact=true;
		load_my_compact();
		}
	}
	@Override
	public void onPause() {
		System.out.println("onPause==6=>");
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("onPause==7=>");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("onPause==8=>");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onPause==9=>");
	}
	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("onPause==10=>");
	}
	@Override
	public void onStatus(final int status, final String message) {		
	}
	/*
	 * 加载总的匹配记录总条数
	 */
	private synchronized void load_my_count(){
		// Sends the same endpoint and parameters as the page load but reads only totalCount. A
		// non-zero status or an IOException leaves the label unchanged.
		Runnable rfail_count=new Runnable() {
			@Override 
			public void run() {
				RespProtocol respProtocol = null;
				try {
					respProtocol = JsonLoader.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_wodeayipingjia", mkSearchEmployerQueryStringMap(my_compact), pingjiaayiactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=====respProtocol.getStatus()====评价阿姨====>"+(null==respProtocol?null:respProtocol.getStatus()));
					if (null==respProtocol||respProtocol.getStatus()!=0) {
						System.out.println("失败====评价阿姨====》");
					}
					else {
						System.out.println("成功=====评价阿姨===》");
						int_count=respProtocol.getDataResult().getPageInfo().getTotalCount();
						System.out.println("int_count=====评价阿姨==??====?"+int_count);
						handler_aunt_info.sendEmptyMessage(4);
					}
				} catch (IOException e) {	
				}
			}
		};
		new Thread(rfail_count).start();
	}
	
	private QueryResult<Map<String, Object>> result2;
	/**
	 * Hides the empty views while loading. The background thread returns results through the main
	 * thread. A non-empty result is stored, clears old rows on page 0 and is appended. An empty or
	 * null result on page 0 clears the list and shows the empty state; on a later page it only
	 * disables load-more. An IOException shows a network toast and disables pull-to-refresh.
	 */
	private synchronized void load_my_compact() {
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(getActivity());	
		}
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_wodeayipingjia", mkSearchEmployerQueryStringMap(my_compact), pingjiaayiactivity).transform(QueryResultTransformer.getInstance());
					if (null!=result&&null!=result.getDataInfo()&&!result.getDataInfo().isEmpty()) {
						runInMainThread(new Runnable() {
							public void run() {
								result2 = result;
								loading_compact=false;
								List<Map<String, Object>> list = result.getDataInfo();
								// Clearing only at page 0 lets a refresh replace the list, while
								// later pages append to it.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0 && allappointment_list.size()>0 &&null!= allappointment_list) {
									allappointment_list.clear();
								}
								load=false;
								ProcessListDialogUtils.closeProgressDilog();
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(my_compact, list);
							}
						});
					}
					else {
						runInMainThread(new Runnable() {
							public void run() {
								result2 = result;
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0 ) {
									load=false;
									loading_compact=true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(2);
									if (allappointment_list.size()>0 &&null!= allappointment_list) {
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
									// Stops the refresh and load-more indicators even when there
									// is nothing to show.
									myOnLoad(my_compact);
                                 } else {
									ay_listview.setPullLoadEnable(false);
									myOnLoad(my_compact);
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
							ay_listview.setPullRefreshEnable(false);
						}
					});
				}
			}
		}).start();
	}
	/**
	 * currentPage comes from the query condition's page index, or 0 when Util.isEmpty reports it
	 * empty. pageSize is 10, matching the full-page test in update_adapter. Other flag values
	 * produce an envelope with an empty parameter map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int flag) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		if (flag == my_compact) {
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				paramMap.put("currentPage",my_appint_queryCondition.getPageInfo().getPageIndex());
				paramMap.put("pageSize", 10);
			} else {
				paramMap.put("currentPage",0);
				paramMap.put("pageSize", 10);
				}
			paramMap.put("id", session.getUserCustomer().getId());
			paramMap.put("dingdanbianhao", 0);
			paramMap.put("zhuangtai", "");
		}
		return mkQueryStringMap(paramMap);
	}
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the parameters as JSON in a request envelope with fixed fields, a random request
		// id and the current time in milliseconds. If serialization throws, the error is logged
		// and the data is set to null.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (null != dataMap) {
			String dataJson = null;
			try {
				dataJson = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("hkapp", "query string data encode error", e);
			}

			reqProtocol.setData(dataJson);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * Appends a page and decides whether more pages exist. Example: 10 rows enable load-more and
	 * call nextPage(); 7 rows mean the last page, so load-more is turned off. Page 0 also passes
	 * the full list to the adapter's update.
	 */
	private void update_adapter(int flag,List<Map<String, Object>> list){
		if (flag==my_compact) {
			if (list != null && list.size() > 0) {
				allappointment_list.addAll(list);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
					app_adapter.notifyDataSetChanged();
					myOnLoad(my_compact);
				}
				if (list.size()<10) {
					ay_listview.setPullLoadEnable(false);
				}else 
				{
					ay_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				ay_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
		}
	}
	/**
	 * Stops both list indicators and labels the refresh with the current time of day.
	 */
	private void myOnLoad(int flag) {
		if (flag==my_compact) {
			ay_listview.stopRefresh();
			ay_listview.stopLoadMore();
			String t1=DateUtils.formatDateTime(getActivity()
					,System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			ay_listview.setRefreshTime(t1);
		}
	}
	@Override
	public void onRefresh() {
		if (refulsh_more_num==my_compact) {
		// A fresh default condition resets the page index; compact_currentPage is reset too so
		// load-more works again.
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		this.compact_currentPage=0;
		ay_listview.setPullLoadEnable(false);
		load_my_compact();
		}
	}
	@Override
	public void onLoadMore() {
		if (refulsh_more_num==my_compact) {
			// Prevents asking for the same page twice. Without an advanced index, only the
			// load-more indicator is stopped.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
				this.compact_currentPage=my_appint_queryCondition.getPageInfo().getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
		}
	}
	@Override
	public void onClick(View arg0) {
		
	}

	/**
	 * Posts the runnable to the main thread handler.
	 */
	public void runInMainThread(Runnable runnable) {
		// Posts to the handler created in onCreate; callers on worker threads use it to touch
		// views.
		handler.post(runnable);
	}
	public void showNetworkErrorToast() {
		// Shows a centered toast with a custom text view, then closes the progress dialog and
		// disables pull-to-refresh.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(pingjiaayiactivity.getActivity(), getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView errorView = new TextView(getActivity().getApplicationContext());
				errorView.setText(getString(R.string.app_net_error));
				errorView.setTextColor(getActivity().getResources().getColor(R.color.app_dark_background));
				toast.setView(errorView);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				ay_listview.setPullRefreshEnable(false);
			}
		});
	}
//	适配器 跳转
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("onitemclick========position==>"+position);
		// List positions are one ahead of allappointment_list indexes, so one is subtracted.
		final Map<String, Object> map = allappointment_list.get(position-1);
		// The row's ID is held as a Double and truncated to int; for example 42.0 becomes 42.
		final int iID = (int) ((double) (Double) map.get("ID"));
		System.out.println("iID========>"+iID);
		// Every entry in the app-wide list with this id is marked as looked, not just the first.
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
				if (Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId()==iID) {
					Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook( true);
				}
		}
		Intent intent = new Intent(getActivity(), PingJiaAyi_Item_Activity.class);
		try {
			// The row goes to the detail screen as JSON under "employer". If serialization fails,
			// the screen still starts, without the extra.
			intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(map));
		} catch (IOException e) {
			Log.e("hkapp", e.getMessage(), e);
		}
		startActivity(intent);
	}
}
