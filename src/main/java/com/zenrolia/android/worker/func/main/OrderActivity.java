/*
 * Shows the signed-in customer's order list, with pull-to-refresh, paging and two filters: one by
 * type and one by status. onCreate wires the views and starts a background fetch of the type list.
 * onResume, a filter choice or a refresh resets paging and calls LoadOrderList, which fetches one
 * page of ten on a worker thread and posts the outcome back through handler and handler_aunt_info.
 * Paging state is shared between queryCondition's page index, currentPage and order_list, and
 * mkSearchEmployerQueryStringMap turns the page, the user id and the chosen filters into request
 * parameters. A screen-unlock receiver lets onResume skip reloading right after an unlock, and
 * tapping an order opens the payment screen with that order as JSON.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.OrderItemZhiFUActivity;
import com.zenrolia.android.worker.func.activity.PingJiaActivity;
import com.zenrolia.android.worker.func.adapter.OrderTypeShaiXuan_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.OrederListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Order_ProcessListDialogUtils;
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

/**
 * 类实现描述：订单列表
 *
 */
public class OrderActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, XListView.IXListViewListener, HttpResponseListener {

	/**
	 * Application object, used to register this activity and to call exitApp on a double back
	 * press.
	 */
	private Baomu51ApplicationCustomer applicationCustomer;
	/** 标题 **/
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	/** 布局和控件 **/
	private RelativeLayout layout_leixing, layout_zhuangtai;
	private TextView order_leixing, order_zhuangtai;
	private ImageView order_chose_img_one, order_chose_img_two;
	private View search_chonse_down_lin_one, search_chonse_down_lin_two;
	/** pop列表 **/
	private PopupWindow popupwindow;
	private PopupWindow popupwindowstate;
	/** 列表控件item **/
	private Map<String, Object> item;
	/**
	 * Created in onCreate on the main thread. runInMainThread and the worker threads post to it,
	 * so it must exist before any load starts.
	 */
	private Handler handler;
	/**
	 * Static handle to the current instance, set in onCreate and used as the Context for loaders,
	 * adapters, toasts and intents throughout.
	 */
	public static OrderActivity orderacitvity;
	private Session session;
	/** 控件 **/
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private Button btn_zwsu;
	private XListView OrderListView;
	private OrederListViewAdapter order_adapter;
	/** pop筛选 **/
	private ListView ordertypeshaixuan_listview;
	/**
	 * Type list from the type request. It stays null until that request returns data, and the type
	 * filter refuses to open while it is null.
	 */
	private List<Map<String, Object>> resultlist_orderleixing;
	private OrderTypeShaiXuan_ListViewAdapter ordertype_adapter;
	private ImageView title_imgsanjiao;
	/** 传参类型 **/
	private String ordertype;
	private int inttypeid;
	/**
	 * A non-null leixing means a type has been picked; only then is inttypeid sent, otherwise type
	 * 0 is sent.
	 */
	private String leixing;
	/** 传参状态 **/
	private String orderstate;
	/**
	 * initStatemPopupWindowView looks up seven of these in each newly built popup. A clicked
	 * button's label becomes orderstate, and that label is what is sent as the status.
	 */
	private Button btn_qbstate_order, btn_dzf_order, btn_yzf_order,
			btn_dpj_order, btn_ypj_order, btn_yqx_order, btn_ywc_order, btn_zzfwf_order, btn_bmfgz_order, btn_lsxsg_order, btn_hg_order, btn_hytc_order ;
	/** 控制 **/
	private boolean load = true;
	/** 是否已经加载完毕 **/
	private boolean isLoading = false;
	/** 是否已经加载完所有 **/
	private boolean hasMore = true;
	/** 数据 **/
	private QueryCondition queryCondition;
	/**
	 * Latest order page, written by the worker thread in LoadOrderList and read on the main thread
	 * by handler_aunt_info to choose between the empty view and the list.
	 */
	private QueryResult<Map<String, Object>> result;
	/** 加载数据提示 **/
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	// 当前页
	private int currentPage = 0;
	// 退出时间
	long exitTime = 0;

	/**
	 * Loading more starts disabled here and is enabled only when a full page arrives. Orders are
	 * not fetched in onCreate; onResume does that.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		
		orderacitvity = this;
		handler = new Handler();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("订单");
		title_text.setOnClickListener(this);
		layout_leixing = (RelativeLayout) findViewById(R.id.layout_leixing);
		layout_leixing.setOnClickListener(this);
		order_leixing = (TextView) findViewById(R.id.order_leixing);
		layout_zhuangtai = (RelativeLayout) findViewById(R.id.layout_zhuangtai);
		layout_zhuangtai.setOnClickListener(this);
		order_zhuangtai = (TextView) findViewById(R.id.order_zhuangtai);
		search_chonse_down_lin_one = findViewById(R.id.search_chonse_down_lin_one);
		search_chonse_down_lin_two = findViewById(R.id.search_chonse_down_lin_two);
		order_chose_img_one = (ImageView) findViewById(R.id.order_chose_img_one);
		order_chose_img_two = (ImageView) findViewById(R.id.order_chose_img_two);
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		btn_zwsu = (Button) findViewById(R.id.btn_zwsu);
		OrderListView = (XListView) findViewById(R.id.order_activity_listview);
		OrderListView.setOnItemClickListener(this);
		// 解决listview头部分割线
		OrderListView.setHeaderDividersEnabled(false);
		// 解决listview尾部分割线
		OrderListView.setFooterDividersEnabled(false);
		// 上拉加载
		OrderListView.setPullLoadEnable(false);
		// 下拉刷新
		OrderListView.setPullRefreshEnable(true);
		OrderListView.setXListViewListener(this);
		// The adapter is given order_list itself and handler_aunt_info. Later clear, addAll and
		// notifyDataSetChanged calls on that same list are what refresh the screen.
		order_adapter = new OrederListViewAdapter(orderacitvity, order_list, handler_aunt_info);
		OrderListView.setAdapter(order_adapter);

		System.out.println("oncreate====orderacitvity==>");
		// Only the type filter's list is fetched here; the first order page comes from onResume,
		// which runs right after.
		load_ordertype();

	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart====orderacitvity==>");
	}

	/** 隐藏在后台了，再次回来时执行 **/
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onRestart====orderacitvity==>");
	}

	/** 获取例表数据处理 */
	private Handler handler_aunt_info = new Handler() {
		// Code 2 shows the empty-state views and disables both pulls when the server reports zero
		// pages. Code 3 hides those views and re-enables refresh when there is at least one page.
		// Code 4 only redraws the list. Because code 2 turns refresh off, an empty list stays
		// without pull-to-refresh until a later load with pages sends code 3.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 查询到数据，但无数据调用方法中干掉dialog
			case 2:
				if (result != null && result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					btn_zwsu.setVisibility(View.INVISIBLE);
					// 下拉刷新
					OrderListView.setPullRefreshEnable(false);
					// 上拉加载
					OrderListView.setPullLoadEnable(false);

				}
				break;
			case 3:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					OrderListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					btn_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			case 4: // 判断结束通知数据刷新
				order_adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Fetches the type list on a new thread. A non-empty result is handed to the main thread and
	 * stored, while an empty or null result leaves resultlist_orderleixing as it was. On
	 * IOException it shows the network toast, closes any progress dialog and turns off both pull
	 * gestures.
	 */
	private synchronized void load_ordertype() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final QueryResult<Map<String, Object>> result;
				try {
					result = JsonLoader.getLoader(
							"http://api.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_dingdanleixing",
							mkSearchEmployerQueryStringMap2(),
							orderacitvity).transform1(
							QueryResultTransformer.getInstance());
					if (result != null && !result.getDataInfo().isEmpty()) {

						// 在UI线程保存订单类型

						orderacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

								// Assigned on the main thread, the same thread that reads it in
								// onClick and in the type popup.
								resultlist_orderleixing = result.getDataInfo();

								System.out
										.println("resultlist_orderleixing=======有数据==========获取到筛选类型=======>"
												+ resultlist_orderleixing);

							}

						});

					} else {
						orderacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("没有得到筛选类型============》");
							}
						});
					}
				} catch (IOException e) {
					handler.post(new Runnable() {

						public void run() {

							NetWorkUtil.showNetworkErrorToast(orderacitvity);
							Order_ProcessListDialogUtils.closeProgressDilog();

							OrderListView.setPullRefreshEnable(false);// 设置不能刷新
							OrderListView.setPullLoadEnable(false);
						}
					});
					System.out.println("获取买家列表====网络异常--====》");
				}

			}
		}).start();
	}

	/**
	 * The type request takes no filter, so an empty map is wrapped in the standard envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap2() {

		Map<String, Object> data = new HashMap<String, Object>();
		System.out.println("默认传空===＝＝＝获取订单类型");
		return mkQueryStringMap(data);
	}

	/** 点击事件 */
	@Override
	public void onClick(View view) {
		// A tap on a filter header toggles its popup. If the popup is showing, it is dismissed.
		// Otherwise a fresh popup is built and dropped 5 pixels below the header, bgchange hides
		// both underlines, and only this header's underline is shown. A status button stores its
		// label in orderstate, mirrors it in the header, reloads from page 0 through ordertype and
		// closes the popup.
		switch (view.getId()) {
		// 订单类型筛选
		case R.id.layout_leixing:
			// The analytics event is recorded first, so taps that only close the popup or end in
			// the error toast are counted too.
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_leixing");
			// 判断订单类型是否为空
			if (resultlist_orderleixing != null
					&& popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else if (resultlist_orderleixing != null) {
				// 调用pop
				initmPopupWindowView();
				popupwindow.showAsDropDown(view, 0, 5);
				bgchange();
				search_chonse_down_lin_one.setVisibility(View.VISIBLE);
			} else {
				// The type list has not been loaded, because the startup fetch failed or returned
				// nothing, so only the network error toast appears.
				showNetworkErrorToast();
			}

			break;
		case R.id.layout_zhuangtai:
			System.out.println("点击得了状态==========》");
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtai");
			if (popupwindowstate != null && popupwindowstate.isShowing()) {
				popupwindowstate.dismiss();
			} else {
				initStatemPopupWindowView();
				popupwindowstate.showAsDropDown(view, 0, 5);
				bgchange();
				search_chonse_down_lin_two.setVisibility(View.VISIBLE);
			}
			break;

		// 待付款
		case R.id.btn_dzf_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaidaizhifu");
			orderstate = btn_dzf_order.getText().toString();
			System.out.println("订单状态==待支付===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;
		// 已支付
		case R.id.btn_yzf_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaiyizhifu");
			orderstate = btn_yzf_order.getText().toString();
			System.out.println("订单状态==已支付===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;

		// 待评价
		case R.id.btn_dpj_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaidaipingjia");
			orderstate = btn_dpj_order.getText().toString();
			System.out.println("订单状态==待评价===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;
		// 已评价
		case R.id.btn_ypj_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaiyipingjia");
			orderstate = btn_ypj_order.getText().toString();
			System.out.println("订单状态==已评价===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;
		// 已完成
		case R.id.btn_ywc_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaiyiwancheng");
			orderstate = btn_ywc_order.getText().toString();
			System.out.println("订单状态==已完成===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;
		// 已取消
		case R.id.btn_yqx_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaiyiquxiao");
			orderstate = btn_yqx_order.getText().toString();
			System.out.println("订单状态==已取消===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;
		// 全部
		case R.id.btn_qbstate_order:
			MobclickAgent.onEvent(OrderActivity.this, "dingdan_zhuangtaiquanbu");
			orderstate = btn_qbstate_order.getText().toString();
			System.out.println("订单状态==全部===》" + orderstate);
			order_zhuangtai.setText(orderstate);
			ordertype();
			popupwindowstate.dismiss();
			break;

		default:
			break;
		}
	}

	/** 隐藏筛选下划线 */
	public void bgchange() {

		// Called before either popup is shown, so only the underline of the header just opened
		// becomes visible.
		search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
	}

	/** 执行加载操作 */
	public void ordertype() {
		// Paging is reset and loading more is disabled even when no user is signed in. The list is
		// only cleared and reloaded when the session has a user id.
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
			queryCondition.resetPageInfo();
			
			// Setting load to true makes LoadOrderList show the progress dialog for this first
			// page. order_list is emptied in place so the adapter keeps the same list object.
			load = true;
			order_list.clear();

			order_adapter.clear(order_list);

				LoadOrderList();
		}
	}

	/** 筛选类型pop */
	public void initmPopupWindowView() {
		// 获取自定义布局文件order_type_pop_show.xml的视图
		View customView = getLayoutInflater().inflate(
				R.layout.order_type_pop_show, null, false);

		/**
		 * 创建PopupWindow实例，宽度占满，高度自适应
		 */
		popupwindow = new PopupWindow(customView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// 点击其他地方消失
		popupwindow.setOutsideTouchable(true);
		// Focusable lets the popup take touches and the back key; with outside touches enabled,
		// tapping elsewhere dismisses it.
		popupwindow.setFocusable(true);

		// Partly transparent black backdrop behind the type list.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupwindow.setBackgroundDrawable(dw);

		// Any touch on the popup's content that reaches this listener dismisses the popup and
		// drops the reference, so the next header tap builds a new one. Returning false lets the
		// touch carry on.
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();// 相当于每次调用这个方法时，对象都被冲洗了，因此要置popupwindow=null
					popupwindow = null;
				}

				return false;
			}

		});

		ordertypeshaixuan_listview = (ListView) customView
				.findViewById(R.id.ordertypeshaixuan_listview);
		// The adapter shows resultlist_orderleixing directly, so a row position is also an index
		// into that list in the click handler below.
		ordertype_adapter = new OrderTypeShaiXuan_ListViewAdapter(orderacitvity,
				resultlist_orderleixing);

		System.out.println("resultlist_orderleixing===>"
				+ resultlist_orderleixing);
		ordertypeshaixuan_listview.setAdapter(ordertype_adapter);
		ordertypeshaixuan_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The popup is dismissed first. The chosen row's map then supplies the
						// type name shown in the header and its id.
						popupwindow.dismiss();
						System.out.println("===onitemclick事件");
						Map<String, Object> obj = resultlist_orderleixing
								.get(position);

						leixing = (String) obj.get("LEIXING");
						System.out.println("mingcheng===>" + leixing);
						order_leixing.setText(leixing);

						// The id is cast to Double and truncated to an int, so 3.0 gives 3. If the
						// key is absent, inttypeid keeps its earlier value even though leixing has
						// changed.
						Double typeid = (Double) obj.get("LEIXING_ID");

						if (null != typeid) {
							inttypeid = (int) typeid.doubleValue();
							System.out.println("inttypeid=====>" + inttypeid);
						}

						// Reloads from page 0 with the new type.
						ordertype();
					}

				});
	}

	/*** 筛选状态pop ***/
	public void initStatemPopupWindowView() {
		// 获取自定义布局文件order_state_popupwindow_show.xml的视图

		View customView = getLayoutInflater().inflate(
				R.layout.order_state_popupwindow_show,
				null, false);

		// 创建PopupWindow实例，宽度占满，高度自适应
		popupwindowstate = new PopupWindow(customView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		popupwindowstate.setOutsideTouchable(true);
		popupwindowstate.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupwindowstate.setBackgroundDrawable(dw);

		// Same dismiss-and-drop behaviour as the type popup.
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowstate != null
						&& popupwindowstate.isShowing()) {
					popupwindowstate.dismiss();
					popupwindowstate = null;
				}

				return false;
			}
		});
		// The buttons are found in the popup just built, so the fields refer to the popup now
		// being shown; onClick dispatches them by id.
		btn_qbstate_order = (Button) customView
				.findViewById(R.id.btn_qbstate_order);
		btn_dzf_order = (Button) customView.findViewById(R.id.btn_dzf_order);
		btn_yzf_order = (Button) customView.findViewById(R.id.btn_yzf_order);
		btn_dpj_order = (Button) customView.findViewById(R.id.btn_dpj_order);
		btn_ypj_order = (Button) customView.findViewById(R.id.btn_ypj_order);
		btn_ywc_order = (Button) customView.findViewById(R.id.btn_ywc_order);
		btn_yqx_order = (Button) customView.findViewById(R.id.btn_yqx_order);

		btn_qbstate_order.setOnClickListener(this);
		btn_dzf_order.setOnClickListener(this);
		btn_yzf_order.setOnClickListener(this);
		btn_dpj_order.setOnClickListener(this);
		btn_ypj_order.setOnClickListener(this);
		btn_ywc_order.setOnClickListener(this);
		btn_yqx_order.setOnClickListener(this);

	}

	/**
	 * 加载数据
	 */
	@Override
	protected void onResume() {
		// Reloads page 0 on each resume with a signed-in user, unless isCreated is true. Example:
		// the screen is locked while this activity is open, so onPause sets isCreated to false.
		// Unlocking delivers USER_PRESENT, which sets it to true, and the following onResume skips
		// the reload. Returning from another activity leaves it false, so the list reloads.
		super.onResume();
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);

		MobclickAgent.onResume(this);
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		// 注册接受广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// The receiver is created and registered on the first resume only. Later resumes reuse it,
		// and onDestroy unregisters it.
		if (screenReceiver == null) registerReceiver(screenReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_SCREEN_ON.equals(action)) {
					Log.d(null, "screen is on...");
					System.out
							.println("screen is on...===========锁屏状态====屏幕变亮==未解锁===>");

				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					Log.d(null, "screen is off...");
					System.out
							.println("screen is off...===========锁屏状态===屏幕变黑=====>");
				} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
					Log.d(null, "screen is unlock...");
					System.out
							.println("screen is unlock...========屏幕亮，解锁=========>");
					// Records an unlock since the last pause, which makes onResume skip reloading.
					isCreated = true;
				}
			}
		}, filter);

		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			
			if (isCreated != true) {
				System.out.println("=======满足条件，执行加载=====>");
				queryCondition = QueryCondition.makeDefaultQueryCondition();
				queryCondition.resetPageInfo();
				
				load = true;
				order_list.clear();

				order_adapter.clear(order_list);

					LoadOrderList();
			
			}else{
				System.out.println("=======不满足条件，什么都不执行=====>");
			}
			

		}
		
		// A pending push payload is split on ';' and its second field picks the screen; both
		// handled values open PingJiaActivity. The stored payload is cleared before the check, so
		// it is acted on once.
		String orderCustom=Baomu51ApplicationCustomer.getInstance().getUmengPush();
		System.out.println("custom==orderacitvity=>"+orderCustom);
		if(orderCustom != null){
			String[] customInfo = orderCustom.split(";");
			Baomu51ApplicationCustomer.getInstance().setUmengPush(null);
		if("xiaoshigongpingjia".equals(customInfo[1])){
			System.out
			.println("跳转到小时工评价界面=====订单模块=====通知========》");
			Intent intent = new Intent(orderacitvity, PingJiaActivity.class);
			startActivity(intent);
		} else if ("hugongpingjia".equals(customInfo[1])) {
			System.out
			.println("跳转到护工评价界面=====订单模块=====通知========》");
			Intent intent = new Intent(orderacitvity, PingJiaActivity.class);
			startActivity(intent);
		}
		}
		System.out.println("onresume=========orderacitvity====>");
	}

	/**
	 * False from each pause until an unlock broadcast arrives; onResume reads it to decide whether
	 * to reload.
	 */
	private boolean isCreated=false;
	/** Stays registered while paused, so an unlock is seen before the next resume. */
	private BroadcastReceiver screenReceiver;
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause=========orderacitvity====>");
		// Cleared so that only an unlock after this pause can suppress the next reload.
		isCreated=false;
	}

	/** 停止的 **/
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop=========orderacitvity====>");
	}

	/** 干掉进程的时候 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because the receiver exists only once onResume has run.
		if (screenReceiver != null) unregisterReceiver(screenReceiver);
		System.out.println("onDestroy=========orderacitvity====>");
	}


	/*** 实现上拉下拉控件的接口 ***/
	/** 刷新操作 */
	@Override
	public void onRefresh() {
		// A pull-down restarts from page 0 but keeps order_list. The old rows are removed on the
		// main thread only when the new first page arrives or turns out empty, so the list is not
		// blank during the request. load stays false, so no progress dialog appears.
		queryCondition.resetPageInfo();
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		LoadOrderList();

	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		// currentPage records the last page index requested by a load-more. Example: page 0
		// returns 10 rows and updateListView advances the index to 1. The next pull sees 0 < 1,
		// sets currentPage to 1 and loads page 1. If page 1 returns 4 rows, the index is not
		// advanced, so a further pull sees 1 < 1 as false and only stops the footer.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadOrderList();
		} else {
			myOnLoad();
		}

	}

	/***
	 * 查询订单列表加载操作
	 */
	private synchronized void LoadOrderList() {
		// load is true only for the first page after ordertype or onResume reset it, so refreshes
		// and load-more run without a dialog.
		if (load)
			Order_ProcessListDialogUtils.showProcessDialog(orderacitvity);
		// 正在加载
		isLoading = true;
		// The request runs on a new thread, and every UI change is posted back to the main thread.
		// The page is published through the result field for handler_aunt_info.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The page number and filters are read from queryCondition, leixing and
					// orderstate when the worker builds the request, not when LoadOrderList is
					// called.
					result = JsonLoader.getLoader(
							"https://api.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_wodedingdan",
							mkSearchEmployerQueryStringMap(), orderacitvity)
							.transform(QueryResultTransformer.getInstance());
					// Local copy for the posted runnable, since a later load can replace the field
					// before the runnable runs.
					final QueryResult<Map<String, Object>> loaded = result;
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {

						System.out.println("LoadOrderList===填充列表=====>");
						hasMore = true;
						// 在UI线程处理显示订单列表
						orderacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// On page 0 the old rows are removed only at this point, which
								// keeps a refresh from blanking the list early.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (order_list.size() > 0
											&& order_list != null) {
										order_list.clear();
										}
								}
								load = false;
								Order_ProcessListDialogUtils
										.closeProgressDilog();
								updateListView(loaded);

							}

						});

					} else {
						// Empty page. On page 0 the list is emptied and code 2 decides whether to
						// show the empty-state views. On a later page there is nothing more, so
						// load-more is disabled and the pull animations stop.
						hasMore = false;
						orderacitvity.runInMainThread(new Runnable() {
							public void run() {
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									handler_aunt_info.sendEmptyMessage(2);

									if (order_list.size() > 0
											&& order_list != null) {
										order_list.clear();

									}
									order_adapter.notifyDataSetChanged();
									Order_ProcessListDialogUtils
											.closeProgressDilog();
								} else {
									OrderListView.setPullLoadEnable(false);
									myOnLoad();
								}
							}

						});

					}
				} catch (IOException e) {
					// Failure path: network toast, dialog closed and both pulls disabled, the same
					// recovery as the type request.
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);

					handler.post(new Runnable() {

						public void run() {

							NetWorkUtil.showNetworkErrorToast(orderacitvity);
							Order_ProcessListDialogUtils.closeProgressDilog();

							OrderListView.setPullRefreshEnable(false);// 设置不能刷新
							OrderListView.setPullLoadEnable(false);
						}
					});

				} finally {
					// 加载完的时候
					isLoading = false;
					// Sent after success, an empty result and failure alike; code 3 acts only when
					// the latest result reports at least one page.
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * 功能描述 : 进入界面 数据刷新操作
	 * 
	 * @param resultData
	 */
	private void updateListView(
			QueryResult<Map<String, Object>> resultData) {
		// Appends the page to order_list, whose page 0 rows the caller has already cleared, then
		// redraws. It also decides on load-more: fewer than 10 rows means the end, so 7 rows
		// disables it. Exactly 10 rows enables it and advances the page index, so the next load
		// asks for the following page.
		if (resultData.getDataInfo() != null && resultData.getDataInfo().size() > 0) {
			order_list.addAll(resultData.getDataInfo());
			if (resultData.getDataInfo() != null
					&& resultData.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					order_adapter.notifyDataSetChanged();
					// On page 0 the adapter is also handed the list and the refresh header is
					// stopped; later pages only need a redraw.
					order_adapter.update(order_list);
					// 加载更多 停止 下拉刷新 停止
					myOnLoad();
				} else {
					order_adapter.notifyDataSetChanged();
				}

				if (resultData.getDataInfo().size() < 10) {
					// 禁止加载更多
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

	/** 停止处理 */
	private void myOnLoad() {
		// 下拉刷新 停止
		OrderListView.stopRefresh();
		// 加载更多 停止
		OrderListView.stopLoadMore();
		// Stops both the header and footer animations, then stamps the header with the current
		// time of day, formatted for the device locale.
		String formatDateTime = DateUtils.formatDateTime(orderacitvity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME);
		OrderListView.setRefreshTime(formatDateTime);
	}

	/**
	 * 查询订单列表查询参数
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		final Map<String, Object> data = new HashMap<String, Object>();
		// The page index falls back to 0 when queryCondition has no page info. The page size is
		// fixed at 10, which matches the 10-row check in updateListView.
		if (queryCondition.getPageInfo() != null) {
			data.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			data.put("pageSize", 10);
		}else{
			data.put("currentPage", 0);
			data.put("pageSize", 10);
		}
		// 用户ID
		data.put("id", Baomu51ApplicationCustomer.getInstance().getSession()
				.getUserCustomer().getId());

		// dingdanleixing is inttypeid once any type has been chosen, and 0 otherwise.
		if (null != leixing) {
			data.put("dingdanleixing", inttypeid);
			System.out.println("类型传参＝＝类型＝inttypeid＝》"+inttypeid);
		} else {
			data.put("dingdanleixing", 0);
			System.out.println("类型传参＝＝类型＝===默认全部＝》");
		}

		// orderstate holds a status button's label. Six of the labels are sent unchanged as
		// zhuangtai. 全部, null (no choice yet) or any other text sends an empty string.
		if (null != orderstate && orderstate.equals("全部")) {
			data.put("zhuangtai", "");
			System.out.println("传参===状态=全部===》" + orderstate);
		} else if (null != orderstate && orderstate.equals("待支付")) {
			data.put("zhuangtai", "待支付");
			System.out.println("传参====订单状态===》" + orderstate);
		} else if (null != orderstate && orderstate.equals("已支付")) {
			data.put("zhuangtai", "已支付");
			System.out.println("传参====订单状态===》" + orderstate);
		} else if (null != orderstate && orderstate.equals("待评价")) {
			data.put("zhuangtai", "待评价");
			System.out.println("传参====订单状态===》" + orderstate);
		} else if (null != orderstate && orderstate.equals("已评价")) {
			data.put("zhuangtai", "已评价");
			System.out.println("传参====订单状态===》" + orderstate);
		} else if (null != orderstate && orderstate.equals("已完成")) {
			data.put("zhuangtai", "已完成");
			System.out.println("传参====订单状态===》" + orderstate);
		} else if (null != orderstate && orderstate.equals("已取消")) {
			data.put("zhuangtai", "已取消");
			System.out.println("传参====订单状态===》" + orderstate);
		}
		else {
			data.put("zhuangtai", "");
			System.out.println("else=====状态====全部===>");
		}
		return mkQueryStringMap(data);
	}

	/**
	 * Wraps the parameters in a ReqProtocol envelope with fixed header values, a random UUID
	 * request id and the current time in milliseconds. data is serialized to a JSON string with
	 * the shared mapper. If serialization fails, the error is logged and data is set to null; a
	 * null map leaves data unset.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		final ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime((new Date()).getTime());

		if (data != null) {
			String jstring = null;
			try {
				jstring = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (final IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(jstring);
		}

		return req.toRequestMap();
	}

	/** 自定义文本弹出框 */
	public void showToastText(final String text) {
		// Posted to the main thread, so it can be called from worker threads. The toast uses a
		// plain centred TextView as its view.
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(orderacitvity, text,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(text);
				textView.setTextColor(orderacitvity.getResources().getColor(
						R.color.app_dark_background));

				toast.setView(textView);
				toast.show();
			}
		});
	}

	/**
	 * 网络错误
	 */
	public void showNetworkErrorToast() {
		// Besides showing a toast 140 pixels above the bottom, this closes the progress dialog and
		// disables both pulls, the same recovery as a failed load.
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(orderacitvity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, 140);
				TextView textView = new TextView(getApplicationContext());
				textView.setBackgroundColor(Color.BLACK);
				textView.setPadding(10, 10, 10, 10);
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(orderacitvity.getResources()
						.getColor(R.color.app_background));

				toast.setView(textView);
				toast.show();

				Order_ProcessListDialogUtils.closeProgressDilog();

				OrderListView.setPullRefreshEnable(false);// 设置不能刷新
				OrderListView.setPullLoadEnable(false);
			}
		});
	}

	/**
	 * 把runable加入到UI线程的消息队列
	 * 
	 * @param runnable
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * 功能: 双击返回键 退出程序
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on the first press and exits only on a second press within 2000 ms.
		// Example: with exitTime at 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
		// and exitTime becomes 10000. A press at 11500 gives 1500, so exitApp runs and the key
		// then goes on to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				applicationCustomer.exitApp();

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*** 列表条目的点击做出反应 ***/
	@Override
	public void onItemClick(AdapterView<?> view, View v, int position, long id) {

		System.out.println("onItemClick==========>");
		System.out.println("position=====>" + position);
		MobclickAgent.onEvent(OrderActivity.this, "dingdan_dingdanliebiao");
		// order_list is indexed with position minus one, so the first order is expected at list
		// position 1.
		Map<String, Object> employer = order_list.get(position - 1);
		String auntid = (String) employer.get("DINGDANHAO");
		System.out.println("onItemClick===auntid==>" + auntid);
		// DINGDANHAO is parsed as an int and compared with the ids in the application's
		// searchlookstateslist; each matching entry is marked as looked.
		int clickid = Integer.parseInt(auntid);
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance()
				.getsearchlookstateslist().size(); i++) {
			if (Baomu51ApplicationCustomer.getInstance()
					.getsearchlookstateslist().get(i).getId() == clickid) {
				Baomu51ApplicationCustomer.getInstance()
						.getsearchlookstateslist().get(i)
						.setLook(true);
			}
		}
		/***支付界面*/
		Intent intent = new Intent(orderacitvity, OrderItemZhiFUActivity.class);
		// The order map is passed as a JSON string extra named employer. If serialization fails,
		// the error is logged and the screen opens without that extra.
		try {
			intent.putExtra("employer",
					SingletonHolder.OBJECT_MAPPER.writeValueAsString(employer));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);

		}
		startActivity(intent);
	}

	/**
	 * Status callback from HttpResponseListener, which this activity ignores.
	 */
	@Override
	public void onStatus(int status, String message) {
	}

}
