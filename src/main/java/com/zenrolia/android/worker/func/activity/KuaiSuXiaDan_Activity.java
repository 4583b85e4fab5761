/*
 * Runs a quick-booking form: the user picks a city and a nanny type from lists held in InnerData,
 * chooses a date, and enters a phone number, an address and optional notes before submitting.
 * onCreate wires the views, then initConditions shares HomeActivity's QueryCondition and pre-fills
 * the city from it. Tapping the title's left button runs a chain of checks in onClick. Only when
 * every check passes does doAppointment post the form from a worker thread, using the map built by
 * mkSearchEmployerQueryStringMap and wrapped by mkQueryStringMap. Results return to the UI thread
 * through the Handler made in onCreate and open either a success screen or a failure screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.DateDialog;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.DatePicker;
import com.zenrolia.android.worker.func.widget.TimePicker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 快速下单页面
 */
public class KuaiSuXiaDan_Activity extends Activity implements View.OnClickListener,
		HttpResponseListener, InnerData.OnCategoryLoadedListener,
		QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
		AreaConditionSelector.OnAreaConditionSelectorListener {

	/**
	 * Set to the current instance in onCreate and used as both context and click listener, so it
	 * must be assigned before initui runs.
	 */
	public static KuaiSuXiaDan_Activity kuaiSuXiaDan_Activity;
	private TextView title_left;
	private RelativeLayout all_tab_title_back_layout;
	private RelativeLayout Rl_all;

	private LinearLayout kuaisuxiadan_city_layout, kuaisixiadan_type_layout, kuaisuxiadan_time_layou;

	private Calendar calendar;// 时间
	private DatePicker dataPicker;

	private TimePicker timepicker;

	private ProgressBar yy_progressBars;
	private TextView yy_z;
	private TextView toast_error;

	private TextView tv_ok, tv_cancel;
	private PopupWindow pw;

	private TextView kuaisuxiadan_city, kuaisuxiadan_time, kuaisuxiadan_type;

	private EditText kuaisuxiadan_edit_phone;

	private EditText kuaisuxiadan_adress;

	private EditText kuaisuxiadan_other_question;

	private Button kuaisuxiadan_wancheng;

	private QueryCondition queryCondition;

	private Map<String, Object> my_data_info;

	private Session session;

	/**
	 * Date text in yyyy-MM-dd form built by the date popup, and hour text such as 07:00 built by
	 * tp_onchanghelistener.
	 */
	private String selectDate, selectTime;
	/**
	 * Day of month and minute chosen in the date popup, alongside the values captured when it
	 * opened; the OK handler compares each pair.
	 */
	private int selectDay, currentDay, selectMinute, currentMinute,
			selectHour, currentHour;

	private DatePicker datapicker;
	private TextView title_text;

	/**
	 * Created on the main thread in onCreate, so every Runnable posted to it runs on the UI
	 * thread.
	 */
	private Handler handler;

	// 城市下的商圈
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();
	/**
	 * Selector codes passed to Dialog_City_and_Shop to choose which list the bottom dialog shows.
	 */
	private final int CITY = 1;
	private final int TYPE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuaisuxiadan);
		PushAgent.getInstance(this).onAppStart();// 友盟打开推送服务
		// Must come before initui, which registers this static reference as the title button's
		// click listener; assigned after it, the listener would be null.
		kuaiSuXiaDan_Activity = this;
		initui();
		// Must exist before initConditions, whose thread posts to it, and before any network
		// result is posted back.
		handler = new Handler();
		initConditions();
		System.out.println("onCreate======>");
	}

	private void initui() {
		calendar = Calendar.getInstance();
		Rl_all = (RelativeLayout) findViewById(R.id.Rl_all);//总类
		yy_progressBars = (ProgressBar) findViewById(R.id.yy_progressBars);// 菊花
		yy_z = (TextView) findViewById(R.id.yy_z);//正在加载中...
		toast_error = (TextView) findViewById(R.id.toast_error);//错误
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);//头部灰色背景
		//中间标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.kuaisuxiadantitle));
		//左边立即预约按钮
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setVisibility(View.VISIBLE);
		title_left.setText("预约");
		title_left.setOnClickListener(kuaiSuXiaDan_Activity);
		//所在城市layout
		kuaisuxiadan_city_layout = (LinearLayout) findViewById(R.id.kuaisuxiadan_city_layout);
		//保姆类型layout
		kuaisixiadan_type_layout = (LinearLayout) findViewById(R.id.kuaisixiadan_type_layout);
		// 预约时间layout
		kuaisuxiadan_time_layou = (LinearLayout) findViewById(R.id.kuaisuxiadan_time_layout);
		// 预约时间
		kuaisuxiadan_time = (TextView) findViewById(R.id.kuaisuxiadan_time);
		// 手机号
		kuaisuxiadan_edit_phone = (EditText) findViewById(R.id.kuaisuxiadan_edit_phone);
		// Each requestFocus moves focus, so after these three calls the other-requirements field
		// is the one that holds it.
		kuaisuxiadan_edit_phone.requestFocus();// 获取焦点
		// 地址
		kuaisuxiadan_adress = (EditText) findViewById(R.id.kuaisuxiadan_adress);
		kuaisuxiadan_adress.requestFocus();// 获取焦点
		// 其它
		kuaisuxiadan_other_question = (EditText) findViewById(R.id.kuaisuxiadan_other_question);
		kuaisuxiadan_other_question.requestFocus();// 获取焦点
		// 完成按钮
		kuaisuxiadan_wancheng = (Button) findViewById(R.id.kuaisuxiadan_wancheng);
		//所在城市
		kuaisuxiadan_city = (TextView) findViewById(R.id.kuaisuxiadan_city);
		//保姆类型
		kuaisuxiadan_type = (TextView) findViewById(R.id.kuaisuxiadan_type);
		//手机號 情况判断
		kuaisuxiadan_edit_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The number is checked only when the text is exactly 11 characters long; shorter
				// or longer input gets no message here. A bad number also hides the progress views
				// and resets the button label.
				if (s.length() == 11) {
					boolean boo = Util.isPhoneNumber(kuaisuxiadan_edit_phone.getText().toString());
					if (boo) {
						System.out.println("是手机号=======>");
					} else {
						toastError("您输入的手机号格式不正确");
						yy_progressBars.setVisibility(View.GONE);// 加载条隐藏
						yy_z.setVisibility(View.GONE);
						kuaisuxiadan_wancheng.setText("完成");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//点击事件
		all_tab_title_back_layout.setOnClickListener(this);
		kuaisuxiadan_wancheng.setOnClickListener(this);
		kuaisuxiadan_city_layout.setOnClickListener(this);
		kuaisixiadan_type_layout.setOnClickListener(this);
		kuaisuxiadan_time_layou.setOnClickListener(this);
	}

	private void initConditions() {
		// Registers this screen as the static category listener; onDestroy clears it only if it
		// still points here.
		InnerData.onCategoryLoadedListener = this;
		// Shares the condition object held by HomeActivity, so HomeActivity must have set it
		// before this screen starts; a null value would throw on the next line.
		queryCondition = HomeActivity.queryCondition;
		queryCondition.setChangedListener(this);
		// The thread only posts to the handler, so the city fill-in and fireCategoryLoaded both
		// run on the UI thread after onCreate has returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 默认城市加载
						if (queryCondition.getCity().getValue() != null) {// 接收到首页传来得数据
							System.out.println("getCity().getValue()=======城市===>"
									+ queryCondition.getCity().getValue()
											.toString());
							kuaisuxiadan_city.setText(queryCondition.getCity().getValue());
							System.out.println("初始化===城市=======》"
									+ queryCondition.getCity().getValue());
						}
						InnerData.fireCategoryLoaded();
					}
				});
			}
		}).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			KuaiSuXiaDan_Activity.this.finish();
			break;
		case R.id.kuaisixiadan_type_layout://保姆类型点击
			Dialog_City_and_Shop(TYPE);
			break;
		case R.id.kuaisuxiadan_city_layout://城市点击
			Dialog_City_and_Shop(CITY);
			break;
		case R.id.kuaisuxiadan_time_layout:
			// The date-time dialog writes its result straight into kuaisuxiadan_time, which the
			// checks below read back.
			DateDialog.showDateTimePickerkuaisuyuyue(kuaiSuXiaDan_Activity, kuaisuxiadan_time);
			break;
		case R.id.title_left://立即预约按钮
			//友盟统计
			MobclickAgent.onEvent(kuaiSuXiaDan_Activity, "shouye_xiaoshigong_lijiyuyue");
			// Checks run in a fixed order: city, type, time, not before today, phone present,
			// phone valid, address. The first failing check shows its message and stops, and
			// doAppointment runs only when all of them pass.
			boolean whether_black_kuaisuxiadan_city = Util.isEmpty(kuaisuxiadan_city.getText().toString());
			if (!whether_black_kuaisuxiadan_city) {//判断城市没有为空
				boolean whether_black_kuaisuxiadan_type = Util.isEmpty(kuaisuxiadan_type.getText().toString());
					if (!whether_black_kuaisuxiadan_type) {//如果类型不为空则继续
						boolean whether_black_kuaisuxiadan_time = Util.isEmpty(kuaisuxiadan_time.getText().toString());
						if (!whether_black_kuaisuxiadan_time) {//如果时间不为空则继续
							/************判断时间 开始**************/
							/**
							 * 1.获取选择的开始时间
							 * 2.获取当前时间
							 * 3.选择的时间早于当前日期时提示用户
							 */
							String starttime = kuaisuxiadan_time.getText().toString();//获得得到的开始时间
							System.out.println("点击立即预约==starttime==获得得到的开始时间==>" + starttime);
							// Stripping the dashes turns yyyy-MM-dd text into a yyyyMMdd number.
							// Because the fields are fixed-width and ordered year, month, day, a
							// later day always gives a larger number, so a plain long comparison
							// orders the dates. Text that is not only digits and dashes makes
							// parseLong throw.
							String str_long_time =  starttime.replace("-", "");//字符串日期转化
							System.out.println("str_long_time==replace=>" + str_long_time);
							long longtime = Long.parseLong(str_long_time);//转 long 用户选择开始时间
							System.out.println("longtime===long用户选择开始时间======>" + longtime);//用户选择时间
							
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String dq_str_time = sdf.format(new Date(System.currentTimeMillis()));// 获取当前系统日期
							System.out.println("dq_str_time===获取当前时间==>" + dq_str_time);
							String str_long_dqtime =  dq_str_time.replace("-", "");//字符串日期转化
							System.out.println("str_long_dqtime==replace当前时间==>" + str_long_dqtime);
							long dq_longtime = Long.parseLong(str_long_dqtime);//转 long 当前时间
							System.out.println("dq_longtime==long===当前时间====>" + dq_longtime);
							
							// Equal numbers mean today, which is accepted; only the calendar day
							// is compared, never the hour.
							if (longtime >= dq_longtime) {//大于等于当前时间正确
								System.out.println("开始时间大于或者等于了当前时间，为正确===》");
								
								SimpleDateFormat dq_end = new SimpleDateFormat("yyyy-MM-dd"); 
								String dq_str_time_end = dq_end.format(new Date(System.currentTimeMillis()));// 获取当前系统日期1
								System.out.println("dq_str_time_end===>" + dq_str_time_end);
								String str_long_dqtime_end =  dq_str_time_end.replace("-", "");//字符串日期转化
								System.out.println("str_long_dqtime_end====>" + str_long_dqtime_end);
								long dq_longtime_end = Long.parseLong(str_long_dqtime_end);//转 long 当前时间
								System.out.println("dq_longtime_end=========>" + dq_longtime_end);
							
								/****************判断时间  结束***********************/
								boolean whether_black_kuaisuxiadan_edit_phone = Util.isEmpty(kuaisuxiadan_edit_phone.getText().toString());
									if (!whether_black_kuaisuxiadan_edit_phone) {//手机没有为空则继续
										//判断手机号合法性
										boolean isphonenumber_kuaisuxiadan_edit_phone = Util.isPhoneNumber(kuaisuxiadan_edit_phone.getText().toString());
										if (isphonenumber_kuaisuxiadan_edit_phone) {//是正确的手机号则继续
											boolean whether_black_kuaisuxiadan_adress = Util.isEmpty(kuaisuxiadan_adress.getText().toString());
												if (!whether_black_kuaisuxiadan_adress) {//地址没有为空则继续
													doAppointment();
												}else {
													toastError("请输入家庭住址");
												}
										}else {
											// An invalid number also hides the progress views and
											// resets the button label, as the phone watcher does.
											toastError("请输入正确的手机号");
											yy_progressBars.setVisibility(View.GONE);
									  		yy_z.setVisibility(View.GONE);
									  		kuaisuxiadan_wancheng.setText("完成");
										}
									}else {
										toastError("请输入手机号");
									}
							}else {
								toastError("预约时间不能为过去时间");
							}
						}else {
							toastError("请选择预约时间");
						}
					}else {
						toastError("请选择保姆类型");
					}
			}else {
				toastError("请选择所在城市");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 预约时间
	 */
	public void Show_StartDate_Dialog() {
		// Dims the whole window to 0.7 opacity while the popup is open; both the OK path and the
		// cancel path call colorresume to restore it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);

		View view = View.inflate(this, R.layout.dialog_select_yuyue_hugong_time, null);

		dataPicker = (DatePicker) view.findViewById(R.id.yuyue_hugong_data);
		tv_ok = (TextView) view.findViewById(R.id.hg_data_ok);// 确定显示 预约时间
		tv_cancel = (TextView) view.findViewById(R.id.hg_data_cancel);// 取消

		// 开始时间 月份
		int mMonth = calendar.get(Calendar.MONTH) + 1;
		// 开始时间 日
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);

		System.out.println("mDay====》"+ mDay);
		// 月份补0
		String strmonth;
		if (mMonth < 10) {
			strmonth = "0" + String.valueOf(mMonth);
		} else {
			strmonth = String.valueOf(mMonth);
		}
		// 日期补0
		String strday;
		if (mDay < 10) {
			strday = "0" + String.valueOf(mDay);
		} else {
			strday = String.valueOf(mDay);
		}
		selectDate = calendar.get(Calendar.YEAR) + "-" + strmonth + "-"	+ strday;//当前默认时间 yyyy-MM-dd格式
		System.out.println("时间====start==年月日====》" + selectDate);

		// 初始化当前的日期时间
		selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
		dataPicker.setOnChangeListener(dp_onchanghelistener);

		// The final true makes the popup focusable so it receives touches and key input.
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,	ViewGroup.LayoutParams.WRAP_CONTENT, true);

		pw.setAnimationStyle(R.style.mianshipickerstyle);
		pw.showAtLocation(Rl_all, Gravity.NO_GRAVITY, 0, Gravity.END);

		tv_ok.setOnClickListener(new View.OnClickListener() { // 确定
					public void onClick(View v) {
						// A different day skips the minute check and accepts selectDate directly.
						// On the same day, a selected minute earlier than the minute captured at
						// open is rejected with a toast, and the popup stays open.
						if (selectDay == currentDay) {
							if (selectDay < currentDay) {
								Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择",
										Toast.LENGTH_SHORT).show();

							} else if ((selectDay == currentDay && selectMinute < currentMinute)) {
								Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择",
										Toast.LENGTH_SHORT).show();

							} else {

								System.out.println("else=====日期+时间1=====>");

								kuaisuxiadan_time.setText(selectDate);
								pw.dismiss();
								colorresume();
							}
						} else {
							kuaisuxiadan_time.setText(selectDate);
							pw.dismiss();
							colorresume();
						}

					}
				});

		tv_cancel.setOnClickListener(new View.OnClickListener() { // 取消
					public void onClick(View v) {
						pw.dismiss();
						colorresume();
					}

				});

	}

	/**
	 * Fired by the date picker. It records the day for the OK handler's check and rebuilds
	 * selectDate with zero padding, so month 3 and day 12 produce the suffix -03-12.
	 */
	DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {
		public void onChange(int year, int month, int day, int actionId) {
			selectDay = day;

			// 用户点击预约时间====> 月份补0
			String strmonth;
			if (month < 10) {
				strmonth = "0" + String.valueOf(month);
				System.out.println("<10====strmonth===>" + strmonth);
			} else {
				strmonth = String.valueOf(month);
				System.out.println(">10====strmonth===>" + strmonth);
			}

			// 日期补0
			String strday;
			if (day < 10) {
				strday = "0" + String.valueOf(day);
				System.out.println("<10====strday===>" + strday);
			} else {
				strday = String.valueOf(day);
				System.out.println(">10====strday===>" + strday);
			}
			selectDate = year + "-" + strmonth + "-" + strday;
			System.out.println("selectDate====>" + selectDate);
		}
	};

	/**
	 * Turns an hour into HH:00 text, so 7 gives 07:00 and 14 gives 14:00, and keeps the raw hour
	 * in selectHour.
	 */
	TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {
		@Override
		public void onChange(int hour) {
			System.out.println("tp_onchanghelistener==onChange===hour==>"+ hour);
			if (hour < 10) {
				selectTime = "0" + String.valueOf(hour) + ":00";
				System.out.println("<10====+0===>" + selectTime);
			} else {
				selectTime = String.valueOf(hour) + ":00";
				System.out.println(">10====不用+0===>" + selectTime);
			}
			selectHour = hour;

		}
	};

	/**
	 * Parses text such as the date plus a two-digit hour into epoch milliseconds; the pattern
	 * letter hh is the 1–12 clock hour. A ParseException is only printed.
	 */
	public long parseDate(String pTime) { // 将时间字符串转化为毫秒
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh");
		Date date = null;
		try {
			date = formatter.parse(pTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * Restores full window opacity after Show_StartDate_Dialog dims it.
	 */
	public void colorresume() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	//底部开始类型弹框 城市 保姆类型
	public void Dialog_City_and_Shop(int type){
		switch (type) {
		case CITY://城市设置
			if (InnerData.CITY_LIST != null && InnerData.CITY_LIST.size() > 0) {
				City_ListViewAdapter cityAdapter = new City_ListViewAdapter(kuaiSuXiaDan_Activity, InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(kuaiSuXiaDan_Activity, R.style.citys_and_shops_dialog);
				citys_dialog.show();

				ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(cityAdapter);
				citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Picking a city writes its display value and looks up that city's areas
						// in CITY_REGION_MAP by the city's code, keeping them in list_small_ares.
						kuaisuxiadan_city.setText(InnerData.CITY_LIST.get(position).getValue());
						String code = InnerData.CITY_LIST.get(position).getCode();
						list_small_ares =  InnerData.CITY_REGION_MAP.get(code);
						Log.e("aaaaaa", "position"+ position);
						citys_dialog.dismiss();
					}
				});
			}
			break;
		case TYPE:
				if (InnerData.TYPE_LIST != null && InnerData.TYPE_LIST.size() > 0){
					System.out.println("====case BMTYPE:===>");
					City_ListViewAdapter adapter = new City_ListViewAdapter(kuaiSuXiaDan_Activity, InnerData.TYPE_LIST);
					final Dialog shops_dialog = new Citys_And_Shops_Dialog(	kuaiSuXiaDan_Activity, R.style.citys_and_shops_dialog);
					shops_dialog.show();

					ListView shops_and_shops_listview = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);
					shops_and_shops_listview.setAdapter(adapter);
					shops_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Picking a type only sets the displayed text; the value is sent as
							// shown when the form is submitted.
							kuaisuxiadan_type.setText(InnerData.TYPE_LIST.get(position).getValue());
							shops_dialog.dismiss();
						}
					});
				}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Starts the request on a new thread, then, still on the calling UI thread, locks both submit
	 * controls and shows the progress views. Results are posted to the main-thread handler, so
	 * they can run only after this method and its caller return, and the lock always happens
	 * before any result is handled.
	 */
	public void doAppointment() {// http 请求
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = "https://www.nannyapp.example/wcfyonghu/appdatacustomer.svc/i_p_kuaisuyuyueayi";
					// A blocking network call that must stay off the UI thread; the form map is
					// read from the views here, on the worker thread.
					final RespProtocol prot = JsonLoader.postJsonLoader(url,
							mkSearchEmployerQueryStringMap(), kuaiSuXiaDan_Activity).transform(RespTransformer.getInstance());

					// Status 1 means success. Any other value restores the controls, shows the
					// server's message and opens the failure screen, while this screen stays open.
					if (prot.getStatus() != 1) { // 异常
						handler.post(new Runnable() {
							@Override
							public void run() {
								yy_progressBars.setVisibility(View.GONE);// 加载条隐藏
								yy_z.setVisibility(View.GONE);
								kuaisuxiadan_wancheng.setText("完成");
								kuaisuxiadan_wancheng.setClickable(true);//可以点击
								title_left.setClickable(true);
								toastError(prot.getMessage());
								
								kuaisuxiadan_wancheng.setBackgroundResource(R.drawable.all_button);
								
								//跳入未成功预约的页面
								Intent intent = new Intent(kuaiSuXiaDan_Activity, KuaiSuYuYueFailure_Activity.class);
								startActivity(intent);
							}
						});
					} else {// 正常
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("下单成功==========》");
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								kuaisuxiadan_wancheng.setText("已完成");
								// On success, the button stays locked and shows the done label,
								// the success screen opens, and this screen finishes.
								kuaisuxiadan_wancheng.setClickable(false);
								//进入预约成功的页面
								Intent intent = new Intent(kuaiSuXiaDan_Activity, KuaiSuYuYue_SussessActivity.class);
								startActivity(intent);
								finish();
							}
						});
					}
				} catch (Exception e) {
					Log.e("nannyapp", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("异常，请稍后重试！");
							title_left.setClickable(true);
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							kuaisuxiadan_wancheng.setText("完成");
						}
					});
				}
			}
		}).start();
		
		kuaisuxiadan_wancheng.setClickable(false);//预约按钮点击事件不可以
		title_left.setClickable(false);
		yy_progressBars.setVisibility(View.VISIBLE);// 菊花显示
		yy_z.setVisibility(View.VISIBLE);
		kuaisuxiadan_wancheng.setText("  ");
		//按钮背景颜色
		kuaisuxiadan_wancheng.setBackgroundResource(R.drawable.dcbg);
	}
	
	//http  提交数据
		private Map<String, String> mkSearchEmployerQueryStringMap() {
			// Collects the form values under the service's field keys. An empty notes field is
			// sent as an empty string, so the qitayaoqiu key is always present, and laiyuan
			// carries a fixed source label.
			Map<String, Object> queryMap = new HashMap<String, Object>();
			//城市
			queryMap.put("chengshi", kuaisuxiadan_city.getText().toString());
			System.out.println("传参=======chengshi====》" + kuaisuxiadan_city.getText().toString());
			//保姆类型
			queryMap.put("leixing", kuaisuxiadan_type.getText().toString());
			System.out.println("传参=======leixing====》" + kuaisuxiadan_type.getText().toString());
			//预约时间
			queryMap.put("yuyueshijian", kuaisuxiadan_time.getText().toString());
			System.out.println("传参=======yuyueshijian====》" + kuaisuxiadan_time.getText().toString());
			//联系方式 手机号
			queryMap.put("lianxifangshi", kuaisuxiadan_edit_phone.getText().toString());
			System.out.println("传参=======lianxifangshi====》" + kuaisuxiadan_edit_phone.getText().toString());
			//家庭地址
			queryMap.put("jiatingzhuzhi", kuaisuxiadan_adress.getText().toString());
			System.out.println("传参=======jiatingzhuzhi====》" + kuaisuxiadan_adress.getText().toString());
			//其它要求
			boolean whether_black_kuaisuxiadan_other_question = Util.isEmpty(kuaisuxiadan_other_question.getText().toString());
			if (!whether_black_kuaisuxiadan_other_question) {
				queryMap.put("qitayaoqiu", kuaisuxiadan_other_question.getText().toString());
				System.out.println("传参=======qitayaoqiu====》" + kuaisuxiadan_other_question.getText().toString());
			}else{
				queryMap.put("qitayaoqiu", "");
				System.out.println("传参=====else==qitayaoqiu===传空=》");
			}
			//来源
			queryMap.put("laiyuan", "家政助手安卓");

			return mkQueryStringMap(queryMap);
		}

		/**
		 * 组装请求协议参数，data 为参数的 json 字符串
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> parameters) {
			// Wraps the form in a request envelope with a fixed version, sign, data type, token,
			// client id and api key, a fresh random UUID as the request id, and the current epoch
			// milliseconds as the request time.
			ReqProtocol protocol = new ReqProtocol();
			protocol.setVersion("1.0");
			protocol.setSign("1");
			protocol.setDataType("json");
			protocol.setToken("2");
			protocol.setClientId("00000000");
			protocol.setApiKey("1");
			protocol.setReqId(UUID.randomUUID().toString());
			protocol.setReqTime((new Date()).getTime());

			// The parameters are serialized into one JSON string with the shared ObjectMapper. If
			// encoding throws, the error is logged and data is set to null; a null map leaves data
			// unset.
			if (parameters != null) {
				String data = null;
				try {
					data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(parameters);
				} catch (IOException e) {
					Log.e("nannyapp", "query string data encode error", e);
				}
				protocol.setData(data);
			}
			return protocol.toRequestMap();
		}
	
	 /**
	  * Can be called from any thread, because the toast is built and shown inside a Runnable
	  * posted to the main-thread handler. The toast is centered, lasts the long duration, and uses
	  * a plain TextView in the app's dark background color as its view.
	  */
	 public void showNetworkErrorToast() {
		 runInMainThread(new Runnable() {
			 public void run() {
				Toast toast = Toast.makeText(kuaiSuXiaDan_Activity,	getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView tv = new TextView(	KuaiSuXiaDan_Activity.this.getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(kuaiSuXiaDan_Activity.getResources().getColor(	R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
			 }
		 });
	 }
	 /**
	  * Relies on the handler created in onCreate; the runnable runs later on the UI thread.
	  */
	 public void runInMainThread(Runnable runnable) {
		 handler.post(runnable);
	 }
		
	/**
	 * These interface callbacks have empty bodies, so status, category, condition, city and area
	 * events are ignored here.
	 */
	@Override
	public void onStatus(int level, String message) {
	}

	@Override
	public void onCategoryLoaded() {
	}

	@Override
	public void onConditionChanged(QueryCondition newCondition) {

	}

	@Override
	public void onCitySelected(QueryCondition.Item city) {

	}

	@Override
	public void onAreaConditionSelected(QueryCondition.Item area) {

	}
	@Override
	public void onResume() {
		super.onResume();
		// The session is re-read on every resume; the analytics resume call here pairs with the
		// pause call in onPause.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the message in the page's own error text view and hides it 2000 ms later. The Handler
	 * is created on the calling thread, so that thread needs a Looper; every call shown here is on
	 * the UI thread.
	 */
	public void toastError(String message) { // 页面提示信息
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy==========>");
		// Replaces list_small_ares with a reversed copy, leaving the list held in CITY_REGION_MAP
		// unchanged.
		if (list_small_ares !=null) {
			list_small_ares = new ArrayList<QueryCondition.Item>(list_small_ares);
			Collections.reverse(list_small_ares);
		}
		// Clears the static listener only if it still points here, so a newer instance that
		// registered itself is not removed. The condition listener is cleared too, because the
		// QueryCondition is shared with HomeActivity and would otherwise keep calling this
		// finished screen.
		if (InnerData.onCategoryLoadedListener == this) {
			InnerData.onCategoryLoadedListener = null;
		}
		if (queryCondition != null) {
			queryCondition.setChangedListener(null);
		}
		
		super.onDestroy();
	}
}
