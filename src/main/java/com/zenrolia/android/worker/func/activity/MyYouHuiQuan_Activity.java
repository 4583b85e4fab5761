/*
 * Shows the user's coupons as three swipeable pages (unused, used, expired) kept in step with a
 * three-button radio group, with a cursor image under the tabs that slides between thirds of the
 * screen. Every resume fetches per-status coupon counts on a background thread, posts the first
 * result row back through the main-thread handler, and a second handler writes those counts into
 * the radio button labels. A redeem dialog takes a code and posts it with the user id on another
 * background thread. On success it rebuilds the cursor, the pages and the adapter, then reloads
 * the counts. Both requests wrap their parameters in the same request envelope built by
 * mkQueryStringMap.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyPingJiaAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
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
 * Acts as its own listener for page changes, radio checks, clicks and HTTP status, so each
 * callback below is wired to this instance in onCreate or initView.
 */
public class MyYouHuiQuan_Activity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, HttpResponseListener {
	/**
	 * Static reference to the live instance. onDestroy clears it only while it still points to
	 * this instance, so destroying an older instance does not wipe a newer one.
	 */
	public static MyYouHuiQuan_Activity myYouHuiQuan_Activity;
	// 移动条图片的偏移量
	private int offset = 0;
	// 单个水平线条图片宽度
	private int bmpW;
	// 当前页卡编号
	private int currIndex = 0;
	private ViewPager viewPager;
	private ImageView cursor;
	private RadioGroup group;
	private RadioButton rd_wsy;
	private RadioButton rd_ysy;
	private RadioButton rd_ygq;
	/**
	 * Pages in fixed order, whose indices must match the radio group's child order, because
	 * onCheckedChanged and onPageSelected map index i to child i.
	 */
	private List<Fragment> fragments;
	private MyPingJiaAdapter mypingjia_adapter;
	
	private TextView title_text;
	/**
	 * Created in onCreate on the main thread, and every background thread posts UI work through
	 * it, so it must exist before load_my_info runs from onResume.
	 */
	private Handler handler;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_left;
	private TextView youhuiquan_shuoming;

	private Dialog dialog;
	private Session session;
	private EditText ed_dhyhj;
	/**
	 * First row of the count response. It is assigned on the main thread just before message 1 is
	 * sent, and handler_aunt_info reads it while handling that message.
	 */
	private Map<String, Object> my_data_info;

	/**
	 * Filled in onCreate before InitImageView, which sizes the cursor to a third of this value.
	 */
	int width;//屏幕宽度
	int height;//屏幕高度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myyouhuiquan);
		PushAgent.getInstance(this).onAppStart();
		myYouHuiQuan_Activity = this;
		handler = new Handler();
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.woyouhuijuan));
		title_left=(TextView) findViewById(R.id.title_left);
		title_left.setText("兑换");
		title_left.setVisibility(View.VISIBLE);
		youhuiquan_shuoming=(TextView) findViewById(R.id.youhuiquan_shuoming);
		title_left.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		youhuiquan_shuoming.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.youhuiquan_viewpager);
		group = (RadioGroup) findViewById(R.id.youhuiquan_rgp);
		rd_wsy = (RadioButton) findViewById(R.id.rd_wsy);
		rd_ysy = (RadioButton) findViewById(R.id.rd_ysy);
		rd_ygq = (RadioButton) findViewById(R.id.rd_ygq);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		width = dm.widthPixels;
		System.out.println("屏幕宽度===》"+width);
		// Order matters: the cursor needs width, and initView needs the fragment list built by
		// initList.
		InitImageView();
		initList();
		initView();
	}
	/**
	 * 初始化头标
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		// The cast holds only while the cursor's parent is a LinearLayout.
		LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) cursor.getLayoutParams(); //取头标当前的布局参数
		linearParams.width = width/3;// 头标宽度设为屏幕宽度的三分之一
		cursor.setLayoutParams(linearParams); //将布局参数应用到头标

		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		System.out.println("bmpW========??==>"+bmpW);
		DisplayMetrics dm2 = new DisplayMetrics();
		System.out.println("dm========??==>"+dm2);
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		int screenW = dm2.widthPixels;// 获取分辨率宽度
		System.out.println("screenW==========>"+screenW);
		// Centers the bitmap inside the first third of the screen. For example, screenW 1080 and
		// bmpW 60 give (360 - 60) / 2 = 150. A bitmap wider than a third gives a negative offset.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		System.out.println("offset==========>"+offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置初始偏移量
	}
	/**
	 * 初始化显示的列表
	 */
	public void initList() {
		// Builds a fresh list on each call. After a redemption this replaces the previous
		// fragments before initView makes a new adapter.
		fragments = new ArrayList<>();
		fragments.add(new YouHuiQuanWeiShiYong_Activity());
		fragments.add(new YouHuiQuanYiShiYong_Activity());
		fragments.add(new YouHuiQuanYiGuoQi_Activity());
	}
	/**
	 * 初始化控件
	 */
	public void initView() {
		((RadioButton) group.getChildAt(0)).setChecked(true);// 设置第一个为选中状态
		group.setOnCheckedChangeListener(this);// 设置监听
		viewPager.setOnPageChangeListener(this);
		mypingjia_adapter = new MyPingJiaAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mypingjia_adapter);
	}
	/**
	 * RadioGroup的状态改变事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Finds the index of the child whose id matches checkedId and selects that page. The
		// resulting onPageSelected re-checks the same button, and checking an already-checked
		// button fires no further change, so the two listeners do not loop.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				// 切换ViewPage的选择项
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	/**
	 * ViewPage的改变事件
	 */
	@Override
	public void onPageSelected(int arg0) {
		((RadioButton) group.getChildAt(arg0)).setChecked(true);
		// 中间和右边页卡对应的头标位置
		int one = offset * 2 + bmpW;
		int two = one * 2;
		Animation animation = null;
		// Cases are keyed on the new page, and currIndex gives the starting x, so each animation
		// runs from the old tab's absolute position to the new one.
		switch (arg0) {
		// 左边
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			}
			break;
			// 中间
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);// 左到中
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);// 右到中
			}
			break;
			// 右边
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);// 左到右
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);// 中到右
			}
			break;
		}
		// Updated before animating so the next selection starts from this tab.
		currIndex = arg0;
		// A TranslateAnimation does not move the view itself. Fill-after keeps the cursor drawn at
		// the end position until the next animation replaces it.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			System.out.println("点击了兑换========>");
			showDuiHuanDialog();
			break;
		case R.id.youhuiquan_shuoming:
			System.out.println("点击了使用说明========》");
			// Opens the web-page activity with the coupon help page's address and title passed as
			// extras.
			Intent intent = new Intent(this, ShuoMing_ChangJianWenTi_H5_Activity.class);
			intent.putExtra("url", "http://m.housekeeping.example/bmshuoming/coupon.html");
			intent.putExtra("name", "优惠券说明");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("onResume=======??=====>");
		// Counts reload on every resume, so labels refresh when the user returns from another
		// screen.
		load_my_info();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myYouHuiQuan_Activity == this) {
			myYouHuiQuan_Activity = null;
		}
	}
	private void showDuiHuanDialog() {
		// The content view is set on the dialog's window after show(). Clearing
		// FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog bring up the soft
		// keyboard.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setContentView(R.layout.dialog_showduihuan);
		ed_dhyhj=(EditText) dialog.findViewById(R.id.dialog_ed_dhyhj);
		TextView duihuan_queding=(TextView) dialog.findViewById(R.id.duihuan_queding);
		duihuan_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty code keeps the dialog open and shows a toast. Otherwise the dialog
				// closes first, and doAppointment still reads the code through the ed_dhyhj field.
				if (!Util.isEmpty(ed_dhyhj.getText().toString())) {
					dismissDuiHuanDialog();
					doAppointment();
				}else {
					Toast.makeText(MyYouHuiQuan_Activity.this, "请输入优惠券兑换码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		TextView duihuan_quxiao=(TextView) dialog.findViewById(R.id.duihuan_quxiao);
		duihuan_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDuiHuanDialog();
			}
		});
	}
	protected void dismissDuiHuanDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/** 
	 * 加载各类优惠券数量
	 */
	private synchronized void load_my_info() {
		new Thread(new Runnable() {
			public void run() {
				try {
					try {
						//优惠券数量
						final QueryResult result = JsonLoader.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_youhuiquanshuliang", mkSearchEmployerQueryStringMap(), MyYouHuiQuan_Activity.this)
								.transform1(QueryResultTransformer.getInstance());
						System.out.println("result===??===>"+result);
						// Only the first row is used. A null or empty result leaves the labels as
						// they were.
						if (null != result && !result.getDataInfo().isEmpty()) {
							MyYouHuiQuan_Activity.this.runInMainThread(new Runnable() {
								@Override
								public void run() {
									my_data_info = result.getDataInfo().get(0);
									System.out.println("my_data_info===??===>"+String.valueOf(my_data_info));
									handler_aunt_info.sendEmptyMessage(1);
								}
							});
						} else {
							MyYouHuiQuan_Activity.this.runInMainThread(new Runnable() {
								public void run() {

								}
							});
						}
					} catch (IOException e) {
						// Only IOException is caught here, and it is reported through a
						// network-error toast posted to the main thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								NetWorkUtil.showNetworkErrorToast(MyYouHuiQuan_Activity.this);
							}
						});
					}
				} finally {

				}

			}
		}).start();
	}
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Built during field initialization on the thread that creates the activity, so handleMessage
	 * runs on the main thread where the radio buttons can be updated.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {
				// Each count is expected as a Double and truncated to an int for the label, so 3.0
				// becomes "未使用(3)". A missing key keeps that button's previous text.
				Double weishiyong_shuliang=(Double) my_data_info.get("WEISHIYONG");
				if (null!=weishiyong_shuliang) {
					String weishiyong_shuliang1 = String.valueOf((int) weishiyong_shuliang.doubleValue());
					rd_wsy.setText("未使用"+"("+weishiyong_shuliang1+")");
				}
				Double yishiyong_shuliang=(Double) my_data_info.get("YISHIYONG");
				if (null!=yishiyong_shuliang) {
					String yishiyong_shuliang1 = String.valueOf((int) yishiyong_shuliang.doubleValue());
					rd_ysy.setText("已使用"+"("+yishiyong_shuliang1+")");
				}
				Double yiguoqi_shuliang=(Double) my_data_info.get("YIGUOQI");
				if (null!=yiguoqi_shuliang) {
					String yiguoqi_shuliang1 = String.valueOf((int) yiguoqi_shuliang.doubleValue());
					rd_ygq.setText("已过期"+"("+yiguoqi_shuliang1+")");
				}
			}
		};
	};
	/**
	 * 设置参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The user id is added only when session, customer and id are all non-null. Otherwise the
		// envelope goes out with an empty data map.
		if (null != session && null != session.getUserCustomer() && null != session.getUserCustomer().getId()) {
			data.put("yonghu_id", session.getUserCustomer().getId());
			System.out.println("session.getUserCustomer().getId()==传参==??==>"+ session.getUserCustomer().getId());
		}
		return mkQueryStringMap(data);
	}
	public void doAppointment() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_youhuimaduihuan", mkSearchEmployerQueryStringMap2(), MyYouHuiQuan_Activity.this).transform(RespTransformer.getInstance());
					// Status 1 means success. Any other status shows the server's message and
					// stops.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MyYouHuiQuan_Activity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							System.out.println("优惠券兑换成功");
							Toast.makeText(MyYouHuiQuan_Activity.this, "兑换成功", Toast.LENGTH_SHORT).show();
							// Success rebuilds the cursor, a new fragment list and a new adapter,
							// then refetches the counts so the labels and pages reflect the
							// redeemed coupon.
							InitImageView();
							initList();
							initView();
							load_my_info();
						}
					});
				} catch (Exception e) {
					Log.e("housekeeping", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MyYouHuiQuan_Activity.this, "兑换失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	private Map<String, String> mkSearchEmployerQueryStringMap2() {
		Map<String, Object> data = new HashMap<String, Object>();
		// Unlike the count request, this stores the session in the field and reads the customer
		// without null checks. An empty id is sent as "0".
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			data.put("id", session.getUserCustomer().getId());
			System.out.println("兑换id======传参======》"+session.getUserCustomer().getId());
		}else {
			data.put("id", "0");
		}
		// The code is read from the dialog's EditText on this worker thread.
		data.put("youhuima", ed_dhyhj.getText().toString());
		System.out.println("兑换youhuima======传参======》"+ed_dhyhj.getText().toString());
		return mkQueryStringMap(data);
	}
	@Override
	public void onStatus(int arg0, String arg1) {
	}
	/**
	 * Wraps data in an envelope with fixed protocol fields, a random UUID request id and the
	 * current time in milliseconds. The data map is serialized to a JSON string by the shared
	 * ObjectMapper. If serialization fails, the error is logged and the data is set to null. Null
	 * data leaves the data field unset.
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
		reqProtocol.setReqTime(new Date().getTime());
		if (data != null) {
			String reqData = null;
			try {
				reqData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("housekeeping", "query string data encode error",e);
			}
			reqProtocol.setData(reqData);
		}
		return reqProtocol.toRequestMap();
	}
}
