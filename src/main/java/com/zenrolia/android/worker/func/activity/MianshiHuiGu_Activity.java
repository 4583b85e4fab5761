/*
 * Displays the reviewed test questions of one interview, identified by the ms_id extra, in a
 * ViewPager. load_timu fetches rows on a background thread and returns to the main thread through
 * handler, then handler_aunt_info. Its message 1 hides the empty-state views and converts the rows
 * into DaTiManager objects; message 2 shows the empty state. initviewpager attaches a pager as
 * tall as the screen to the dt_layout container and sends message 1 to home_acc_manager_handler,
 * which builds the adapter. The converted questions, the page counter and the screen height are
 * held in public static fields.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MianShiHuiGu_Adapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.DaTiManager;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MianshiHuiGu_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	/**
	 * Set in onCreate and used as Context and listener everywhere, including from the loader
	 * thread.
	 */
	private static MianshiHuiGu_Activity mianshiHuiGu_Activity;
	private Handler handler;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private List<Map<String, Object>> resultlist;
	/**
	 * Replaced with a new list on every conversion; being static, it outlives the activity
	 * instance.
	 */
	public static ArrayList<DaTiManager> list;// 测试题集合
	private String ms_id;// 面试id
	private ViewPager viewpager;// 试题循环面板
	private LinearLayout home_acc_manager_viewpager;// 存放的线形布局
	private ImageLoader imageLoader;
	private TextView toast_error;
	/**
	 * Serves as both the request action code and the success message handled by handler_aunt_info.
	 */
	private final int SHITIHUIGU = 1;
	private MianShiHuiGu_Adapter mianShiHuiGu_Adapter;
	private ImageView img_zwsu;
	private TextView tv_zwsu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datihuigu);
		PushAgent.getInstance(this).onAppStart();
		mianshiHuiGu_Activity = this;
		// Must exist before initui runs, since initui starts load_timu, whose thread posts back
		// through this handler.
		handler = new Handler();
		initui();
	}

	/**
	 * 控件初始化
	 */
	private void initui() {
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("试题回顾");
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		ms_id = getIntent().getStringExtra("ms_id");
		// Created in code, not taken from the layout; initviewpager attaches it to the screen only
		// after a non-empty result.
		viewpager = new ViewPager(mianshiHuiGu_Activity);

		all_tab_title_back_layout.setOnClickListener(mianshiHuiGu_Activity);
		load_timu();
	}


	/*
	 * 面板获取试题
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHITIHUIGU:
				img_zwsu.setVisibility(View.INVISIBLE);
				tv_zwsu.setVisibility(View.INVISIBLE);
				System.out.println("case:1======获取试题的handler===>");
				initviewpagerurl(resultlist);
				break;
			// Sent when the result is null or has no rows. The case then falls into default, which
			// only breaks.
			case 2:
				System.out.println("case:2======测试题为空===>");
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
			default:
				break;
			}
		};
	};

	/*
	 * 加载数据
	 */
	private synchronized void load_timu() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult result = JsonLoader.getLoader(
							"http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_shitihuigu",
							mkSearchEmployerQueryStringMap(SHITIHUIGU), mianshiHuiGu_Activity)
							.transform1(QueryResultTransformer.getInstance());
					// On an IOException the network error toast is shown, and the empty-state
					// views keep their layout visibility.
					if (result != null && !result.getDataInfo().isEmpty()) {
						mianshiHuiGu_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("有数据==========获取到试题===========》");
								resultlist = result.getDataInfo();
								System.out.println("list=======有数据==========获取到试题=======>" + resultlist);
								handler_aunt_info.sendEmptyMessage(SHITIHUIGU);
							}
						});
					} else {
						mianshiHuiGu_Activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("没有得到试题============》");
								handler_aunt_info.sendEmptyMessage(2);
							}
						});
					}
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(mianshiHuiGu_Activity);
						}
					});
				}
			}
		}).start();
	}
	

	/*
	 * 初始化试题
	 */
	private void initviewpagerurl(List<Map<String, Object>> url) {
		// Each row is copied field by field. Concatenating with an empty string turns a missing
		// key or null value into the text "null"; for example, a row without DAAN gives a daan of
		// "null". initviewpager runs only when at least one row was converted.
		list = new ArrayList<DaTiManager>();
		DaTiManager ceshiinfo = null;
		for (int i = 0; i < url.size(); i++) {	
			ceshiinfo = new DaTiManager();
			ceshiinfo.setCeshi_leixing(url.get(i).get("CHUTI_LEIXING") + "");
			ceshiinfo.setCeshi_tumu(url.get(i).get("TIGAN") + "");
			ceshiinfo.setDaan_a(url.get(i).get("XUANXIANG1") + "");
			ceshiinfo.setDaan_b(url.get(i).get("XUANXIANG2") + "");
			ceshiinfo.setDaan_c(url.get(i).get("XUANXIANG3") + "");
			ceshiinfo.setDaan_d(url.get(i).get("XUANXIANG4") + "");
			ceshiinfo.setCeshi_tihao(url.get(i).get("XUHAO") + "");
			ceshiinfo.setMianshiid(url.get(i).get("MIANSHI_ID") + "");
			ceshiinfo.setTimuid(url.get(i).get("TIMU_ID") + "");
			ceshiinfo.setDaan(url.get(i).get("DAAN") + "");
			ceshiinfo.setShifoumanyi(url.get(i).get("SHIFOUMANYI") + "");
			list.add(ceshiinfo);
		}
		if (list.size() != 0 && list != null) {
			initviewpager();
		}
	}

	/*
	 * 初始化viewpager,面板获取数据；
	 */
	public static int home_acc_manager_pager;
	/**
	 * Message 1 builds the adapter over list with the image loader and the pager. Message 2 moves
	 * the pager to home_acc_manager_pager.
	 */
	public Handler home_acc_manager_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mianShiHuiGu_Adapter = new MianShiHuiGu_Adapter(
						mianshiHuiGu_Activity, list, imageLoader, viewpager);
				viewpager.setAdapter(mianShiHuiGu_Adapter);
				home_acc_manager_pager++;
				break;

			case 2:
				viewpager.setCurrentItem(home_acc_manager_pager);
				break;
			}
		};
	};
	/**
	 * Any scroll-state change removes pending message 2, so a queued page jump cannot fire during
	 * or after a user swipe.
	 */
	private ViewPager.OnPageChangeListener onpagerchangelistener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			home_acc_manager_handler
					.removeMessages(2);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			home_acc_manager_pager++;
		}
	};
	/**
	 * Full display height in pixels, read in initviewpager and used as the pager's height.
	 */
	public static int dt_height;// 屏幕的高度
	/**
	 * Must run at most once per activity. It adds the pager to dt_layout, and Android throws when
	 * a view that already has a parent is added again. The image loader is fetched before message
	 * 1 is sent, because that handler passes it to the adapter.
	 */
	private void initviewpager() {
		dt_height = this.getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("initviewpager===dt_height=======>"+dt_height);
		home_acc_manager_viewpager = (LinearLayout) findViewById(R.id.dt_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dt_height);
		viewpager.setLayoutParams(params);
		home_acc_manager_viewpager.addView(viewpager);
		home_acc_manager_viewpager.invalidate();
		imageLoader = ImageLoader.getInstance();
		viewpager.setOnPageChangeListener(onpagerchangelistener);
		home_acc_manager_handler.sendEmptyMessage(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(this);
	}
	/**
	 * 
	 * 创建面板信息
	 * 
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int p_action) {
		Map<String, Object> requestData = new HashMap<String, Object>();
		if (p_action == SHITIHUIGU) {
			// Carries the ms_id extra, which is null if the Intent did not include it.
			requestData.put("p_mianshi_id", ms_id);
			System.out.println("获取试题传参==============p_mianshi_id===》"+ ms_id);
		}
		return mkQueryStringMap(requestData);
	}

	/**
	 * 
	 * 创建通用的接口参数
	 *
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> requestData) {
		// Fills a ReqProtocol with fixed header values, a random UUID request id and the current
		// time in milliseconds. If serializing requestData throws, the error is logged and data is
		// set to null.
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime(new Date().getTime());
		if (requestData != null) {
			String signataure = null;
			try {
				signataure = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(requestData);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(signataure);
		}
		return protocol.toRequestMap();
	}


	/**
	 * 网络连接失败提示
	 */
	public void showNetworkErrorToast() {
		// Posted through handler so callers on any thread get the toast on the main thread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast localToast = Toast.makeText(mianshiHuiGu_Activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				localToast.setGravity(Gravity.CENTER, 0, 0);
				TextView localTextView = new TextView(getApplicationContext());
				localTextView.setText(getString(R.string.app_net_error));
				localTextView.setTextColor(mianshiHuiGu_Activity.getResources()
						.getColor(R.color.app_dark_background));
				localToast.setView(localTextView);
				localToast.show();
			}
		});
	}

	@Override
	public void onStatus(int code, String description) {

	}

	/**
	 * Posts to the Handler created in onCreate, so the runnable runs on the main thread.
	 */
	public void runInMainThread(Runnable paramRunnable) {
		handler.post(paramRunnable);
	}

	/**
	 * Shows the message in toast_error for 2000 ms, then hides it with GONE. A new Handler is made
	 * on each call, so the caller's thread needs a Looper, normally the main thread.
	 */
	public void toastError(String message) {
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000L);
	}
}
