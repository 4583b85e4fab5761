/*
 * Shows a paged ranking list fetched from a remote service, with a drop-down popup in the title
 * for choosing the ranking category. Each load runs on a worker thread: the request is built from
 * queryCondition's page index and the chosen ordertype, the response is turned into a QueryResult,
 * and the results are posted back to the main thread to fill order_list through the adapter. After
 * each load, handler_aunt_info switches between the empty and non-empty screen states.
 * currentPage, isLoading and load coordinate pull-to-refresh, load-more and the progress dialog.
 * onResume and a category change both reset paging and reload from the first page.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.PaiHangBang_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//用新的接口访问，排行榜
public class PaiHangBang_Activity extends Activity implements
		XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Set in onCreate and used as the Context and listener in several places; onDestroy clears it
	 * only while it still points at this instance.
	 */
	public static PaiHangBang_Activity paihangbang_activity;
	private XListView OrderListView;// 下拉刷新listview
	private QueryCondition queryCondition;// 页码控制
	/**
	 * True until the first response of a load cycle arrives, so the blocking progress dialog is
	 * shown on the first and category-change loads but not on later refreshes or page loads.
	 */
	private boolean load = true;
	private PaiHangBang_ListViewAdapter paihangbang_adapter;
	/**
	 * Holds the text of the popup button last tapped; while null, the request falls back to
	 * category code "1".
	 */
	private String ordertype;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ImageView img_zwsu;// 暂无搜索图片
	private TextView tv_zwsu;
	private Button btn_zwsu;
	/**
	 * Backing list shared with the adapter; it is only changed on the main thread, from posted
	 * runnables or click and lifecycle callbacks.
	 */
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
	private PopupWindow popupwindow;
	private Button btn_zonghepaihangbang;// 综合排行榜
	private Button btn_zhujiabaomu;// 住家保姆
	private Button btn_buzhujiabaomu;// 不住家保姆
	private Button btn_yuesao;// 月嫂
	private Button btn_yueesao;// 育儿嫂
	private Button btn_xiaoshigong;// 小时工
	private ImageView title_imgsanjiao;
	/**
	 * Set while a worker-thread request is in flight so onRefresh can skip starting a second
	 * overlapping request.
	 */
	private boolean isLoading = false;
	private boolean hasMore = true;
	private Session session;
	private Handler handler;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Written by the worker thread and read by the posted runnables and by handler_aunt_info to
	 * decide between the empty and non-empty states.
	 */
	private QueryResult<Map<String, Object>> result;
	private Baomu51ApplicationCustomer applicationCustomer;
	private Map<String, Object> item;
	/**
	 * Page index last requested through load-more; onLoadMore compares it with the query's page
	 * index to avoid requesting the same page twice.
	 */
	private int currentPage = 0;
	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paihangbang);
		// Registers with the application object so all registered activities can be closed
		// together.
		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();// ===全局类
		applicationCustomer.addActivity(this);// ===用于退出所有类
		PushAgent.getInstance(this).onAppStart();// =======友盟消息推送
		paihangbang_activity = this;
		// Created on the main thread, so runnables posted through runInMainThread run on the UI
		// thread; it must exist before any load starts.
		handler = new Handler();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		all_tab_title_back_layout.setOnClickListener(paihangbang_activity);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.paihangbang_all));
		title_imgsanjiao = (ImageView) findViewById(R.id.title_imgsanjiao);
		title_imgsanjiao.setVisibility(View.VISIBLE);
		title_text.setOnClickListener(this);
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		btn_zwsu = (Button) findViewById(R.id.btn_zwsu);
		OrderListView = (XListView) findViewById(R.id.order_activity_listview);
		OrderListView.setOnItemClickListener(this);
		OrderListView.setHeaderDividersEnabled(false);
		OrderListView.setFooterDividersEnabled(false);
		// Load-more stays off until a full page of 10 rows has arrived; updateListView turns it
		// on.
		OrderListView.setPullLoadEnable(false);
		OrderListView.setPullRefreshEnable(true);
		OrderListView.setXListViewListener(this);// 下拉刷新监听
		// The adapter gets handler_aunt_info so it can post what code 4 to trigger
		// notifyDataSetChanged.
		paihangbang_adapter = new PaiHangBang_ListViewAdapter(
				paihangbang_activity, order_list, handler_aunt_info);
		OrderListView.setAdapter(paihangbang_adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			paihangbang_activity.finish();
			break;

		case R.id.title_text:
			// The title toggles the popup: a second tap closes a showing popup, otherwise a fresh
			// popup is built and shown 5 px below the title.
			if (popupwindow != null && popupwindow.isShowing()) {

				popupwindow.dismiss();
				return;
			} else {
				initmPopupWindowView();
				popupwindow.showAsDropDown(v, 0, 5);
			}
			break;
		case R.id.btn_zonghepaihangbang:
			// Each category button uses its own label as ordertype; mkSearchEmployerQueryStringMap
			// later maps that label to a numeric category code.
			ordertype = btn_zonghepaihangbang.getText().toString();
			System.out.println("综合排行榜=====》" + ordertype);
			title_text.setText(ordertype);
			ordertype();
			popupwindow.dismiss();
			break;
		case R.id.btn_zhujiabaomu:
			ordertype = btn_zhujiabaomu.getText().toString();
			System.out.println("住家保姆=====》" + ordertype);
			title_text.setText(ordertype);
			ordertype();
			popupwindow.dismiss();
			break;
		case R.id.btn_buzhujiabaomu:
			ordertype = btn_buzhujiabaomu.getText().toString();
			System.out.println("不住家保姆=====》" + ordertype);
			title_text.setText(ordertype);
			ordertype();
			popupwindow.dismiss();
			break;
		case R.id.btn_yuesao:
			ordertype = btn_yuesao.getText().toString();
			System.out.println("月嫂=====》" + ordertype);
			title_text.setText(ordertype);
			ordertype();
			popupwindow.dismiss();
			break;
		case R.id.btn_yueesao:
			ordertype = btn_yueesao.getText().toString();
			System.out.println("育儿嫂====》" + ordertype);
			title_text.setText(ordertype);
			ordertype();
			popupwindow.dismiss();
			break;
		case R.id.btn_xiaoshigong:
			ordertype = btn_xiaoshigong.getText().toString();
			System.out.println("小时工====》" + ordertype);
			title_text.setText(ordertype);
			ordertype();
			popupwindow.dismiss();
			break;

		}

	}

	// =======切换类型后从第一页重新加载================
	public void ordertype() {
		// Resets every piece of paging state and both lists before loading, so the new category
		// starts at page 0 with the progress dialog.
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		queryCondition.resetPageInfo();
		load = true;
		order_list.clear();
		paihangbang_adapter.clear(order_list);
		LoadOrderList();
	}

	/**
	 * Builds a new popup on every open and rebinds the six button fields, so onClick always reads
	 * labels from the popup currently on screen.
	 */
	public void initmPopupWindowView() {
		// 获取自定义布局文件的视图
		View customView = getLayoutInflater().inflate(
				R.layout.paihangbang_popupwindow_show, null, false);
		// 创建PopupWindow实例,宽度铺满,高度自适应
		popupwindow = new PopupWindow(customView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside-touchable plus focusable with a background drawable lets a tap outside the popup
		// dismiss it.
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);// ===设置窗口透明
		// 设置弹出窗体的背景
		popupwindow.setBackgroundDrawable(dw);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the popup content dismisses it and drops the reference, so the next
				// title tap builds a new one.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});

		btn_zonghepaihangbang = (Button) customView
				.findViewById(R.id.btn_zonghepaihangbang);
		btn_zhujiabaomu = (Button) customView.findViewById(R.id.btn_zhujiabaomu);
		btn_buzhujiabaomu = (Button) customView
				.findViewById(R.id.btn_buzhujiabaomu);
		btn_yuesao = (Button) customView.findViewById(R.id.btn_yuesao);
		btn_yueesao = (Button) customView.findViewById(R.id.btn_yueesao);
		btn_xiaoshigong = (Button) customView.findViewById(R.id.btn_xiaoshigong);
		btn_zonghepaihangbang.setOnClickListener(this);
		btn_zhujiabaomu.setOnClickListener(this);
		btn_buzhujiabaomu.setOnClickListener(this);
		btn_yuesao.setOnClickListener(this);
		btn_yueesao.setOnClickListener(this);
		btn_xiaoshigong.setOnClickListener(this);
	}

	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Codes: 2 is an empty first page, 3 is sent after every load attempt, and 4 comes
			// from the adapter to refresh the rows.
			switch (msg.what) {
			case 2: // 返回值0个
				// For the two types that match, a button linking to the matching booking screen is
				// shown first; in every case the empty image and text are then shown and both pull
				// gestures are turned off.
				if (result == null || result.getPageInfo().getPageCount() == 0) {
					if (ordertype != null && ordertype.equals("护工")) {
						System.out.println("护工======去下单======》");
						btn_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(
										PaiHangBang_Activity.this,
										Appointment_YuYue_HuGongActivity.class);
								startActivity(intent);
							}
						});
					} else if (ordertype != null && ordertype.equals("临时小时工")) {
						System.out.println("临时小时工=======去下单=====》");
						btn_zwsu.setVisibility(View.VISIBLE);

						btn_zwsu.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(
										PaiHangBang_Activity.this,
										Appointment_Hour_WorkerActivity.class);
								startActivity(intent);
							}
						});
					} else if (ordertype != null && ordertype.equals("全部")) {
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setVisibility(View.INVISIBLE);
					} else if (ordertype != null && ordertype.equals("保姆发工资")) {
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setVisibility(View.INVISIBLE);
					}
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					OrderListView.setPullRefreshEnable(false);
					OrderListView.setPullLoadEnable(false);
				}
				break;
			case 3: // 第一页有值,下拉刷新返回值
				// Re-enables pull-to-refresh and hides the empty-state views once the last result
				// reports at least one page.
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					OrderListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					btn_zwsu.setVisibility(View.INVISIBLE);
				}
				break;

			case 4:
				paihangbang_adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// ===========刷新（回到页面时，列表自动刷新）===============
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		MobclickAgent.onResume(this);
		queryCondition = QueryCondition.makeDefaultQueryCondition();// 初始化查找条件自动恢复到第一页
		queryCondition.resetPageInfo();
		load = true;
		order_list.clear();
		paihangbang_adapter.clear(order_list);
		LoadOrderList();
		System.out.println("onresume=========paihangbang_activity====>");

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (paihangbang_activity == this) {
			paihangbang_activity = null;
		}
	}

	@Override
	public void onRefresh() {
		// If a request is still running, only the refresh indicator is stopped and no second
		// request is started.
		if (isLoading) {
			OrderListView.stopRefresh();
			return;
		}
		// Resets to page 0 but keeps order_list; the success path clears it just before the new
		// first page is added.
		queryCondition.resetPageInfo();
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		LoadOrderList();
	}

	@Override
	public void onLoadMore() {
		// Example: after a full first page, updateListView advances the page index, so currentPage
		// 0 is less than it and page 1 is requested; a second pull before the next full page
		// arrives only stops the indicators.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadOrderList();
		} else {
			myOnLoad();
		}
	}

	/**
	 * Only starting the worker thread is synchronized; the thread's results reach the UI through
	 * handler posts.
	 */
	private synchronized void LoadOrderList() {
		if (load) {
			ProcessListDialogUtils.showProcessDialog(paihangbang_activity);
		}
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					result = JsonLoader
							.getLoader(
									"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_paihangbang",
									mkSearchEmployerQueryStringMap(),
									PaiHangBang_Activity.this).transform(
									QueryResultTransformer.getInstance());

					// A non-empty page replaces the list when it is page 0 and is appended to it
					// otherwise, always on the main thread.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						
						System.out.println("LoadOrderList===填充列表=====>");
						hasMore = true;

						PaiHangBang_Activity.this.runInMainThread(new Runnable() {

							@Override
							public void run() {
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (order_list.size() > 0
											&& order_list != null) {
										order_list.clear();
									}
								}

								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(result);
							}
						});

					} else {
						hasMore = false;
						PaiHangBang_Activity.this.runInMainThread(new Runnable() {

							@Override
							public void run() {

								// An empty response only changes the screen on page 0, where it
								// clears the rows and triggers the empty state with code 2.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									handler_aunt_info.sendEmptyMessage(2);
									if (order_list.size() > 0
											&& order_list != null) {
										order_list.clear();
									}
									paihangbang_adapter.notifyDataSetChanged();
								
									ProcessListDialogUtils
											.closeProgressDilog();
								}
							}
						});
					}

				} catch (IOException e) {

					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);

					// On a network failure both pull gestures are turned off and the dialog is
					// closed; code 3 in the finally block can turn refresh back on if result still
					// reports pages.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(PaiHangBang_Activity.this);
							ProcessListDialogUtils.closeProgressDilog();
							OrderListView.setPullRefreshEnable(false);
							OrderListView.setPullLoadEnable(false);
						}
					});
				} finally {
					// Runs after success or failure, so isLoading never stays set and code 3
					// always follows a load.
					isLoading = false;
					PaiHangBang_Activity.this.handler_aunt_info
							.sendEmptyMessage(3);
				}
			}
		}).start();

	}

	private void updateListView(QueryResult<Map<String, Object>> result) {

		// Rows are appended first; on page 0 the list was already cleared, so this fills it from
		// empty.
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			order_list.addAll(result.getDataInfo());

				if (result.getDataInfo() != null
						&& result.getDataInfo().size() > 0) {
					if (queryCondition.getPageInfo().getPageIndex() == 0) {// 如果是第一页
						paihangbang_adapter.notifyDataSetChanged();
						paihangbang_adapter.update(order_list);
						myOnLoad();
					} else {
						paihangbang_adapter.notifyDataSetChanged();
					}

					// A page with fewer than 10 rows is treated as the last one; exactly 10 rows
					// turn load-more on and advance the query to the next page, matching the
					// pageSize sent in the request.
					if (result.getDataInfo().size() < 10) {
						OrderListView.setPullLoadEnable(false);
					} else {
						OrderListView.setPullLoadEnable(true);
						queryCondition.getPageInfo().nextPage();
					}
				}

		} else {
			OrderListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}

	/**
	 * Stops both pull indicators and stamps the header with the current time of day.
	 */
	private void myOnLoad() {
		OrderListView.stopRefresh();
		OrderListView.stopLoadMore();
		String refreshTime = DateUtils.formatDateTime(PaiHangBang_Activity.this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		OrderListView.setRefreshTime(refreshTime);
	}

	// 请求报文
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		// Without page info the request asks for page 0, 10 rows per page.
		PageInfo pageInfo = queryCondition.getPageInfo();
		if (pageInfo != null) {

			data.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			data.put("pageSize", 10);

		} else {
			data.put("currentPage", 0);// 默认从第一页开始
			data.put("pageSize", 10);// 默认每页10条

		}
		// Maps the label to the category code, for example "月嫂" gives "4"; any other label or a
		// null one gives "1".
		if (ordertype != null && ordertype.equals("综合排行榜")) {
			data.put("leixing", "1");
			System.out.println("传参====综合排行榜==》" + ordertype);
		} else if (ordertype != null && ordertype.equals("住家保姆")) {
			data.put("leixing", "2");
			System.out.println("传参====住家保姆===》" + ordertype);
		} else if (ordertype != null && ordertype.equals("不住家保姆")) {
			data.put("leixing", "3");
			System.out.println("传参====不住家保姆===》" + ordertype);
		} else if (ordertype != null && ordertype.equals("月嫂")) {
			data.put("leixing", "4");
			System.out.println("传参====月嫂===》" + ordertype);
		} else if (ordertype != null && ordertype.equals("育儿嫂")) {
			data.put("leixing", "5");
			System.out.println("传参====育儿嫂===》" + ordertype);
		} else if (ordertype != null && ordertype.equals("小时工")) {
			data.put("leixing", "6");
			System.out.println("传参====小时工===》" + ordertype);
		} else {
			data.put("leixing", "1");
			System.out.println("else=====综合排行榜=======>");
		}

		return mkQueryStringMap(data);
	}

	/**
	 * Wraps the parameters in a request envelope with fixed protocol fields, a fresh random
	 * request id and the current time in milliseconds.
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
				// The parameter map is sent as a JSON string; if encoding fails, the envelope's
				// data is set to null.
				dataStr = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(dataStr);
		}

		return reqProtocol.toRequestMap();
	}

	/**
	 * Posts to the main thread, so it can be called from a worker thread; the custom TextView
	 * replaces the toast's default view.
	 */
	public void showToastText(final String mess) {
		runInMainThread(new Runnable() {

			public void run() {
				Toast toast = Toast.makeText(paihangbang_activity, mess,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView text = new TextView(getApplicationContext());
				text.setText(mess);
				text.setTextColor(paihangbang_activity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(text);
				toast.show();
			}
		});
	}

	/**
	 * Along with the toast, closes the progress dialog and turns off both pull gestures, like the
	 * IOException path in LoadOrderList.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(paihangbang_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView text = new TextView(getApplicationContext());
				text.setText(getString(R.string.app_net_error));
				text.setTextColor(paihangbang_activity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(text);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				OrderListView.setPullRefreshEnable(false);
				OrderListView.setPullLoadEnable(false);
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String err) {
	
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> p, View v, int position, long id) {
		// The adapter position is one more than the row's index, so position 1 reads order_list
		// index 0.
		Map<String, Object> item = order_list.get(position - 1);
		// 记录已读状态

		int id1 = (int) (double) ((Double) item.get("ID"));
		// ==============赋值给全局类===================
		for (int k = 0; k < Baomu51ApplicationCustomer.getInstance()
				.getsearchlookstateslist().size(); k++) {

			// Marks every matching entry as looked at; if there are duplicates, each one is
			// marked.
			if (Baomu51ApplicationCustomer.getInstance()
					.getsearchlookstateslist().get(k).getId() == id1) {
				Baomu51ApplicationCustomer.getInstance()
						.getsearchlookstateslist().get(k).setLook(true);
			}
		}

		// =========end=================================
		Intent intent = new Intent(PaiHangBang_Activity.paihangbang_activity,
				AuntDetailActivity.class);
		// The extra tells the detail screen which screen opened it, and the row itself is passed
		// as a JSON string under "employer".
		intent.putExtra("paihangbangactivity", "paihangbangactivity");
		try {
			intent.putExtra("employer",
					SingletonHolder.OBJECT_MAPPER.writeValueAsString(item));
		} catch (IOException e) {

			Log.e("zenrolia", e.getMessage(), e);
		}

		startActivity(intent);
	}

}
