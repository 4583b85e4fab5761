/*
 * Collects an hourly-worker booking (service date and hour, duration, address, an extra-request
 * note and a checkbox option), checks it, posts it to the booking service and then opens the
 * payment screen for the returned order. onCreate wires the views through initui, which also
 * prefills fields from intent extras. onClick routes taps to the popup date/time picker, the city
 * and area dialogs, the duration stepper, the address picker and the submit path. Submitting needs
 * a logged-in session, which onResume refreshes each time, plus a chosen time. doAppointment runs
 * the request on a background thread and posts every UI change back through the main-thread
 * Handler. The fields city, quyu and xiangxidizhi carry the address, from the intent or from the
 * address-picker result, into the request map.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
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
 * Of the listener methods this class implements, only onClick has a body in this class; the
 * category, status, condition, city and area callbacks are empty, so registering this activity for
 * them has no visible effect.
 */
public class Appointment_Hour_WorkerActivity extends Activity implements View.OnClickListener, HttpResponseListener,
		InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
		AreaConditionSelector.OnAreaConditionSelectorListener {
	/**
	 * Set to the newest instance in onCreate and used as the Context for intents, dialogs,
	 * adapters and toasts, and as the instance handed to the JSON loader.
	 */
	public static Appointment_Hour_WorkerActivity appointment_hour_worker_activity;
	/**
	 * Region items of the current city, shown by the area dialog. It is assigned the list held in
	 * InnerData.CITY_REGION_MAP itself, so in-place changes here also change that shared map
	 * entry.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();
	/**
	 * Keeps the list that initConditions reversed in place, so onDestroy can reverse it back.
	 */
	private List<QueryCondition.Item> reversed_small_ares;
	/**
	 * Selector code for Dialog_City_and_Shop; ARE is the other code. ARE has the same value as
	 * DELETE, but the two are only ever compared in different switches.
	 */
	private final int CITY = 1;
	/**
	 * Booked duration in hours. It starts at 2, work_time keeps it between 2 and 10, and it is
	 * sent as "yujifuwushichang".
	 */
	private int WORK_TIME = 2;
	/**
	 * Step codes for work_time: ADD raises the duration and DELETE lowers it.
	 */
	private final int ADD = 0x01;
	private final int DELETE = 0x02;
	private final int ARE = 0x02;
	private Button appointment_hour_worker_appoint;
	private RelativeLayout all_tab_title_back_layout, apppintment_hour_worker_time_chose;
	private ImageView appointment_hour_worker_time_add, appointment_hour_worker_time_delete;
	private TextView title_text, appointment_hour_work_adress, appointment_hour_worker_city, appointment_hour_worker_qu, yuyue_data_time;
	private EditText appointment_hour_worker_other_question;
	private CheckBox appointment_hour_worker_checkbox;
	private QueryCondition queryCondition;
	private CityConditionSelector cityConditionSelector;
	private AreaConditionSelector areaConditionSelector;
	private boolean isLoading =false;
	private TextView appointment_hour_worker_timelong;
	private Handler handler;
	/**
	 * First data row of a successful booking response; doAppointment reads the order fields from
	 * it.
	 */
	private Map<String, Object> my_data_info;
	/**
	 * Prefill values read from the intent extras in initui; a caboli value of "是" starts the
	 * checkbox checked.
	 */
	private String yaoqiu,caboli;
	private ProgressBar yy_progressBars;
	private TextView yy_z,tv_ok,tv_cancel;
	private TextView toast_error;
	/**
	 * The time-picker popup currently built. It is set to null when a touch on its root view
	 * dismisses it, which is why onClick checks for null before isShowing.
	 */
	private PopupWindow pw;
	private RelativeLayout Rl_all,layout_xuanzedizhi;
	private DatePicker datapicker;
	private TimePicker timepicker;
	/**
	 * Calendar snapshot taken when the popup opens; the select/current fields below are derived
	 * from it.
	 */
	private Calendar calendar;
	/**
	 * Picked date as "yyyy-MM-dd"; it starts at today and is updated by dp_onchanghelistener.
	 */
	private String selectDate;
	/**
	 * Picked time as "HH:00"; minutes are always "00" because the time picker reports only an
	 * hour.
	 */
	private String selectTime;
	private int selectHour,selectMinute;
	/**
	 * currentDay, currentHour and currentMinute hold the time at which the popup opened; the OK
	 * button compares the picked day and hour against them to reject past times.
	 */
	private int selectDay,currentDay;
	private int currentHour,currentMinute;
	/**
	 * Read again from the application singleton in every onResume. The submit and address paths
	 * treat the user as logged in only when the session, its customer and the customer id are all
	 * non-null.
	 */
	private Session session;
	private String mYear;
	private String mMonth;
	private String mDay;
	private String mWay;
	private String mTime;
	private String mMinute;
	/**
	 * Address parts used by mkSearchEmployerQueryStringMap. They are filled either from the intent
	 * (when an order address is passed in) or from the address picker's result.
	 */
	private String city;
	private String quyu;
	private String  xiangxidizhi;
	private String  order_xiangxidizhi;

	/**
	 * Runs on the main thread, so the Handler created here posts to the main looper; the
	 * background request and the network-error toast rely on it for UI updates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_hour_worker);
		PushAgent.getInstance(Appointment_Hour_WorkerActivity.this).onAppStart();
		appointment_hour_worker_activity = this;
		initui();
		handler = new Handler();
		System.out.println("onCreate======>");

	}
	@Override
	protected void onStart() {
		System.out.println("onStart======>");
		super.onStart();
	}
	/**
	 * Finds the views and registers this activity as the click handler for the address row, back
	 * button, time row, city, area, minus, plus and submit controls. It then applies the intent
	 * extras. An order address also sets city, quyu and xiangxidizhi, so a booking can be sent
	 * without opening the address picker.
	 */
	private void initui() {
		layout_xuanzedizhi = (RelativeLayout) findViewById(R.id.layout_xuanzedizhi);
		layout_xuanzedizhi.setOnClickListener(this);
		calendar = Calendar.getInstance();
		yuyue_data_time = (TextView) findViewById(R.id.tv_show_hoursworktime);
		Rl_all = (RelativeLayout) findViewById(R.id.Rl_all);
		yy_progressBars = (ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z = (TextView) findViewById(R.id.yy_z);
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.appointment_hour_worker_text_title));
		apppintment_hour_worker_time_chose = (RelativeLayout) this.findViewById(R.id.apppintment_hour_worker_time_chose);
		appointment_hour_worker_time_delete = (ImageView) this.findViewById(R.id.appointment_hour_worker_time_delete);
		appointment_hour_worker_time_add = (ImageView) this.findViewById(R.id.appointment_hour_worker_time_add);
		appointment_hour_worker_timelong = (TextView) this.findViewById(R.id.appointment_hour_worker_timelong);
		appointment_hour_worker_city = (TextView) this.findViewById(R.id.appointment_hour_worker_city);
		appointment_hour_worker_qu = (TextView) this.findViewById(R.id.appointment_hour_worker_qu);
		appointment_hour_work_adress = (TextView) this.findViewById(R.id.appointment_hour_work_adress);
		appointment_hour_work_adress.requestFocus();
		appointment_hour_worker_checkbox = (CheckBox) this.findViewById(R.id.appointment_hour_worker_checkbox);
		appointment_hour_worker_other_question = (EditText) this.findViewById(R.id.appointment_hour_worker_other_question);
		appointment_hour_worker_other_question.requestFocus();
		appointment_hour_worker_appoint = (Button) this.findViewById(R.id.appointment_hour_worker_appoint);
		all_tab_title_back_layout.setOnClickListener(this);
		apppintment_hour_worker_time_chose.setOnClickListener(this);
		appointment_hour_worker_city.setOnClickListener(this);
		appointment_hour_worker_qu.setOnClickListener(this);
		appointment_hour_worker_time_delete.setOnClickListener(this);
		appointment_hour_worker_time_add.setOnClickListener(this);
		appointment_hour_worker_appoint.setOnClickListener(this);
		 // A non-null order address shows it and also loads the three separate address parts that
		 // go into the request.
		 order_xiangxidizhi = getIntent().getStringExtra("order_xiangxidizhi");
		System.out.println("Appointment_Hour_WorkerActivity====order_xiangxidizhi========"+order_xiangxidizhi);
		if (order_xiangxidizhi!=null) {
			appointment_hour_work_adress.setText(order_xiangxidizhi);
			city = getIntent().getStringExtra("city");
			quyu = getIntent().getStringExtra("quyu");
			xiangxidizhi = getIntent().getStringExtra("xiangxidizhi");
		}
		yaoqiu = getIntent().getStringExtra("yaoqiu");
		System.out.println("Appointment_Hour_WorkerActivity====yaoqiu========"+yaoqiu);
		if (yaoqiu!=null) {
			appointment_hour_worker_other_question.setText(yaoqiu);
		}
		caboli = getIntent().getStringExtra("caboli");
		System.out.println("Appointment_Hour_WorkerActivity====caboli========"+caboli);
		if (caboli !=null &&caboli.equals("是")) {
			appointment_hour_worker_checkbox.setChecked(true);
		}
	}

	/**
	 * Takes the QueryCondition shared through HomeActivity's static field and registers this
	 * activity as its change listener and as the InnerData category listener. It then sets the
	 * default city and area texts. The thread it starts only posts to the main-thread handler, so
	 * all of the body runs on the main thread.
	 */
	private void initConditions() {
		InnerData.onCategoryLoadedListener = this;
		queryCondition = HomeActivity.queryCondition;
		queryCondition.setChangedListener(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// The city text is taken from the shared query condition when it has a
						// value.
						if(queryCondition.getCity().getValue()!=null){
							System.out.println("getCity().getValue()==========>"+queryCondition.getCity().getValue().toString());
							appointment_hour_worker_city.setText(queryCondition.getCity().getValue());
							System.out.println("初始化===城市=======》"+queryCondition.getCity().getValue());
						}
						if (queryCondition.getCity().getValue()!=null){
							String city=queryCondition.getCity().getValue();
							System.out.println("初始化====="+"city===>"+city);
							// Each known city name selects a fixed position in InnerData.CITY_LIST
							// and a fixed index in that city's region list for the default area
							// text. The region list taken from the shared map is then reversed in
							// place, so the area dialog lists it in reverse order. The branches
							// from 深圳 onward skip the CITY_LIST null check.
							if ( city!=null && city.equals("北京")
									&&null != InnerData.CITY_LIST ) {
								System.out.println("&& null != InnerData.CITY_LIST=====>"+InnerData.CITY_LIST.toString());
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(0).getCode()).get(19).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(0).getCode();
								System.out.println("初始化====北京=currentCityCode===》" + currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if ( city!=null && city.equals("上海")
									&&null!=InnerData.CITY_LIST ) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(1).getCode()).get(19).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(1).getCode();
								System.out.println("初始化==上海===currentCityCode===》" + currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if (city!=null && city.equals("天津")
									&&null != InnerData.CITY_LIST ) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(2).getCode()).get(18).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(2).getCode();
								System.out.println("初始化==天津===currentCityCode===》" + currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if ( city!=null && city.equals("成都")
									&&null != InnerData.CITY_LIST) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(3).getCode()).get(21).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(3).getCode();
								System.out.println("初始化==成都===currentCityCode===》" + currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if (  city!=null && city.equals("大连")
									&&null != InnerData.CITY_LIST) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(4).getCode()).get(12).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(4).getCode();
								System.out.println("初始化==大连===currentCityCode===》" + currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if (city!=null && city.equals("深圳")) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(5).getCode()).get(10).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(5).getCode();
								System.out.println("初始化==深圳===currentCityCode===》" + currentCityCode);
								list_small_ares =  InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if (  city!=null && city.equals("长沙")) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(6).getCode()).get(7).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(6).getCode();
								System.out.println("初始化==长沙===currentCityCode===》" + currentCityCode);
								list_small_ares =  InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if ( city!=null && city.equals("重庆")) {
								appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(7).getCode()).get(17).getValue());
								String currentCityCode = InnerData.CITY_LIST.get(7).getCode();
								System.out.println("初始化==重庆===currentCityCode===》" + currentCityCode);
								list_small_ares =  InnerData.CITY_REGION_MAP.get(currentCityCode);
								Collections.reverse(list_small_ares);
							}else if ( city!=null && city.equals("广州")){
								// A NullPointerException here, for a missing map entry or list, is
								// caught and the area text is set to a blank space.
								try {
									appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(8).getCode()).get(4).getValue());
									String currentCityCode = InnerData.CITY_LIST.get(8).getCode();
									System.out.println("初始化===广州==currentCityCode===》" + currentCityCode);
									list_small_ares =  InnerData.CITY_REGION_MAP.get(currentCityCode);
									Collections.reverse(list_small_ares);
								} catch (NullPointerException e) {
									System.out.println("广州=====临时小时工====》");
									appointment_hour_worker_qu.setText(" ");
									
								}
							}else if ( city!=null && city.equals("青岛")) {
								try {
									appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(9).getCode()).get(1).getValue());
									String currentCityCode = InnerData.CITY_LIST.get(9).getCode();
									System.out.println("初始化==青岛===currentCityCode===》" + currentCityCode);
									list_small_ares =  InnerData.CITY_REGION_MAP.get(currentCityCode);
									Collections.reverse(list_small_ares);
								} catch (NullPointerException e) {
									System.out.println("catch========>");
									appointment_hour_worker_qu.setText(" ");
								}
							}
						}
						// Remembers which shared list was reversed, so onDestroy can restore its
						// order.
						reversed_small_ares = list_small_ares;
						// Notifies the category listener, which is this activity after the
						// assignment above; its onCategoryLoaded does nothing.
						InnerData.fireCategoryLoaded();

					}
				});

			}
		}).start();
	}

	@Override
	public void onCategoryLoaded() {

	}

	@Override
	public void onStatus(int status, String msg) {

	}

	@Override
	public void onConditionChanged(QueryCondition condition) {

	}

	@Override
	public void onCitySelected(QueryCondition.Item city) {

	}

	@Override
	public void onAreaConditionSelected(QueryCondition.Item area) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_xuanzedizhi://选择地址
			System.out.println("点击了选择地址=====》");
			// Logged in means session, customer and customer id are all non-null. Logged-in users
			// open the address picker for a result; everyone else is sent to registration.
			if (session != null &&null!=session.getUserCustomer()&&null != session.getUserCustomer().getId() )
			{
				// Request code 1. onActivityResult checks only resultCode == 1 and does not look
				// at the request code.
				startActivityForResult(new Intent(appointment_hour_worker_activity, XuanZeDiZhi_Activity.class),1);
				}else {
					startActivity(new Intent(appointment_hour_worker_activity, RegActivity.class));
				}
			break;
		case R.id.all_tab_title_back_layout://返回
			finish();
			break;
		case R.id.apppintment_hour_worker_time_chose://选择预约时间
			// Tapping the time row while the popup is showing closes it instead of opening a
			// second one.
			if (pw != null &&pw.isShowing()) {
				pw.dismiss();
				return;
			}
			initmPopupWindowView();
			break;
		case R.id.appointment_hour_worker_city://选择城市
			Dialog_City_and_Shop(CITY);
			break;
		case R.id.appointment_hour_worker_qu://选择区域
			Dialog_City_and_Shop(ARE);
			break;
		case R.id.appointment_hour_worker_time_delete:
			work_time(DELETE);
			break;
		case R.id.appointment_hour_worker_time_add:
			work_time(ADD);
			break;
		case R.id.appointment_hour_worker_appoint://立即预约
			MobclickAgent.onEvent(Appointment_Hour_WorkerActivity.appointment_hour_worker_activity, "shouye_xiaoshigong_lijiyuyue");
			// Submitting needs a logged-in user and a non-empty time, and the time must be later
			// than now plus two hours, compared at the level of whole hours.
			if (session != null &&null!=session.getUserCustomer()&&null != session.getUserCustomer().getId() ) {
				if (Util.isEmpty(yuyue_data_time.getText().toString())) {
					toastError("预约时间为空");
				}else {
					// Builds the current moment as digits: year, zero-padded month and day, then
					// hour + 2 padded. For example, at 09:40 the hour part is "11".
					Calendar now = Calendar.getInstance();
					int datas_now = now.get(Calendar.YEAR);
					System.out.println("获取当前年=======>" + datas_now);
					int datas_now2 = (now.get(Calendar.MONTH) + 1);
					System.out.println("获取当前月份=======>" + datas_now2);
					int datas_now3 = now.get(Calendar.DAY_OF_MONTH);
					System.out.println("获取当前日=======>" + datas_now3);
					int datas_now4 = now.get(Calendar.HOUR_OF_DAY);
					System.out.println("获取当前小时=======>" + (datas_now4+2)); //必须要+2
					String string_month = datas_now2 < 10
							? "0" + String.valueOf(datas_now2) : String.valueOf(datas_now2);
					String string_days = datas_now3 < 10
							? "0" + String.valueOf(datas_now3) : String.valueOf(datas_now3);
					String string_hour=(datas_now4+2)<10
							? "0" + String.valueOf((datas_now4+2)):String.valueOf(datas_now4+2);//必须要+2
					String string_data = now.get(Calendar.YEAR) + string_month + string_days+string_hour;
					System.out.println("String datas===========>"+string_data);
					int int_datas=Integer.parseInt(string_data);
					System.out.println("int int_datas====系统的===>"+int_datas);
					// The shown text has the form "yyyy-MM-dd HH:00". Splitting at ':' keeps
					// "yyyy-MM-dd HH", and the loop below keeps only ASCII digits 48 to 57, giving
					// yyyyMMddHH in the same shape as the system value.
					String yhxz_data =null!=yuyue_data_time.getText().toString()?yuyue_data_time.getText().toString().split("[:]")[0]:"";
					System.out.println("用户选择的日期====截取到了小时=====》"+yhxz_data);
					String str2="";
					String str= yhxz_data.trim();
					if (str != null && !"".equals(str)) {
						for(int i=0;i<str.length();i++){ 
							if(str.charAt(i)>=48 && str.charAt(i)<=57){ 
								str2+=str.charAt(i); 
							} 
						} 
					} 
					System.out.println("str2==========>"+str2);
					int intyhxz_data=Integer.parseInt(str2);
					System.out.println("intyhxz_data====用户选的int====>"+intyhxz_data);
					// The part after the space is the picked hour on its own, parsed into
					// int_hours.
					String yhxz_hours =null!=str?str.split("[ ]")[1]:"";
					System.out.println("用户选择的日期====截取了小时==空格==之后=》"+yhxz_hours);
					int int_hours=Integer.parseInt(yhxz_hours);
					System.out.println("int====??===="+"yhxz_hours=====>"+int_hours);
						// The test is strictly greater. At 09:40, a same-day pick of 11:00 equals
						// the system value and is rejected, while 12:00 is accepted.
						if (intyhxz_data>int_datas) {
							System.out.println("相当于+2=========》");
							// The shown address text must be non-empty before the request is sent.
							// Otherwise the error label is shown and the spinner, label and button
							// text are reset.
							if (!Util.isEmpty(appointment_hour_work_adress.getText().toString())) {
								doAppointment();}else {
									toastError("请选择小区地址");
									yy_progressBars.setVisibility(View.GONE);
									yy_z.setVisibility(View.GONE);
									appointment_hour_worker_appoint.setText("立即预约");
								}
					}else {
						toastError("预约时间必须是当前时间3小时后");
					}
				}
			}else {
				// Without a login, a filled address leads to registration and an empty one shows
				// the address error.
				if (!Util.isEmpty(appointment_hour_work_adress.getText().toString())) {
					startActivity(new Intent(appointment_hour_worker_activity, RegActivity.class));
				}else {
					toastError("请选择小区地址");
					yy_progressBars.setVisibility(View.GONE);
					yy_z.setVisibility(View.GONE);
					appointment_hour_worker_appoint.setText("立即预约");}
			}
			break;
		}
	}
	/**
	 * Dims the window to 0.7 alpha and takes a fresh time snapshot. It sets the default date to
	 * today and picks a default hour, then builds the picker popup at the bottom of Rl_all and
	 * wires the picker, OK and cancel listeners. The listeners must be set after showAtLocation
	 * only in the sense that they use the views inflated here; the popup is rebuilt on each open.
	 */
	public void initmPopupWindowView() {  
		WindowManager.LayoutParams lp=getWindow().getAttributes();
			lp.alpha=0.7f;
			getWindow().setAttributes(lp);
			calendar = Calendar.getInstance();
			int datas_now2 = (calendar.get(Calendar.MONTH) + 1);
			int datas_now3 = calendar.get(Calendar.DAY_OF_MONTH);
			String string_month = datas_now2 < 10
					? "0" + String.valueOf(datas_now2) : String.valueOf(datas_now2);
			if (datas_now2 < 10) {
				System.out.println("<10====+0===>"+string_month);
			}else {
				System.out.println(">10====不用+0===>"+string_month);
			}
			String string_days = datas_now3 < 10
					? "0" + String.valueOf(datas_now3) : String.valueOf(datas_now3);
			selectDate = calendar.get(Calendar.YEAR)+"-"+string_month+"-"+string_days;
			System.out.println("时间===年月日==???===》"+selectDate);
			selectDay=currentDay= calendar.get(Calendar.DAY_OF_MONTH);
			selectMinute=currentMinute=calendar.get(Calendar.MINUTE);
			selectHour=currentHour=calendar.get(Calendar.HOUR_OF_DAY);
			System.out.println("currentHour========>"+currentHour);
			
			// 夜间和清晨默认选早上 8 点
			if (currentHour==7) {
				// Hours 0 to 7 add (8 − hour) and hours 19 to 23 subtract (hour − 8), so each
				// branch yields "08:00". For example, 3 + 5 = 8 and 21 − 13 = 8.
				selectTime ="0"+(currentHour+1)+":"+"00";
			}else if (currentHour==6){
				selectTime ="0"+(currentHour+2)+":"+"00";
			}else if (currentHour==5){
				selectTime ="0"+(currentHour+3)+":"+"00";
			}else if (currentHour==4){
				selectTime ="0"+(currentHour+4)+":"+"00";
			}else if (currentHour==3){
				selectTime ="0"+(currentHour+5)+":"+"00";
			}else if (currentHour==2){
				selectTime ="0"+(currentHour+6)+":"+"00";
			}else if (currentHour==1){
				selectTime ="0"+(currentHour+7)+":"+"00";
			}else if (currentHour==0){
				selectTime ="0"+(currentHour+8)+":"+"00";
			}else if (currentHour==19){
				selectTime ="0"+(currentHour-11)+":"+"00";
			}else if (currentHour==20){
				selectTime ="0"+(currentHour-12)+":"+"00";
			}
			else if (currentHour==21){
				selectTime ="0"+(currentHour-13)+":"+"00";
			}
			else if (currentHour==22){
				selectTime ="0"+(currentHour-14)+":"+"00";
			}else if (currentHour==23){
				selectTime ="0"+(currentHour-15)+":"+"00";
			}else {
			// Hours 8 to 18 default to the current hour on the hour, zero-padded: 9 gives "09:00"
			// and 14 gives "14:00".
			if (currentHour<10) {
				selectTime = "0"+currentHour+":"+"00";
			}else {
				selectTime = currentHour+":"+"00";
			}
			}
			System.out.println("时间2==默认小时===》"+selectTime);
			View view = getLayoutInflater().inflate(R.layout.dialog_select_hour_work_time, null, false);
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setAnimationStyle(R.style.mianshipickerstyle);
		// The background drawable is set so that outside touches and the back key can dismiss a
		// PopupWindow on older Android versions.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
				pw.setBackgroundDrawable(dw);
				// A touch that reaches the popup's root view dismisses it and clears pw. Returning
				// false leaves the event unconsumed.
				view.setOnTouchListener(new View.OnTouchListener() {  
			        
			        @Override
					public boolean onTouch(View view, MotionEvent event) {
						if (pw!=null&&pw.isShowing()) {
							pw.dismiss();
							pw=null;
						}
						return false;
					}
			    });  

				pw.showAtLocation(Rl_all, Gravity.BOTTOM, 0, 0);
				// Every dismissal path passes through here, so the window alpha is always restored
				// to 1.0.
				pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
					

					@Override
					public void onDismiss() {
						colorresume();
						System.out.println("OnDismissListener=====??======>>>");
					}
				});
				
				datapicker=(DatePicker) view.findViewById(R.id.datapicker);
				timepicker=(TimePicker) view.findViewById(R.id.timepicker);
				tv_ok=(TextView) view.findViewById(R.id.tv_ok);
				tv_cancel=(TextView) view.findViewById(R.id.tv_cancel);
				datapicker.setOnChangeListener(dp_onchanghelistener);
				timepicker.setOnChangeListener(tp_onchanghelistener);
				
				// When the default time is 16:00 or later, a long toast asks the user to book for
				// tomorrow. The popup stays open.
				if (selectTime.equals("16:00") || selectTime.equals("17:00") || selectTime.equals("18:00") || 
						selectTime.equals("19:00") || selectTime.equals("20:00") ||selectTime.equals("21:00") || 
						selectTime.equals("22:00") || selectTime.equals("23:00") ||selectTime.equals("24:00") || 
						selectTime.equals("25:00")) {
					Toast.makeText(this, "请预约明天的小时工", Toast.LENGTH_LONG).show();
				}
				
				tv_ok.setOnClickListener(new View.OnClickListener() {//确定时间
					
					@Override
					public void onClick(View view) {
						// selectMinute is only set from the snapshot, never by a picker. So
						// choosing the current hour passes the minute test, and only earlier hours
						// count as past.
						if (selectDay==currentDay) {
							// 判断用户设置的时间是否已过期
							if (selectHour < currentHour) {
								Toast.makeText(getApplicationContext(), 
										"不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT)
										.show();
								System.out.println("else======小时为过去====>");
							} else if (selectHour == currentHour
									&& selectMinute < currentMinute) {
								Toast.makeText(getApplicationContext(), 
										"不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT)
										.show();
								System.out.println("else======分钟为过去====>");
							} else {
								System.out.println("else=====日期+时间1=====>");
								// On the current day, the pick is written only if the popup opened
								// at 16:xx or earlier. Otherwise the field is cleared, and submit
								// then stops at the empty-time check.
								if (currentHour<=16) {
									yuyue_data_time.setText(selectDate +" "+selectTime);
									System.out.println("currentHour <= 16====???");
								}else {
									yuyue_data_time.setText("");
									System.out.println("currentHour <= 16===else=???");
								}
								pw.dismiss();
								colorresume();
							}
						}else {
							// Any other day number is accepted as is, with no past-time check.
							System.out.println("else======日期+时间2====>");
							yuyue_data_time.setText(selectDate +" "+selectTime);
							pw.dismiss();
							colorresume();
						}
					}
				});
				tv_cancel.setOnClickListener(new View.OnClickListener() {//取消
					
					@Override
					public void onClick(View v) {
						pw.dismiss();
						colorresume();
					}
				});
			}  
		/**
		 * Receives the picked date. The month is zero-padded as given, so the picker is expected
		 * to report months from 1. Only selectDay feeds the same-day test.
		 */
		DatePicker.OnChangeListener dp_onchanghelistener=new DatePicker.OnChangeListener() {

			@Override
			public void onChange(int year, int month, int day,int hour) {
				selectDay=day;
				String strmonth = month < 10
						? "0" + String.valueOf(month) : String.valueOf(month);
				if (month < 10) {
					System.out.println("<10====strmonth===>"+strmonth);
				}else {
					System.out.println(">10====strmonth===>"+strmonth);
				}
				String strday = day < 10
						? "0" + String.valueOf(day) : String.valueOf(day);
				if (day < 10) {
					System.out.println("<10====strday===>"+strday);
				}else {
					System.out.println(">10====strday===>"+strday);
				}
				selectDate=year+"-"+strmonth+"-"+strday;
				System.out.println("selectDate====>"+selectDate);
			}
		};
		/**
		 * Receives the picked hour, stores it zero-padded with ":00" (7 gives "07:00") and records
		 * selectHour for the past-time check.
		 */
		TimePicker.OnChangeListener tp_onchanghelistener=new TimePicker.OnChangeListener() {
			
			@Override
			public void onChange(int hour) {
				System.out.println("tp_onchanghelistener==onChange===hour==>"+hour);
				if (hour<10) {
					selectTime = "0"+String.valueOf(hour)+":"+"00";
					System.out.println("<10====+0===>"+selectTime);
				}else {
					selectTime = String.valueOf(hour)+":"+"00";
					System.out.println(">10====不用+0===>"+selectTime);	
				}
				selectHour=hour;
			}
		};
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Result code 1 from the address picker carries city, quyu and xiangxidizhi, shown
			// joined together. Any other result clears the shown address but leaves the three
			// fields unchanged; the submit check reads only the shown text.
			if (resultCode==1) {
				 city= data.getExtras().getString("city");//城市
				System.out.println("回传=========城市=====》"+city);
				 quyu= data.getExtras().getString("quyu");//区域
				System.out.println("回传============区域====》"+quyu);
				xiangxidizhi= data.getExtras().getString("xiangxidizhi");
				System.out.println("回传===========详细地址====》"+xiangxidizhi);
				appointment_hour_work_adress.setText(city+quyu+xiangxidizhi);
			}else  {
				appointment_hour_work_adress.setText("");
				System.out.println("回传===========没选====》");
			}
			
		};	 
		/**
		 * Parses "yyyy-MM-dd hh" text in the default time zone and returns epoch milliseconds; hh
		 * is SimpleDateFormat's 1–12 hour field.
		 */
		public long parseDate(String str) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh");
			Date d = null;
			try {
				d = sdf.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return d.getTime();
		}  
		/**
		 * Undoes the 0.7 dimming set when the popup opened.
		 */
		public void colorresume(){
			WindowManager.LayoutParams lp=getWindow().getAttributes();
			lp.alpha=1.0f;
			getWindow().setAttributes(lp);
		}
		/**
		 * CITY opens a list dialog only when InnerData.CITY_LIST has entries. ARE lists
		 * list_small_ares, or blanks the area text when that list is null or empty.
		 */
		public void Dialog_City_and_Shop(int signal) {
			switch (signal) {// 城市和商圈
			case CITY:
				if (null != InnerData.CITY_LIST && InnerData.CITY_LIST.size() > 0) {
					final City_ListViewAdapter mAdapter = new City_ListViewAdapter(appointment_hour_worker_activity, InnerData.CITY_LIST);
					final Dialog citys_dialog = new Citys_And_Shops_Dialog(appointment_hour_worker_activity, R.style.citys_and_shops_dialog);
					citys_dialog.show();
					ListView daohang_listview = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
					daohang_listview.setAdapter(mAdapter);
					daohang_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Picking a city loads its region list from the shared map without
							// reversing it and defaults the area to its first item, or to a blank
							// space if the list is empty.
							appointment_hour_worker_city.setText(InnerData.CITY_LIST.get(position).getValue());
							String currentCityCode =InnerData.CITY_LIST.get(position).getCode();
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							if (null != list_small_ares && list_small_ares.size() > 0) {
								appointment_hour_worker_qu.setText(list_small_ares.get(0).getValue());
							}else {
								appointment_hour_worker_qu.setText(" ");
							}
							Log.e("aaaaaa", "position" + position);
							citys_dialog.dismiss();
						}
					});
				}
				break;
			case ARE:// 商圈
				if (null != list_small_ares && list_small_ares.size() > 0) {
					final Ares_ListViewAdapter mAdapter = new Ares_ListViewAdapter(appointment_hour_worker_activity, list_small_ares);
					final Dialog shops_dialog = new Citys_And_Shops_Dialog(appointment_hour_worker_activity, R.style.citys_and_shops_dialog);
					shops_dialog.show();
					ListView daohang_listview = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);
					daohang_listview.setAdapter(mAdapter);
					daohang_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Reads list_small_ares when the click happens, so it uses whichever
							// list was loaded most recently.
							appointment_hour_worker_qu.setText(list_small_ares.get(position).getValue());
							shops_dialog.dismiss();
						}

					});
				}else {
					appointment_hour_worker_qu.setText(" ");
					System.out.println("else============>");
				}
				
				break;
		
			default:
				break;
			}
		}
		/**
		 * ADD raises WORK_TIME only while it is at most 9, so it stops at 10. DELETE lowers it
		 * only while it is at least 3, so it stops at 2. For example, at 10 ADD leaves 10 and
		 * swaps the plus button to its other icon. The label is rewritten on every call.
		 */
		public void work_time(int delete_or_add) {
			switch (delete_or_add) {
			case ADD:
				if (WORK_TIME <= 9) {
					WORK_TIME++;
					appointment_hour_worker_time_delete.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_subtract_l));
					appointment_hour_worker_time_add.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_add_l));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
				} else {
					appointment_hour_worker_time_add.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_add));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
					appointment_hour_worker_time_delete.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_subtract_l));
				}
				break;
			case DELETE:

				if (WORK_TIME >= 2 + 1) {
					WORK_TIME--;
					appointment_hour_worker_time_add.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_add_l));
					appointment_hour_worker_time_delete.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_subtract_l));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
				} else {
					appointment_hour_worker_time_delete.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_subtract));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
					appointment_hour_worker_time_add.setImageDrawable(appointment_hour_worker_activity.getResources().getDrawable(R.drawable.y_add_l));
				}
				break;
			}
		}
		/**
		 * Starts the request thread and then, on the calling thread, disables the button and shows
		 * the spinner. The posted result handlers run later on the main thread, so their resets
		 * come after this busy state.
		 */
		public void doAppointment() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final RespProtocol respProtocol = JsonLoader.postJsonLoader(
								"https://www.homehelp.example/wcfyonghu/appdatacustomer.svc/i_p_xiaoshigongyuyue",
								mkSearchEmployerQueryStringMap(),
								Appointment_Hour_WorkerActivity.appointment_hour_worker_activity
						).transform(RespTransformer.getInstance());
						// Status 1 is success. Any other status shows the server's message and
						// makes the button usable again.
						if (respProtocol.getStatus() == 1) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									// Uses the first row of the data list. The coupon count, fee
									// and order id keep only the text before the first '.', so
									// "30.00" becomes "30", and a missing key leaves an empty
									// string.
									my_data_info = respProtocol.getDataResult().getDataInfo().get(0);
									String keyongyouhuiquan = "";
									if (my_data_info != null && null != my_data_info.get("KEYONGYOUHUIQUAN")) {
										 keyongyouhuiquan = my_data_info.get("KEYONGYOUHUIQUAN").toString();
									}
									if (keyongyouhuiquan != null) {
										 keyongyouhuiquan = keyongyouhuiquan.split("[.]")[0];
									} else {
										keyongyouhuiquan = "";
									}
									System.out.println("keyongyouhuiquan=====>" + keyongyouhuiquan);
									String jinr = "";
									if (my_data_info != null && my_data_info.get("FEE") != null) {
										jinr = my_data_info.get("FEE").toString();
									}
									if (jinr != null) {
										jinr = jinr.split("[.]")[0];
									} else {
										jinr = "";
									}
									System.out.println("jinr==========>" + jinr);
									String dingdanhao = "";
									if (my_data_info != null && my_data_info.get("ID") != null) {
										dingdanhao = my_data_info.get("ID").toString();
									}
									if (dingdanhao != null) {
										dingdanhao = dingdanhao.split("[.]")[0];
									} else {
										dingdanhao = "";
									}
									Log.e("ddhid===========>", dingdanhao);

									// These casts expect String values under these keys; a missing
									// key yields null.
									String type = (String) my_data_info.get("SHANGPINMINGCHENG");
									Log.e("leixing===========>", String.valueOf(type));

									String time = (String) my_data_info.get("XIADANSHIJIAN");
									Log.e("time===========>", String.valueOf(time));

									String city = (String) my_data_info.get("CHENGSHI");
									Log.e("city===========>", String.valueOf(city));
									String quyu = (String) my_data_info.get("DIQU");
									Log.e("quyu===========>", String.valueOf(quyu));

									String dizhi = (String) my_data_info.get("DIZHI");
									Log.e("dizhi===========>", String.valueOf(dizhi));
									String xiangxidizhi = city + quyu + dizhi;
									Log.e("xiangxidizhi========>", xiangxidizhi);

									Intent intent = new Intent(appointment_hour_worker_activity, ZhiFuActivity.class);
									intent.putExtra("dingdanhao", dingdanhao);
									intent.putExtra("jinr", jinr);
									intent.putExtra("type", type);
									intent.putExtra("keyongyouhuiquan", keyongyouhuiquan);
									intent.putExtra("xiangxidizhi", xiangxidizhi);
									intent.putExtra("time", time);
									// This marker extra tells the payment screen which screen
									// started it. The activity finishes after launching it.
									intent.putExtra("appointment_hour_worker_activity", "appointment_hour_worker_activity");
									String shifouyouhuiquan = (String) my_data_info.get("SHIFOU_YOUHUIQUAN");
									System.out.println("是否优惠券==??==>" + shifouyouhuiquan);
									// Only the values "是" and "否" add a coupon-payment extra, each
									// under its own key; any other value adds neither.
									if ("是".equals(shifouyouhuiquan)) {
										System.out.println("可以用优惠券支付===========》");
										intent.putExtra("shifouyhqzhifu_yes", shifouyouhuiquan);
									} else if ("否".equals(shifouyouhuiquan)) {
										System.out.println("不可以用优惠券支付===========》");
										intent.putExtra("shifouyhqzhifu_no", shifouyouhuiquan);
									}
									startActivity(intent);
									finish();
								}
							});
						} else {
							handler.post(new Runnable() {

								@Override
								public void run() {
									yy_progressBars.setVisibility(View.GONE);
									yy_z.setVisibility(View.GONE);
									appointment_hour_worker_appoint.setText("立即预约");
									appointment_hour_worker_appoint.setClickable(true);
									toastError(respProtocol.getMessage());
								}
							});
						}

					} catch (Exception e) {
						// Any failure in loading or transforming the response is logged and shown
						// as a generic busy message, and the button is restored.
						Log.e("homehelp", "request appointment service error!", e);
						handler.post(new Runnable() {

							@Override
							public void run() {
								toastError("系统繁忙，请稍后重试！");
								appointment_hour_worker_appoint.setClickable(true);
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_hour_worker_appoint.setText("立即预约");
							}
						});

					}
				}
			}).start();
			// These lines run right after the thread starts, before any response arrives.
			appointment_hour_worker_appoint.setClickable(false);
			yy_progressBars.setVisibility(View.VISIBLE);
			yy_z.setVisibility(View.VISIBLE);
			appointment_hour_worker_appoint.setText("  ");
			appointment_hour_worker_appoint.setBackgroundResource(R.drawable.dcbg);
		}

		/**
		 * Builds the booking fields. session.getUserCustomer() is dereferenced directly, so this
		 * expects a logged-in session; the only caller, the submit path, checks that first.
		 */
		private Map<String, String> mkSearchEmployerQueryStringMap() {
			Map<String, Object> map = new HashMap<String, Object>();
			// The time is sent as the shown "yyyy-MM-dd HH:00" text, and only when it is
			// non-empty.
			if (!Util.isEmpty(yuyue_data_time.getText().toString())) {
				String time = yuyue_data_time.getText().toString();
				System.out.println("传参======时间===》"+time);
				map.put("fuwushijian", time);
			}
				map.put("yujifuwushichang", WORK_TIME);
			// A customer with an empty id is sent as "0".
			if (!Util.isEmpty(session.getUserCustomer().getId())) {
				map.put("yonghu_id", session.getUserCustomer().getId());
			}else {
				map.put("yonghu_id", "0");
			}
			// These address parts come from onActivityResult, or with an address passed in from
			// an order.
			if (city !=null) {
				map.put("chengshi", city);
				System.out.println("传参===城市===city==》"+city);
			}
			 if (quyu != null) {
				 map.put("diqu", quyu);
				 System.out.println("传参====区域===quyu=》"+quyu);
			 }
			 if (xiangxidizhi!=null) {
				 map.put("xiaoqudizhi", xiangxidizhi);
				 System.out.println("传参====详细地址===xiangxidizhi=》"+xiangxidizhi);
			 }
			// The checkbox maps to "是" or "否"; the remaining fields are fixed values for this
			// booking type.
			map.put("xuyaocaboli", appointment_hour_worker_checkbox.isChecked()? "是" : "否");
			map.put("qitayaoqiu", appointment_hour_worker_other_question.getText().toString());
			map.put("youhuiquan", "");
			map.put("guanggaozuid", "0");
			map.put("leixing", "1");
			map.put("laiyuan", "家政通安卓");
			return mkQueryStringMap(map);
		}

		/**
		 * Wraps the field map in a ReqProtocol envelope with fixed version, sign, token, client
		 * and key values. Each request gets a fresh UUID and the current time in milliseconds. The
		 * map is JSON-encoded with the shared ObjectMapper; if encoding throws, the error is
		 * logged and data stays null.
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
			ReqProtocol req = new ReqProtocol();
			req.setVersion("1.0");
			req.setSign("1");
			req.setDataType("json");
			req.setToken("2");
			req.setClientId("00000000");
			req.setApiKey("1");
			req.setReqId(UUID.randomUUID().toString());
			req.setReqTime(new Date().getTime());
			if (map != null) {
				String data = null;
				try {
					data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
				} catch (IOException e) {
					Log.e("homehelp", "query string data encode error", e);
				}
				req.setData(data);
			}
			return req.toRequestMap();
		}

		/**
		 * Builds a centered long toast whose view is a plain TextView in the dark background
		 * colour. It posts through the main-thread handler, so it can be called from any thread.
		 */
		public void showNetworkErrorToast() {
			runInMainThread(new Runnable() {

				@Override
				public void run() {
					Toast netErrToast = Toast.makeText(Appointment_Hour_WorkerActivity.appointment_hour_worker_activity, getString(R.string.app_net_error),
							Toast.LENGTH_LONG);
					netErrToast.setGravity(Gravity.CENTER, 0, 0);
					TextView toastContent = new TextView(getApplicationContext());
					toastContent.setText(getString(R.string.app_net_error));
					toastContent.setTextColor(Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.getResources().getColor(R.color.app_dark_background));
					netErrToast.setView(toastContent);
					netErrToast.show();
				}
			});
		}

		public void runInMainThread(Runnable r) {
			handler.post(r);
		}


		/**
		 * Rereads the session each time the activity resumes, so a login done in RegActivity
		 * counts when the user comes back. It also reports the resume to the analytics agent.
		 */
		public void onResume() {
			super.onResume();
			session = Baomu51ApplicationCustomer.getInstance().getSession();
			System.out.println("onResume======>");
		    MobclickAgent.onResume(Appointment_Hour_WorkerActivity.this);
		} 
		public void onPause() {
			super.onPause();
			System.out.println("onPause======>");
		    MobclickAgent.onPause(Appointment_Hour_WorkerActivity.this);
		}
		/**
		 * Shows the message in the inline error label and hides it 2000 ms later. new Handler()
		 * binds to the calling thread's looper, so this must be called on a looper thread; all
		 * calls in this class run on the main thread.
		 */
		public void toastError(String msg) {
			toast_error.setText(msg);
			toast_error.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					toast_error.setVisibility(View.GONE);
				}
			}, 2000);
		}
		/**
		 * Reverses the shared region list back, undoing the in-place reversal from initConditions,
		 * so other users of InnerData.CITY_REGION_MAP see the original order.
		 */
		@Override
		protected void onDestroy() {
			System.out.println("onDestroy==========>");
			if(reversed_small_ares!=null){
				Collections.reverse(reversed_small_ares);	
			}
			
			super.onDestroy();
		}
}
