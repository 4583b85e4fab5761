/*
 * Runs the screen for booking a care worker: the user picks start and end dates in a bottom popup
 * date picker, then enters the cared-for person's name, the worker's gender, city, region,
 * address, two companion checkboxes and free-text requirements. Each time a date popup is closed
 * through its buttons, the inclusive day count between the two date fields is recomputed into
 * data_number. The book button checks login, the filled fields, that neither date lies before
 * today and that the count is between 1 and 10. doAppointment then posts the form from a
 * background thread and comes back to the main thread through handler. On success the returned
 * order data is handed to the payment screen and this screen finishes; on failure the button is
 * re-enabled and an inline error shows for two seconds.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * 预约护工
 */
public class Appointment_YuYue_HuGongActivity extends Activity implements 
View.OnClickListener,HttpResponseListener,InnerData.OnCategoryLoadedListener,QueryCondition.ChangedListener,
CityConditionSelector.OnCitySelected,AreaConditionSelector.OnAreaConditionSelectorListener{
	/**
	 * Created in onCreate on the main thread; the worker thread in doAppointment posts every UI
	 * update through it, so it must exist before a booking starts.
	 */
	private Handler handler;
	private RelativeLayout all_tab_title_back_layout;// 返回
	private TextView title_text;// 标题
	private RelativeLayout layout_xuanzedizhi;// 跳转到选择详细地址页
	/**
	 * Filled and shown by toastError, which hides it again after two seconds.
	 */
	private TextView toast_error;// 提示本页面的输入错误
	private TextView tv_ok;// 时间选择框确定
	private TextView tv_cancel;// 实现选择时间确定或者取消
	/**
	 * The spinner and its label yy_z are shown while a booking request is in flight; each failure
	 * path hides both again and restores the button text.
	 */
	private ProgressBar yy_progressBars;
	private TextView yy_z;
	
	private RelativeLayout Rl_all;
	/**
	 * Holds the inclusive day count written by GetDayNumber; the book button parses this text as
	 * an int and accepts only 1 to 10.
	 */
	private TextView data_number;
	/**
	 * Looked up with the same id as appointment_yuyue_start_data, so both fields refer to one
	 * TextView: what the popup writes here is what the booking checks read.
	 */
	private TextView data_show_start;// 选择开始时间显示
	private TextView data_show_end;// 选择结束时间显示

	/**
	 * Same views as data_show_start and data_show_end; these names are used by the click
	 * listeners, the validation and the request builder.
	 */
	private TextView appointment_yuyue_start_data;// 预约开始时间
	private TextView appointment_yuyue_end_data;// 预约结束时间
	
	/**
	 * Prefilled from an intent extra in initui when present; after that the EditText, not this
	 * field, is what gets sent.
	 */
	private String beihuliren_name;// 被护理人姓名
	private EditText appointment_edit_huliren_name;// 预约护工的被护理人姓名
	private Button hugong_men;// 护工男
	private Button hugong_woman;// 护工女
	
	private TextView appointment_yuyue_hugong_city;// 城市
	/**
	 * city, quyu and xiangxidizhi are the address parts sent to the server. They are set from
	 * intent extras when an order address is passed in, or from the address picker's result; while
	 * null, the request omits them.
	 */
	private String city;
	private TextView appointment_yuyue_hugong_qu;// 区域
	private String quyu;
	private TextView appointment_yuyue_hugong_adress;// 详细地址
	private String xiangxidizhi;
	
	private String shifoujiazhong;
	private CheckBox appointment_dyyhl_checkbox;// 陪去医院Checkbox
	private CheckBox appointment_daojia_checkbox;// 预约护工的陪到家Checkbox
	
	private EditText appointment_yuyue_hugong_other_question;// 该护工补充说明
	
	private Button appointment_yuyue_hugong_appoint;// 立即预约
	
	/**
	 * Static reference set in onCreate and used as the Context for intents, dialogs, adapters and
	 * the request; it points to the most recently created instance.
	 */
	public static Appointment_YuYue_HuGongActivity appointment_yuyue_hugong_activity;// 本Activity的类
	
	private QueryCondition queryCondition;
	// ============在护理人的头像界面点击进入所需属性==========
	private String order_xiangxidizhi;
	/**
	 * yaoqiu and orderxingbie are read from intent extras in initui; when null the matching views
	 * keep their layout state.
	 */
	private String yaoqiu;
	private String orderxingbie;
	// ====================
	
	private PopupWindow pw;// 选择时间popupwindow
	/**
	 * Captured once in initui; both date popups seed their default date and their day and minute
	 * baselines from this snapshot, not from the moment the popup opens.
	 */
	private Calendar calendar;
	/**
	 * selectDay and selectMinute track the picker's choice, while currentDay and currentMinute are
	 * the baselines set each time a popup opens; the picker listener updates only selectDay and
	 * selectDate.
	 */
	private int selectDay;
	private int selectMinute;
	private int currentDay;
	private int currentMinute;
	/**
	 * The yyyy-MM-dd text of the date the open picker shows; it is written into a date field when
	 * that popup's OK is pressed.
	 */
	private String selectDate;
	private DatePicker dataPicker;
	/**
	 * First row of the booking response's data info, read on the main thread after a successful
	 * request.
	 */
	private Map<String, Object> my_data_info;
	/**
	 * Refreshed from the application object in every onResume and null before the first one; every
	 * click path that uses it checks it first.
	 */
	private Session session;
	
	/**
	 * Region items of the selected city, backing the region dialog. After a city pick this is the
	 * very list object held in InnerData.CITY_REGION_MAP, so reordering it reorders that shared
	 * entry too.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();// 得到的区域
	private boolean ares_reversed = false;// Set when initConditions has reversed list_small_ares
	//===========上面的市、区域=============
	private  final int CITY = 1;
	private  final int ARE = 2;
	private boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_yuyue_hugong);
		// Notifies the Umeng push agent that this screen has started.
		PushAgent.getInstance(this).onAppStart();
		// Set before initui, since later clicks use this static reference as their Context.
		appointment_yuyue_hugong_activity = Appointment_YuYue_HuGongActivity.this;
		initui();
		// Built here, on the main thread, so the Handler is bound to the main looper and posted
		// work can touch views.
		handler=new Handler();
		System.out.println("onCreate======>");
	}

	/**
	 * Looks up every view, points the click listeners at this activity's onClick, then applies the
	 * optional intent extras: order address, requirements, worker gender and cared-for name. Each
	 * extra is applied only when present, so a plain launch leaves the form as laid out.
	 */
	private void initui() {
		layout_xuanzedizhi=(RelativeLayout) findViewById(R.id.layout_xuanzedizhi);// 选择地址
		layout_xuanzedizhi.setOnClickListener(this);
		
		 // This one snapshot supplies the default date and baselines for both date popups for as
		 // long as the screen lives.
		 calendar = Calendar.getInstance();// 获取当前时间
		data_show_start=(TextView) findViewById(R.id.appointment_yuyue_start_data);
		data_show_end=(TextView) findViewById(R.id.appointment_yuyue_end_data);
		
		Rl_all=(RelativeLayout) findViewById(R.id.Rl_all_hugong);
		yy_progressBars=(ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z=(TextView) findViewById(R.id.yy_z);
		
		toast_error=(TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.appointment_yuyue_hugong_text_title));// 预约护工
		// 点击事件相关=================================
		appointment_yuyue_start_data=(TextView) findViewById(R.id.appointment_yuyue_start_data);// 选择开始时间
		appointment_yuyue_end_data=(TextView) findViewById(R.id.appointment_yuyue_end_data);// 选择结束时间
		appointment_edit_huliren_name=(EditText) findViewById(R.id.appointment_edit_huliren_name);// 预约的被护理人姓名
		hugong_woman=(Button) findViewById(R.id.hugong_woman);// 女
		hugong_men=(Button) findViewById(R.id.hugong_men);// 男
		appointment_yuyue_hugong_city=(TextView) findViewById(R.id.appointment_yuyue_hugong_city);// 城市
		appointment_yuyue_hugong_qu=(TextView) findViewById(R.id.appointment_yuyue_hugong_qu);// 区域
		appointment_yuyue_hugong_adress=(TextView) findViewById(R.id.appointment_yuyue_hugong_adress);// 详细地址
		appointment_yuyue_hugong_adress.requestFocus();
		appointment_dyyhl_checkbox=(CheckBox) findViewById(R.id.appointment_dyyhl_checkbox);
		appointment_daojia_checkbox=(CheckBox) findViewById(R.id.appointment_daojia_checkbox);
		appointment_yuyue_hugong_other_question=(EditText) findViewById(R.id.appointment_yuyue_hugong_other_question);// 该护工的其他要求
		appointment_yuyue_hugong_other_question.requestFocus();
		appointment_yuyue_hugong_appoint=(Button) findViewById(R.id.appointment_yuyue_hugong_appoint);// 立即预约
		data_number=(TextView) findViewById(R.id.data_number);
		
		// 点击事件=================================
		appointment_yuyue_start_data.setOnClickListener(this);
		appointment_yuyue_end_data.setOnClickListener(this);
		hugong_woman.setOnClickListener(this);// 女
		hugong_men.setOnClickListener(this);// 男
		all_tab_title_back_layout.setOnClickListener(this);
		// 选择城市、区域城市、区域
		appointment_yuyue_hugong_city.setOnClickListener(this);
		appointment_yuyue_hugong_qu.setOnClickListener(this);
		// 立即预约
		appointment_yuyue_hugong_appoint.setOnClickListener(this);
		// 在护理人界面跳转过来的值
		order_xiangxidizhi=getIntent().getStringExtra("order_xiangxidizhi");
		System.out.println("Appointment_YuYue_HuGongActivity====order_xiangxidizhi========"+order_xiangxidizhi);
		// The three address parts are read only when an order address came in; without one they
		// stay null until the address picker returns.
		if(order_xiangxidizhi!=null){
			appointment_yuyue_hugong_adress.setText(order_xiangxidizhi);
			city=getIntent().getStringExtra("city");
			quyu=getIntent().getStringExtra("quyu");
			xiangxidizhi=getIntent().getStringExtra("xiangxidizhi");
		}
		yaoqiu=getIntent().getStringExtra("yaoqiu");
		System.out.println("Appointment_YuYue_HuGongActivity====yaoqiu========"+yaoqiu);
		if(yaoqiu!=null){
			appointment_yuyue_hugong_other_question.setText(yaoqiu);
		}
		orderxingbie=getIntent().getStringExtra("orderxingbie");
		System.out.println("Appointment_YuYue_HuGongActivity====orderxingbie========"+orderxingbie);
		// Gender from the order: both buttons are reset to gray, then the matching one is
		// highlighted and recorded in xingbie. Any other value leaves xingbie at its default 男 and
		// the buttons as laid out.
		if(orderxingbie!=null && orderxingbie.equals("男")){// 默认是男
			xingbie="男";
			ChangeBg_and_Co_Sex();
			hugong_men.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
			hugong_men.setTextColor(getResources().getColor(R.color.main_title_bar_text_color));
		}else if(orderxingbie!=null && orderxingbie.equals("女")){
			xingbie="女";
			ChangeBg_and_Co_Sex();
			hugong_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
			hugong_woman.setTextColor(getResources().getColor(R.color.main_title_bar_text_color));
		}
		beihuliren_name=getIntent().getStringExtra("beihuliren_name");
		System.out.println("Appointment_YuYue_HuGongActivity====beihuliren_name========"+beihuliren_name);
		if(beihuliren_name!=null){
			appointment_edit_huliren_name.setText(beihuliren_name);
		}
		
	}
	//==========选择城市、区域=======================
	@Override
	public void onAreaConditionSelected(QueryCondition.Item item) {
		
	}
	@Override
	public void onCitySelected(QueryCondition.Item item) {
		
	}
	@Override
	public void onConditionChanged(QueryCondition condition) {
		
	}
	@Override
	public void onCategoryLoaded() {
	}
	// 初始化 选择城市、区域
	private void initConditions(){
		// 数据加载完成的时候会调用该监听
		InnerData.onCategoryLoadedListener = this;
		queryCondition = HomeActivity.queryCondition;
		queryCondition.setChangedListener(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						appointment_yuyue_hugong_city.setText(queryCondition.getCity().getValue());// 城市
						System.out.println("初始化===城市=======》"+queryCondition.getCity().getValue());
						// 然后实例化城市对应的区域
						String city_text=queryCondition.getCity().getValue();
						System.out.println("初始化=====city===>"+city_text);
						if(city_text.equals("北京")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(0).getCode()).get(19).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(0).getCode();
							System.out.println("初始化====北京=currentCityCode===》"+currentCityCode);
							
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
							
						}else if(city_text.equals("上海")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(1).getCode()).get(19).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(1).getCode();
							System.out.println("初始化==上海===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text.equals("天津")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(2).getCode()).get(18).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(2).getCode();
							System.out.println("初始化==天津===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text.equals("成都")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(3).getCode()).get(21).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(3).getCode();
							System.out.println("初始化==成都===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text.equals("大连")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(4).getCode()).get(12).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(4).getCode();
							System.out.println("初始化==大连===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text.equals("深圳")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(5).getCode()).get(10).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(5).getCode();
							System.out.println("初始化==深圳===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text.equals("长沙")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(6).getCode()).get(7).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(6).getCode();
							System.out.println("初始化==长沙===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text!=null && city_text.equals("重庆")){
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(7).getCode()).get(17).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(7).getCode();
							System.out.println("初始化==重庆===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
						}else if(city_text!=null && city_text.equals("广州")){
							try {
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(8).getCode()).get(4).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(8).getCode();
							System.out.println("初始化===广州==currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
							} catch (NullPointerException e) {
								System.out.println("广州======预约护工===》");
								appointment_yuyue_hugong_qu.setText(" ");
							}
							
						}else if(city_text!=null && city_text.equals("青岛")){
							try {
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(9).getCode()).get(1).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(9).getCode();
							System.out.println("初始化==青岛===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
							Collections.reverse(list_small_ares);
							} catch (NullPointerException e) {
								appointment_yuyue_hugong_qu.setText(" ");
							}
							
						}
						ares_reversed = true;
						InnerData.fireCategoryLoaded();
					}
				});
			}
		}).start();
	}
	// 点击事件
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; views not handled here fall through to default and
		// do nothing.
		switch (v.getId()) {
		case R.id.layout_xuanzedizhi:// 选择地址
			System.out.println("点击了选择地址==护工===》");
			// Logged-in users (a session whose customer has an id) go to the address picker with
			// request code 1, whose answer arrives in onActivityResult; anyone else is sent to
			// RegActivity instead.
			if(session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null ){
				
				Intent intent = new Intent(appointment_yuyue_hugong_activity, XuanZeDiZhi_Activity.class);
				startActivityForResult(intent, 1);
				
			}else{
				Intent intent = new Intent(appointment_yuyue_hugong_activity, RegActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.appointment_yuyue_start_data:// 选择开始时间
			System.out.println("开始选时间=====》");
			// Tapping a date field while a popup is showing closes it; otherwise a new popup is
			// built. pw is shared by both pickers, so this tap also closes the other field's
			// popup.
			if(pw != null && pw.isShowing()){
				pw.dismiss();
			}else{
				Show_StartDate_Dialog();
			}
			
			break;
		case R.id.appointment_yuyue_end_data:// 选择结束时间
			System.out.println("结束选时间====》");
			if(pw != null && pw.isShowing()){
				pw.dismiss();
			}else{
				Show_Enddate_Dialog();
			}
			
			break;
		case R.id.appointment_yuyue_hugong_city:// 选择城市
			// 获取城市数据并显示
			Dialog_City_and_Shop(CITY);
			break;
		case R.id.appointment_yuyue_hugong_qu:// 选择区域
			Dialog_City_and_Shop(ARE);
			break;
		case R.id.appointment_yuyue_hugong_appoint:// 立即预约
			// Counts the tap as a Umeng analytics event before any validation, so refused attempts
			// are counted too.
			MobclickAgent.onEvent(appointment_yuyue_hugong_activity, "shouye_hugong_lijiyuyue");// 访问量统计
			// Validation runs in a fixed order and stops at the first failure: login, start date,
			// end date, cared-for name, address, start not before today, end not before today, day
			// count within 1 to 10. Only when all pass is doAppointment called.
			if(session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null ){
				if(!Util.isEmpty(appointment_yuyue_start_data.getText().toString())){
					
					if(!Util.isEmpty(appointment_yuyue_end_data.getText().toString())){
						
						if(!Util.isEmpty(appointment_edit_huliren_name.getText().toString())){
							
							if(!Util.isEmpty(appointment_yuyue_hugong_adress.getText().toString())){
								
									// 开始时间
									String starttime = appointment_yuyue_start_data.getText().toString();// 获取选择的开始时间
									System.out.println("点击立即预约==starttime==获得得到的开始时间==》"+starttime);
									// Removing the dashes turns yyyy-MM-dd into the fixed-width
									// digits yyyyMMdd, so comparing the two longs compares
									// calendar days; a later day is always a larger number and
									// time of day plays no part.
									String str_long_time=starttime.replace("-", "");
									System.out.println("str_long_time==replace=>"+str_long_time);
									long longtime=Long.parseLong(str_long_time);
									System.out.println("longtime===long用户选择开始时间======》"+longtime);
									// 当前时间
									String dq_str_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));// 获取当前时间
									System.out.println("dq_str_time===获取当前时间==>"+dq_str_time);
									String str_long_dqtime=dq_str_time.replace("-", "");
									System.out.println("str_long_dqtime==replace当前时间==>"+str_long_dqtime);
									long dq_longtime=Long.parseLong(str_long_dqtime);
									System.out.println("dq_longtime==long===当前时间====>"+dq_longtime);
									if( longtime >= dq_longtime){
										System.out.println("开始时间大于或者等于了当前时间，为正确===》");
										// 结束时间
										String endtime = appointment_yuyue_end_data.getText().toString();// 获取选择的结束时间
										System.out.println("点击立即预约==endtime===获得选择的结束时间=>"+endtime);
										String str_end_long_time=endtime.replace("-", "");
										System.out.println("str_end_long_time===>"+str_end_long_time);
										long end_longtime=Long.parseLong(str_end_long_time);
										System.out.println("end_longtime=========>"+end_longtime);
										// 当前时间
										String dq_str_time_end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));// 获取当前时间
										System.out.println("dq_str_time_end===>"+dq_str_time_end);
										String str_long_dqtime_end=dq_str_time_end.replace("-", "");
										System.out.println("str_long_dqtime_end====>"+str_long_dqtime_end);
										long dq_longtime_end=Long.parseLong(str_long_dqtime_end);
										System.out.println("dq_longtime_end=========>"+dq_longtime_end);
										if( end_longtime >= dq_longtime_end ){
											System.out.println("结束时间大于或者等于了当前时间，为正确===》");
											// 预约天数
											String tianshu = data_number.getText().toString();
											System.out.println("tianshu====>"+tianshu);
											// The text comes from GetDayNumber; for example a
											// start and end on the same day give 1 and pass, while
											// an end before the start gives 0 and is refused.
											int inttianshu=Integer.parseInt(tianshu);
											System.out.println("inttianshu========>"+inttianshu);
											if(inttianshu<=10 && inttianshu>=1){// 预约天数需在1到10天之间
												System.out.println("条件满足============》");
												doAppointment();
											}else{
												toastError("预约天数不能为0");
											}
										}else{
											toastError("结束时间不能为过去时间");
										}
											
									}else{
										toastError("开始时间不能为过去时间");
									}// 开始时间与结束时间对比方断结束
								
							}else{
								toastError("请输入详细地址");
								// Each validation failure also resets the spinner, its label and
								// the button text, the same reset the request's failure paths
								// perform.
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_yuyue_hugong_appoint.setText("立即预约");
							}
						}else{
							toastError("姓名为空");
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							appointment_yuyue_hugong_appoint.setText("立即预约");
						}
						
					}else{
						toastError("结束时间为空");
						yy_progressBars.setVisibility(View.GONE);
						yy_z.setVisibility(View.GONE);
						appointment_yuyue_hugong_appoint.setText("立即预约");
					}
					
				}else{
					toastError("开始时间为空");
					yy_progressBars.setVisibility(View.GONE);
					yy_z.setVisibility(View.GONE);
					appointment_yuyue_hugong_appoint.setText("立即预约");
				}
				
				
			}else{
				// Without a login, a filled address sends the user to RegActivity to log in; an
				// empty one shows the address error instead.
				if(!Util.isEmpty(appointment_yuyue_hugong_adress.getText().toString())){
					Intent intent = new Intent(appointment_yuyue_hugong_activity, RegActivity.class);
					startActivity(intent);
				}else{
					toastError("请输入详细地址");
					yy_progressBars.setVisibility(View.GONE);
					yy_z.setVisibility(View.GONE);
					appointment_yuyue_hugong_appoint.setText("立即预约");
				}
				
			}
			
			break;
		case R.id.hugong_woman:// 女
			// Records the gender sent in the request, grays both buttons, then highlights the
			// tapped one.
			xingbie="女";
			ChangeBg_and_Co_Sex();
			hugong_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
			hugong_woman.setTextColor(getResources().getColor(R.color.main_title_bar_text_color));
			break;
		case R.id.hugong_men:// 男
			xingbie="男";
			ChangeBg_and_Co_Sex();
			hugong_men.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttongreen));
			hugong_men.setTextColor(getResources().getColor(R.color.main_title_bar_text_color));
			break;
		default:
			break;
		}
	}
	/**
	 * 得到选择的地址
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1 is taken as a picked address; requestCode is not checked. The three
		// parts are stored separately for the request and shown joined, so city A, region B and
		// detail C appear as ABC. Other results clear the shown address.
		if(resultCode==1) {// 1==选择地址回传过来的
			city=data.getExtras().getString("city");
			System.out.println("回传======护工===城市=====》"+city);
			quyu=data.getExtras().getString("quyu");
			System.out.println("回传=======护工======区域====》"+quyu);
			xiangxidizhi=data.getExtras().getString("xiangxidizhi");
			System.out.println("回传========护工====详细地址====》"+xiangxidizhi);
			appointment_yuyue_hugong_adress.setText(city+quyu+xiangxidizhi);
		}else{
			appointment_yuyue_hugong_adress.setText("");
			System.out.println("没选==============》");
		}
		
	}
	
	/**
	 * 日期选择变化时记录所选日期
	 */
	DatePicker.OnChangeListener dp_onchanghelistener=new DatePicker.OnChangeListener() {
		
		@Override
		public void onChange(int year, int month, int day, int cday) {
			
			// Builds selectDate with zero padding, so month 3 and day 7 become 03 and 07 and the
			// text matches the yyyy-MM-dd pattern GetDayNumber and the book checks parse. month is
			// padded as given, without the +1 applied to Calendar.MONTH when the popup is seeded.
			String strmonth = "";
			if(month < 10){
				strmonth = "0"+String.valueOf(month);
				System.out.println("<10====strmonth===>"+strmonth);
			}else {
				strmonth = String.valueOf(month);
				System.out.println(">10====strmonth===>"+strmonth);
			}
			
			String strday = "";
			if(day < 10){
				strday = "0"+String.valueOf(day);
				System.out.println("<10====strday===>"+strday);
			}else {
				strday = String.valueOf(day);
				System.out.println(">10====strday===>"+strday);
			}
			 // Records the picked day of month for the OK handler; year and month are not part of
			 // this value.
			 selectDay = day;
			// 只选择年月日
			selectDate = year + "-"  + strmonth + "-" +strday;
			System.out.println("selectDate====>"+selectDate);
			
		
		}
	};
	
	
	
	/* 
	 * 选择开始时间 PopupWindow 选择时间控件
	 */
	public void Show_StartDate_Dialog() {
	        // Dims the activity window to 70% opacity while the popup is up; colorresume sets it
	        // back to 1.
	        WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.7f;
			getWindow().setAttributes(params);
	        View view = View.inflate(this, R.layout.dialog_select_yuyue_hugong_time, null);
	        
	        // 解析获取当前系统时间
	        int mMonth = calendar.get(Calendar.MONTH) + 1;
	        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
	        System.out.println("mDay====》"+mDay);
			String month = "";
			if(mMonth < 10){
				month = "0"+String.valueOf(mMonth);
			}else {
				month = String.valueOf(mMonth);
			}
			String day = "";
			if(mDay < 10){
				day = "0"+String.valueOf(mDay);
			}else {
				day = String.valueOf(mDay);
			}
			// Default result if OK is pressed without moving the picker.
			selectDate = calendar.get(Calendar.YEAR) + "-"  + month + "-" + day;
			System.out.println("时间===start==年月日====》"+selectDate);
			
			// selectDay and currentDay start equal, as do the two minute values, so an untouched
			// picker reaches the branch that accepts the date.
			selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
			
			dataPicker=(DatePicker) view.findViewById(R.id.yuyue_hugong_data);
			tv_ok=(TextView) view.findViewById(R.id.hg_data_ok);
			tv_cancel=(TextView) view.findViewById(R.id.hg_data_cancel);
			
			// The shared listener writes selectDate and selectDay, which the OK handler below
			// reads.
			dataPicker.setOnChangeListener(dp_onchanghelistener);
			
			//创建一个PopuWidow对象  
			pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT,true);  
			
			//设置动画效果    
			pw.setAnimationStyle(R.style.mianshipickerstyle);	
			//设置背景
			pw.setBackgroundDrawable(null);
			//刷新状态
			pw.update(); 	
			// The popup is built focusable, then set non-focusable before it is shown;
			// setFocusable takes effect when the popup is next shown, so it appears without focus.
			pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);	
			pw.setTouchable(true);//设置PopupWindow可触摸
			pw.setOutsideTouchable(false);	// 设置非PopupWindow区域不可触摸
			pw.setFocusable(false);

			// Consumes ACTION_OUTSIDE events, so a touch outside the popup is swallowed; the popup
			// closes through OK, Cancel, or a second tap on a date field.
			pw.setTouchInterceptor(new View.OnTouchListener() {		
			@Override		
			public boolean onTouch(View view, MotionEvent event) {	
			if(MotionEvent.ACTION_OUTSIDE == event.getAction()){			
				return true;		
				}		
				return false;
				}	
			});

			//设置菜单显示的位置
			pw.showAtLocation(Rl_all, Gravity.BOTTOM, 0, 0);//重点 菜单显示位置
			//监听菜单的关闭事件
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
				@Override
				public void onDismiss() {
			
					colorresume();
					System.out.println("OnDismissListener=====??======>>>");						
				}
			});
			// Confirming writes selectDate into the start field, then pwdismiss closes the popup
			// and recomputes the day count from both fields.
			tv_ok.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selectDay == currentDay ){
						if(selectDay < currentDay){
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						}else if(selectDay == currentDay && selectMinute < currentMinute){
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						}else {
							System.out.println("else=====日期+时间1=====>");
							data_show_start.setText(selectDate);
							pwdismiss();// 关闭当前popupwindow
							colorresume();
						}
					}else {
						data_show_start.setText(selectDate);
						pwdismiss();// 关闭当前popupwindow
						colorresume();
					}
						
				}
			});
			// Cancel leaves the field unchanged but still goes through pwdismiss, so the day count
			// is recomputed from the fields as they stand.
			tv_cancel.setOnClickListener(new  View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pwdismiss();
							colorresume();
						}
					});
			
		}
	
	/*
	 * 选择结束时间 PopupWindow 选择时间控件
	 */
	public void Show_Enddate_Dialog() {
	        // Builds the same popup as Show_StartDate_Dialog, with the same default date and
	        // baselines; only the confirm target differs.
	        WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.7f;
			getWindow().setAttributes(params);
	        View view = View.inflate(this, R.layout.dialog_select_yuyue_hugong_time, null);
	        
	        // 解析获取当前系统时间
	        int mMonth = calendar.get(Calendar.MONTH) + 1;
	        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
	        System.out.println("mDay==end==》"+mDay);
			String month = "";
			if(mMonth < 10){
				month = "0"+String.valueOf(mMonth);
			}else {
				month = String.valueOf(mMonth);
			}
			String day = "";
			if(mDay < 10){
				day = "0"+String.valueOf(mDay);
			}else {
				day = String.valueOf(mDay);
			}
			selectDate = calendar.get(Calendar.YEAR) + "-"  + month + "-" + day;
			System.out.println("时间===end==年月日===》"+selectDate);
			
			selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			selectMinute = currentMinute = calendar.get(Calendar.MINUTE);
			
			dataPicker=(DatePicker) view.findViewById(R.id.yuyue_hugong_data);
			tv_ok=(TextView) view.findViewById(R.id.hg_data_ok);
			tv_cancel=(TextView) view.findViewById(R.id.hg_data_cancel);
			
			dataPicker.setOnChangeListener(dp_onchanghelistener);
			
			//创建一个PopuWidow对象  
			pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT,true);  
			
			//设置动画效果    
			pw.setAnimationStyle(R.style.mianshipickerstyle);	
			//设置背景
			pw.setBackgroundDrawable(null);
			//刷新状态
			pw.update(); 	
			pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);	
			pw.setTouchable(true);//设置PopupWindow可触摸
			pw.setOutsideTouchable(false);	// 设置非PopupWindow区域不可触摸
			pw.setFocusable(false);

			pw.setTouchInterceptor(new View.OnTouchListener() {		
			@Override		
			public boolean onTouch(View view, MotionEvent event) {	
			if(MotionEvent.ACTION_OUTSIDE == event.getAction()){			
				return true;		
				}		
				return false;
				}	
			});

			//设置菜单显示的位置
			pw.showAtLocation(Rl_all, Gravity.BOTTOM, 0, 0);//重点 菜单显示位置
			//监听菜单的关闭事件
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
				@Override
				public void onDismiss() {
			
					colorresume();
					System.out.println("OnDismissListener=====??======>>>");						
				}
			});
			// Confirming writes the chosen date into the end field before closing and recounting.
			tv_ok.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selectDay == currentDay ){
						if(selectDay < currentDay){
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						}else if(selectDay == currentDay && selectMinute < currentMinute){
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						}else {
							System.out.println("else=====日期+时间1=====>");
							data_show_end.setText(selectDate);
							pwdismiss();// 关闭当前popupwindow
							colorresume();
						}
					}else {
						data_show_end.setText(selectDate);
						pwdismiss();// 关闭当前popupwindow
						colorresume();
					}
						
				}
			});
			tv_cancel.setOnClickListener(new  View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pwdismiss();
							colorresume();
						}
					});
			
		}

	/**
	 * 背景恢复到原样
	 */
	public void colorresume()
	{
		   // Undoes the 0.7 dimming applied when a date popup opens.
		   WindowManager.LayoutParams params=getWindow().getAttributes();
		   params.alpha=1f;
		   getWindow().setAttributes(params);
	}

	/**
	 * 取消弹出框 time
	 */
	public void pwdismiss(){
		// Closes the current date popup and recomputes the day count, so data_number follows every
		// confirm and cancel; it needs pw to have been created, which holds because both callers
		// are buttons inside the popup.
		pw.dismiss();
		GetDayNumber();
	}

	/**
	 * 计算预约天数
	 */
	public void GetDayNumber(){
		// Parses both date fields as yyyy-MM-dd, divides the millisecond difference by 86,400,000
		// and adds one so both ends count: the same day gives 0 + 1 = 1, an end nine days later
		// gives 10. An end before the start gives 0 or less and shows 0. If either field is empty
		// or unparsable, the ParseException is caught and data_number keeps its previous value.
		System.out.println("GetDayNumber===========>>");
		if(data_show_start.getText()!=null && data_show_end.getText()!=null){
			  SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		      Date date = null;
		      try {
		    	  date = myFormatter.parse(data_show_start.getText().toString());
		          Date mydate = myFormatter.parse(data_show_end.getText().toString());
		          long day = (mydate.getTime() - date.getTime()) / (24*60*60*1000);
		         
		          System.out.println("diff =====Start====> " + day);
		          day=day+1;
		          System.out.println("diffs==Start=>"+day);
		          if(day>0){// 满足大于0的情况
		        	   System.out.println("满足大于0的情况======Start====》");
			        	String tianshu=String.valueOf(day);
			        	System.out.println("tianshu====Start======>"+tianshu);
			        	data_number.setText(tianshu);
		          }else{
		        	  System.out.println("负数的情况====Start==》");
		        	  data_number.setText("0");
		          }
		         
		      
		
		              } catch (ParseException e) {
		            	  e.printStackTrace ();
		                  }
		}
	}
	/**
	 * 性别变色还原
	 */
	private String xingbie="男";
	/**
	 * Puts both gender buttons back to the gray style; each caller then highlights the chosen one,
	 * so exactly one looks selected afterwards.
	 */
	private void ChangeBg_and_Co_Sex(){
		// 初始化 性别
		hugong_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_gray));
		hugong_woman.setTextColor(getResources().getColor(R.color.no_login_text));// 女
		// 初始化 性别
		hugong_men.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_gray));
		hugong_men.setTextColor(getResources().getColor(R.color.no_login_text));// 男 
	}
	/**
	 * 时间处理
	 */
	public long parseDate(String date_string){
		/* 格式化日期 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String datetime = date_string;
		java.util.Date d=null;
		try {
			d = formatter.parse(datetime);// 字符串格式化日期
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		java.sql.Date date = new java.sql.Date(d.getTime());
		return date.getTime();
	}
	/**
	 * 用弹出框实现选择城市、区域
	 * 根据选择城市的不同，区域的值也不同
	 */
	public void Dialog_City_and_Shop(int position) {
		// position is CITY or ARE. The city branch lists InnerData.CITY_LIST and shows nothing
		// when that list is null or empty; the region branch lists list_small_ares, or blanks the
		// region text when there are none.
		switch (position) {
		case CITY:// 选择城市
			// 判断城市为空与否
			if(InnerData.CITY_LIST != null && InnerData.CITY_LIST.size()>0){
				// 自定义的ListViewAdapter
				City_ListViewAdapter cla = new City_ListViewAdapter(appointment_yuyue_hugong_activity, InnerData.CITY_LIST);
				// 自定义Dialog
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(appointment_yuyue_hugong_activity, R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView citys_and_shops_listview = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);// ListView
				citys_and_shops_listview.setAdapter(cla);// 设置ListView适配器
				// ListView条目点击事件
				citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// Picking a city shows its name, switches list_small_ares to that city's
						// regions and shows the first one as the default region, or a blank when
						// the city has none.
						appointment_yuyue_hugong_city.setText(InnerData.CITY_LIST.get(position).getValue());// 在选择框中设置文本
						String currentCityCode = InnerData.CITY_LIST.get(position).getCode();// 根据不同的城市，得到对应的区域
						// A list still marked as reversed is reversed back before being replaced,
						// so the shared map keeps its stored order; the flag is then cleared
						// because the new list is taken as stored.
						if(ares_reversed && list_small_ares != null){
							Collections.reverse(list_small_ares);
						}
						ares_reversed = false;
						list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
						if(list_small_ares != null && list_small_ares.size()>0){
							appointment_yuyue_hugong_qu.setText(list_small_ares.get(0).getValue());// 在选择区域中设置文本
						}else{
							appointment_yuyue_hugong_qu.setText(" ");
						}
						Log.e("aaaaaa", "position"+position);
						shops_dialog.dismiss();
						
					}
				});
			}
			break;
		case ARE:// 选择区域
			// 判断市、区域为空与否
			if(list_small_ares != null && list_small_ares.size()>0){
				// 自定义的ListViewAdapter
				Ares_ListViewAdapter cla = new Ares_ListViewAdapter(appointment_yuyue_hugong_activity, list_small_ares);
				// 自定义Dialog
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(appointment_yuyue_hugong_activity, R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView citys_and_shops_listview = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);// ListView
				citys_and_shops_listview.setAdapter(cla);// 设置ListView适配器
				// ListView条目点击事件
				citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// position indexes list_small_ares in the order the adapter was given, so
						// the dialog rows and this list must keep the same order while the dialog
						// is open.
						appointment_yuyue_hugong_qu.setText(list_small_ares.get(position).getValue());// 在选择区域中设置文本
						
						shops_dialog.dismiss();
						
					}
				});
			}else{
				appointment_yuyue_hugong_qu.setText(" ");
				System.out.println("else============>");
			}
			
			break;
		default:
			break;
		}
		
	}
	//=============下面是相关预约========================================
	/**
	 * doappointment
	 */
	public void doAppointment(){
		  // The POST runs on a new thread and this method returns at once; the lines after start()
		  // run on the main thread straight away, disabling the button and showing the spinner
		  // while the request is in flight.
		  Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("try=========>");
					// Builds the form map on the worker thread, posts it to the booking endpoint
					// and turns the reply into a status, message and data through RespTransformer.
					RespProtocol respProtocol = JsonLoader.postJsonLoader("https://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_hugongyuyue", mkSearchEmployerQueryStringMap(),appointment_yuyue_hugong_activity).transform(RespTransformer.getInstance());
					// Any status other than 1 counts as refused: the server's message is shown,
					// the spinner hidden and the button made clickable again.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {				
							@Override
							public void run() {
								System.out.println("respProtocol.getStatus() != 1");
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_yuyue_hugong_appoint.setText("立即预约");
								appointment_yuyue_hugong_appoint.setClickable(true);
								toastError(respProtocol.getMessage());
							}
						});
					}else{

						handler.post(new Runnable() {
							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								// 用map取值
								my_data_info=(Map<String, Object>)respProtocol.getDataResult().getDataInfo().get(0);
								// 从订单相关信息获取参数传值给支付界面
								/***********产生的订单编号*********/
								String dingdanhao="";
								if(my_data_info !=null && my_data_info.get("ID")!=null){
									dingdanhao=my_data_info.get("ID").toString();
								}
								String dingdanhao_sum="";
								if(dingdanhao != null){
									// Keeps the text before the first dot, so a numeric value
									// rendered as 1234.0 becomes 1234; FEE is trimmed the same way
									// below.
									dingdanhao_sum=dingdanhao.split("[.]")[0];
								}
								Log.e("ddhid===========>", dingdanhao_sum);
								/***********金额*********/
								String jine="";
								if(my_data_info !=null && my_data_info.get("FEE")!=null){
									jine=my_data_info.get("FEE").toString();
								}
								String jinr="";
								if(jine != null){
									jinr=jine.split("[.]")[0];
								}
								Log.e("jinr===========>", jinr);
								/***********产品类型*********/
								String leixing=(String)(my_data_info.get("SHANGPINMINGCHENG"));
								Log.e("leixing===========>", String.valueOf(leixing));
								/***********预约的时间*********/
								String time=(String)(my_data_info.get("XIADANSHIJIAN"));
								Log.e("time===========>", String.valueOf(time));
								/***********城市*********/
								String CHENGSHI=(String)(my_data_info.get("CHENGSHI"));
								Log.e("city===========>", String.valueOf(CHENGSHI));
								/***********区域*********/
								String QUYU=(String)(my_data_info.get("DIQU"));
								Log.e("quyu===========>", String.valueOf(QUYU));
								/***********详细地址*********/
								String xiangxi=(String)(my_data_info.get("DIZHI"));
								Log.e("dizhi===========>", String.valueOf(xiangxi));
								// Joins city, region and address from the reply into one line for
								// the payment screen.
								String xiangxidizhi=CHENGSHI+QUYU+xiangxi;
								Log.e("xiangxidizhi========>", xiangxidizhi);
								Intent intent=new Intent(appointment_yuyue_hugong_activity, ZhiFuActivity.class);
								intent.putExtra("dingdanhao", dingdanhao_sum);// - 单号
								intent.putExtra("jinr", jinr);
								intent.putExtra("type", leixing);// 类型
								intent.putExtra("xiangxidizhi", xiangxidizhi);
								intent.putExtra("time", time);
								// Carries a fixed marker naming this screen as the caller of the
								// payment screen.
								intent.putExtra("appointment_yuyue_hugong_activity", "appointment_yuyue_hugong_activity");
								/**************判断是否可用优惠券**********/
								String shifouyouhuiquan=(String)(my_data_info.get("SHIFOU_YOUHUIQUAN"));
								System.out.println("是否优惠券==??==>"+shifouyouhuiquan);
								// At most one coupon extra is added: the _yes key for 是, the _no
								// key for 否, and neither for any other value.
								if("是".equals(shifouyouhuiquan)){// 是则带过去
									System.out.println("可以用优惠券支付===========》");
									intent.putExtra("shifouyhqzhifu_yes", shifouyouhuiquan);
								}else if("否".equals(shifouyouhuiquan)){
									System.out.println("不可以用优惠券支付===========》");
									intent.putExtra("shifouyhqzhifu_no", shifouyouhuiquan);
								}
								// Opens payment and finishes this screen, so going back from
								// payment does not return to the filled form.
								startActivity(intent);
								finish();
							}
						});
						
					}
					
				} catch (Exception e) {
					// Any exception on the worker thread, such as a network or parsing failure,
					// ends here; the UI is reset on the main thread and a generic error is shown.
					System.out.println("eeeeeeeeeeeee===>"+e.toString());
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统异常，请稍后重试！");
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							appointment_yuyue_hugong_appoint.setText("立即预约");
							appointment_yuyue_hugong_appoint.setClickable(true);
							System.out.println("异常============》");
						
						}
					});
				}
			}
		});
		thread.start();
		appointment_yuyue_hugong_appoint.setClickable(false);
		yy_progressBars.setVisibility(View.VISIBLE);
		yy_z.setVisibility(View.VISIBLE);
		appointment_yuyue_hugong_appoint.setText("  ");
		appointment_yuyue_hugong_appoint.setBackgroundResource(R.drawable.dcbg);
	}
	/**
	 * Gathers the form into the request fields. session.getUserCustomer() is read without a check,
	 * relying on onClick's login test before doAppointment; an empty user id is sent as 0.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// 用户id
		if(!Util.isEmpty((session.getUserCustomer().getId()))){
			dataMap.put("yonghu_id", session.getUserCustomer().getId());
			System.out.println("传参========用户id===》"+session.getUserCustomer().getId());
		}else{
			dataMap.put("yonghu_id", "0");
			System.out.println("传参========用户id==else=》");
		}
		
		// 开始时间
		String starttime = appointment_yuyue_start_data.getText().toString();// 获取选择的开始时间
		System.out.println("传参=======开始时间==starttime==》"+starttime);
		dataMap.put("kaishiriqi", starttime);
		
		// 结束时间
		String endtime = appointment_yuyue_end_data.getText().toString();// 获取选择的结束时间
		System.out.println("传参=======结束时间==endtime==》"+endtime);
		dataMap.put("jieshuriqi", endtime);
		// 护理人姓名
		String xingming = appointment_edit_huliren_name.getText().toString();
		System.out.println("传参=======被护理人姓名==name==》"+xingming);
		dataMap.put("beihulirenxingming", xingming);
		// 性别
		if(xingbie.equals("男")){
			dataMap.put("chenghu","男");
			System.out.println("传参========="+"男"+"======》"+hugong_men.getText().toString());
		}else if(xingbie.equals("女")){
			dataMap.put("chenghu","女");
			System.out.println("传参========="+"女"+"======》"+hugong_woman.getText().toString());
		}
		// 详细地址判断
		if(city!=null){// 回传===护工===城市=====城市参数
			// These three fields come from onActivityResult, or with an address prefilled from
			// an order.
			dataMap.put("chengshi", city);
			System.out.println("传参===城市==护工=city==》"+city);
		}
		if(quyu!=null){// 回传=======护工======区域====》区域参数
			dataMap.put("diqu", quyu);
			System.out.println("传参====区域==护工=quyu=》"+quyu);
		}
		if(xiangxidizhi!=null){
			dataMap.put("xiaoqudizhi", xiangxidizhi);// 直接传详细地址给后台
			System.out.println("传参====详细地址==护工=xiangxidizhi=》"+xiangxidizhi);
		}
		// 陪到家Checkbox 默认是否
		String shifoujiazhong="否";
		// Each checkbox maps to 是 when checked and 否 otherwise, so both keys are always sent.
		if(appointment_daojia_checkbox.isChecked()){
			System.out.println("传参====选择了去家===isChecked==》");
			shifoujiazhong="是";
		}else{
			System.out.println("传参====没选择去家===else==》");
		}
		dataMap.put("shifoudaojiazhong", shifoujiazhong);
		System.out.println("是否家中====传参==="+"》"+shifoujiazhong);
		// 陪去医院Checkbox CheckBox
		String shifoudaoyiyuan="否";
		if(appointment_dyyhl_checkbox.isChecked()){
			System.out.println("选择了去医院==isChecked===》");
			shifoudaoyiyuan="是";
		}else{
			System.out.println("没选择去医院===else==》");
		}
		dataMap.put("shifoudaoyiyuan", shifoudaoyiyuan);
		System.out.println("是否医院====传参==="+"》"+shifoudaoyiyuan);
		// 其他要求
		if(appointment_yuyue_hugong_other_question.getText().toString()!=null){
			dataMap.put("qitayaoqiu", appointment_yuyue_hugong_other_question.getText().toString());
			System.out.println("传参====其他要求==="+"》"+appointment_yuyue_hugong_other_question.getText().toString());
		}else{
			dataMap.put("qitayaoqiu", "");
			System.out.println("传参====其他要求==else=="+"》"+appointment_yuyue_hugong_other_question.getText().toString());
		}
		// The coupon is sent empty, leixing is fixed at 2 for this product and laiyuan is a fixed
		// source label.
		dataMap.put("youhuiquan", "");
		dataMap.put("leixing", "2");// 固定值，区别产品类型
		dataMap.put("laiyuan", "无忧保姆安卓");
		return mkQueryStringMap(dataMap);
	}
	// 订单 - 产生数据
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the fields in the request envelope: fixed version, sign, data type, token, client
		// id and api key, plus a random UUID as request id and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		String data = null;
		if(dataMap!=null){
			try{
				// The field map is serialized to JSON with the shared ObjectMapper; if that
				// throws, the error is logged and data stays null.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			}catch(IOException e){
				Log.e("housekeeping_app", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	/*
	 * 通知主线程
	 */
	public void runInMainThread(Runnable runnable){
		// Posts to the main-thread handler, so callers on any thread can touch views through it.
		handler.post(runnable);
	}
	

	@Override
	public void onStatus(int paramInt, String paramString) {
		
	}
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy==========>");
		// Reverses the shared region list once more, only when initConditions reversed it and no
		// city has been picked since, so the shared order is restored for every other screen.
		if(ares_reversed && list_small_ares != null){
		Collections.reverse(list_small_ares);
		}
		super.onDestroy();
	}
	/**
	 * 重新启动
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so a login completed in RegActivity counts as soon as the user
		// comes back.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onResume======>");
		// Umeng session timing; paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	/**
	 * 暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}
	
	
	/**
	 * Shows the network error as a long, centered toast with a custom text view; it goes through
	 * runInMainThread so it can be called from a worker thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable(){
			@Override
			public void run() {
				Toast toast = Toast.makeText(appointment_yuyue_hugong_activity,getString(R.string.app_net_error),Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView mV = new TextView(getApplicationContext());
				mV.setText(getString(R.string.app_net_error));
				mV.setTextColor(appointment_yuyue_hugong_activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(mV);
				toast.show();
			}
		});
	}
	/**
     * 显示提示信息
     * @param text
     */
    public void toastError(String text){    	
    	// Shows the text on the inline error line and hides it 2000 ms later. The new Handler
    	// binds to the calling thread's looper; every caller here runs on the main thread.
    	toast_error.setText(text);
    	toast_error.setVisibility(View.VISIBLE);
    	// 2秒后隐藏提示
    	new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
				
			}
		}, 2000);
    }
	
}
