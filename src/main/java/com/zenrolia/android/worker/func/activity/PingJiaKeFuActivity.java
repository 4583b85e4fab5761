/*
 * Shows a pull-to-refresh list of the signed-in customer's customer-service ratings, loaded from a
 * paged web service ten rows at a time. onResume and onRefresh start from page 0, and onLoadMore
 * asks for the next page. load_my_compact fetches a page on a worker thread and posts the result
 * back to the main thread, where update_adapter appends it to the shared list. A non-empty result
 * then sends message 3, which starts load_my_count, and that fetch sends message 4 to show the
 * total. Tapping a row marks the matching look-state entry as seen and opens the detail screen
 * with the row as JSON.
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
import com.zenrolia.android.worker.func.adapter.PingJiaKeFuList_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.LookState;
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
 * 评价客服列表Fragment
 *
 */
public class PingJiaKeFuActivity extends BaseFragment implements XListView.IXListViewListener,HttpResponseListener,View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View view;
	private Session session;
	private XListView kefu_listview;
	private Handler handler_aunt_info, handler;
	/**
	 * Total number of ratings reported by the server; written by the count thread and read when
	 * message 4 is handled.
	 */
	private int int_count;
	private PingJiaKeFuActivity pingjiakefuactivity;
	private TextView tv_pls;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private RelativeLayout all_title;
	private QueryCondition my_appint_queryCondition;
	/**
	 * Backing list shared with the adapter; it is cleared when page 0 arrives and grows by one
	 * page per successful load.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
	/**
	 * Last page result accepted on the main thread; the empty-hint handler (message 2) and the
	 * list-visible handler (message 3) read its page count.
	 */
	private QueryResult<Map<String, Object>> result2; // 评价客服列表查询结果集合
	private PingJiaKeFuList_Adapter app_adapter;
	/**
	 * Highest page index already requested by load-more; it keeps a repeated pull-up from fetching
	 * the same page twice.
	 */
	private int compact_currentPage = 0; // 初始化当前页
	private boolean loading_compact = true;// 列表初始化下载标志
	/**
	 * True until the first response is handled, so the progress dialog only appears on the first
	 * load.
	 */
	private boolean load = true;// 关闭加载对话框
	/**
	 * Set to my_compact in the constructor and not changed afterwards, so the refresh and
	 * load-more checks against it pass.
	 */
	private int refulsh_more_num;// 判断是否为下拉或者上啦
	private final int my_compact = 1;// 1评价客服显示列表

	public PingJiaKeFuActivity() {
		refulsh_more_num = my_compact;
		// Message codes: 2 shows the empty hint and turns off both pull gestures, 3 hides the hint
		// and starts the total-count load, and 4 writes int_count into the header text.
		handler_aunt_info = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					// The server answered with no pages, so the list is empty.
					if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
						// 如果Result为空现实提示图片
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						kefu_listview.setPullRefreshEnable(false);// 禁止listview的下拉刷新
						kefu_listview.setPullLoadEnable(false);// 禁止listview的上拉加载
						Log.e("case2", "case2");
					}
					break;
				case 3:
					if (result2 != null && result2.getPageInfo().getPageCount() > 0) {
						img_zwsu.setVisibility(View.GONE);
						tv_zwsu.setVisibility(View.GONE);
						kefu_listview.setPullRefreshEnable(true);
					}
					// The count is loaded only after list data has arrived, so the total is
					// fetched once per non-empty page.
					load_my_count();
					System.out.println("case 3:==============>");
					break;
				case 4:
					System.out.println("case:4===========>");
					tv_pls.setText("共" + int_count + "条评价客服");
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		view = inflater.inflate(R.layout.fragment_pingjiakefulist, null);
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
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		System.out.println("onCreate==2=>");
		pingjiakefuactivity=this;
		// The handler is made in onCreate, so runInMainThread and the error path post to the
		// thread that ran onCreate.
		handler=new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		System.out.println("onCreate==4=>");

	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onCreate==5=>");

	}

	/**
	 * 转载控件
	 */
	private void initUI() {
		all_title = (RelativeLayout) view.findViewById(R.id.all_title);
		// The shared title bar from the layout is hidden in this list.
		all_title.setVisibility(View.GONE);
		img_zwsu = (ImageView) view.findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) view.findViewById(R.id.tv_appint_zwsu);
		tv_pls = (TextView) view.findViewById(R.id.tv_pls);

		kefu_listview = (XListView) view.findViewById(R.id.kefulist_xlistview);
		kefu_listview.setHeaderDividersEnabled(false);// 去掉listview的头部分割线
		kefu_listview.setFooterDividersEnabled(false);// 去掉listview的底部分割线
		// Load-more stays off until a full page of ten proves more rows may exist.
		kefu_listview.setPullLoadEnable(false);
		kefu_listview.setPullRefreshEnable(true);
		kefu_listview.setXListViewListener(this);
		kefu_listview.setOnItemClickListener(this);
		// The adapter holds the same list object that update_adapter appends to.
		app_adapter = new PingJiaKeFuList_Adapter(getActivity(), allappointment_list);
		kefu_listview.setAdapter(app_adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		MobclickAgent.onResume(getActivity());
		// Each resume restarts paging from page 0 with a fresh query condition. The old condition
		// object no longer matches, so any response still in flight for it is dropped.
		compact_currentPage = 0;
		kefu_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a customer id the request cannot be built, so nothing loads.
		if(session!=null && session.getUserCustomer()!=null && session.getUserCustomer().getId()!=null){
			// 初始化装载列表视图
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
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

	/**
	 * 下载评价客服总数,网络读取效率低，开启线程
	 */
	private synchronized void load_my_count() {
		Runnable my_compactRunable = new Runnable() {
			public void run() {
				try {
					// Same endpoint and parameters as the list request; only the page info's total
					// count is used from the response.
					RespProtocol respProtocol = JsonLoader.getLoader("http://api.example/wcfyonghu/appdatacustomer.svc/i_g_wodepingjiakefurenyuanjilu",
							mkSearchEmployerQueryStringMap(my_compact), pingjiakefuactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=====respProtocol.getStatus()========>" + (respProtocol == null ? null : respProtocol.getStatus()));
					if (respProtocol != null && respProtocol.getStatus() == 0) {
						System.out.println("成功========》");

						// A successful response runs this on the worker thread, so the value
						// reaches the UI through message 4.
						int_count = respProtocol.getDataResult().getPageInfo().getTotalCount();
						System.out.println("int_count=======??====?" + int_count);
						handler_aunt_info.sendEmptyMessage(4);
					} else {
						System.out.println("失败========》");
					}
				} catch (IOException e) {
				}
			}
		};
		new Thread(my_compactRunable).start();
	}

	/**
	 * 下载评价客服列表数据,网络读取效率低，开启线程
	 */
	private synchronized void load_my_compact() {
		// The empty hint is hidden while loading; message 2 shows it again if the result is empty.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(getActivity());
		}
		// The condition in effect at request time is captured here. Each callback compares it with
		// the current field and drops the result if a refresh or resume has replaced it.
		final QueryCondition queryCondition = my_appint_queryCondition;
		Runnable my_compactRunable = new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader("http://api.example/wcfyonghu/appdatacustomer.svc/i_g_wodepingjiakefurenyuanjilu", mkSearchEmployerQueryStringMap(my_compact),
					pingjiakefuactivity).transform(QueryResultTransformer.getInstance());
					// A null result, a null data list and an empty data list are all treated as no
					// data.
					if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						pingjiakefuactivity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								if (queryCondition != my_appint_queryCondition) {
									return;
								}
								result2 = result;
								// An empty first page means there is nothing at all: stale rows
								// are cleared and the empty hint is shown. An empty later page
								// only means the end was reached.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									loading_compact = true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(2);
									if (allappointment_list.size() > 0 && allappointment_list != null) {
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
									myOnLoad(my_compact);
								} else {
									kefu_listview.setPullLoadEnable(false);
									myOnLoad(my_compact);
								}
							}
						});
						return;
					}
					pingjiakefuactivity.runInMainThread(new Runnable() {
						@Override
						public void run() {
							if (queryCondition != my_appint_queryCondition) {
								return;
							}
							result2 = result;
							// Clearing on page 0 here, before update_adapter appends, keeps a
							// refresh from doubling the rows.
							loading_compact = false;
							List<Map<String, Object>> datalist = result.getDataInfo();
							if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0 && allappointment_list.size() > 0
									&& allappointment_list != null) {
								allappointment_list.clear();
							}
							load = false;
							ProcessListDialogUtils.closeProgressDilog();
							handler_aunt_info.sendEmptyMessage(3);
							update_adapter(my_compact, datalist);
						}
					});
				} catch (IOException exception) {
					// A network failure closes the dialog and turns off pull-refresh; onResume and
					// onRefresh still reload.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(getActivity());
							ProcessListDialogUtils.closeProgressDilog();
							kefu_listview.setPullRefreshEnable(false);
						}
					});
				}
			}
		};
		new Thread(my_compactRunable).start();
	}

	/**
	 * 评价客服列表数据查询字段构建
	 *
	 * @param num
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int num) {
		// The request data is currentPage, pageSize 10 and the customer id. pageSize must match
		// the size-10 check in update_adapter.
		Map<String, Object> contentMap = new HashMap<String, Object>();
		if (num == my_compact) {
			// A page index that Util.isEmpty rejects is sent as 0.
			if (Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				contentMap.put("currentPage", 0);
				contentMap.put("pageSize", 10);
			} else {
				contentMap.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
				contentMap.put("pageSize", 10);
			}
			// session must hold a customer with an id; onResume and onRefresh check this before
			// loading.
			contentMap.put("id",session.getUserCustomer().getId());
		}
		return mkQueryStringMap(contentMap);
	}

	/**
	 * 构建请求参数。
	 *
	 * @param contentMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> contentMap) {
		// Fixed protocol fields come with a fresh random request id and the current time in
		// milliseconds, so every call gets a unique id.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (contentMap != null) {
			String data = null;
			try {
				// The content map is sent as one JSON string; if encoding fails, data stays null
				// and the request is still returned.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(contentMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}


	/**
	 * 实际刷新页面嵌套
	 *
	 */
	private void update_adapter(int num, List<Map<String, Object>> adapter_all_datas) {
		// adapter_all_datas结果集中一页数据有10条，
		if (num == my_compact) {

			// The data list arrives non-empty from load_my_compact, so the else branch is only a
			// guard.
			if (adapter_all_datas != null && adapter_all_datas.size() > 0) {
				// 无论下拉还是上拉都是将结果集装入到allappointment_list中
				allappointment_list.addAll(adapter_all_datas);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					// On page 0 the adapter is also given the list again and the pull-down spinner
					// is stopped.
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				// A short page means the last page: for example 7 rows turn load-more off and the
				// page index stays put. Exactly 10 rows turn it on and advance the index for the
				// next pull-up.
				if (adapter_all_datas.size() < 10) {// 加载完成
					kefu_listview.setPullLoadEnable(false);
				} else {
					kefu_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				kefu_listview.setPullLoadEnable(false);// 禁止 listview的上拉加载
				myOnLoad(my_compact);
			}
		}
	}

	/**
	 * 处理下拉和加载完成
	 *
	 * @param num
	 */
	private void myOnLoad(int num) {
		if (num == my_compact) {
			// Both spinners stop, since either gesture may have started the load, and the header
			// shows the current time as the last refresh.
			kefu_listview.stopRefresh();
			kefu_listview.stopLoadMore();
			String currentTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			kefu_listview.setRefreshTime(currentTime);
		}
	}

	@Override
	public void onRefresh() {
		if (refulsh_more_num == my_compact) {
			// Without a signed-in customer the spinner is only stopped.
			if (session == null || session.getUserCustomer() == null || session.getUserCustomer().getId() == null) {
				myOnLoad(my_compact);
				return;
			}
			// The new condition object resets paging and also invalidates callbacks from any
			// earlier request.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			kefu_listview.setPullLoadEnable(false);// 禁止listview的上拉加载
			load_my_compact();
		}
	}

	@Override
	public void onLoadMore() {
		if (refulsh_more_num == my_compact) {
			// 第二三四页,是否大于最大页
			if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
		}
	}

	/**
	 *
	 * 该方法根据UI线程的handler调用该方法，确保其在UI线程被调用.
	 *
	 * @param runnable
	 */
	public void runInMainThread(Runnable runnable) {
		// Posting through the handler made in onCreate runs the work on that thread.
		handler.post(runnable);
	}

	/**
	 * 显示网络错误信息.
	 */
	public void showNetworkErrorToast() {
		// A centred toast with a custom text view; like the error path in load_my_compact, it also
		// closes the dialog and turns off pull-refresh.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(getActivity(), getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getActivity().getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(getActivity().getResources().getColor(R.color.app_dark_background));
				toast.setView(textView);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				kefu_listview.setPullRefreshEnable(false);
			}
		});
	}

	/**
	 * 服务端异常处理
	 */
	@Override
	public void onStatus(int statusCode, String statusReason) {

	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * 条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		System.out.println("onitemclick========position==>" + position);
		// The list's position 0 is the pull-to-refresh header, so data rows start at 1.
		Map<String, Object> my_appoin_map = allappointment_list.get(position - 1);
		// The ID value is read as a Double, as JSON numbers in these maps are stored, then cut to
		// int to match look-state ids.
		int iID = (int) ((double) ((Double) my_appoin_map.get("ID")));
		System.out.println("iID========>" + iID);
		// Every application-wide look-state entry with this id is marked as viewed; there can be
		// none, one or several.
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
			if (Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId() == iID) {
				Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
			}
		}

		Intent intent = new Intent(getActivity(), PingJiaKeFu_Item_Activity.class);
		try {
			// The whole row is passed as JSON under "employer". If encoding fails, the screen
			// still opens without that extra.
			intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(my_appoin_map));
		} catch (IOException exception) {
			Log.e("zenrolia", exception.getMessage(), exception);
		}
		startActivity(intent);
	}

}
