/*
 * Runs a booking screen where the user picks an interview time in a popup picker, an interview
 * method and, for company interviews, a branch, then submits the booking to a web service.
 * onCreate starts a background fetch of the branch list. Its result is posted back to the main
 * thread and turned into Shops by handler_appoint_info. onResume calls initui, which reads the
 * intent extras and wires the views. The submit click checks the chosen time against now plus two
 * hours and checks the required fields, then CommitAppoint_Message posts the booking and opens the
 * success screen. The time text view is both the display of the picked time and the value that is
 * checked and sent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Shop_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.DateDialog;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.DatePicker;
import com.zenrolia.android.worker.func.widget.TimePicker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 快速预约阿姨
 * */
public class QuilkAppointAunt_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener, TextWatcher,DateDialog.ChangeUiAppType {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private RelativeLayout quilk_appoint_time_layout, quilk_appoint_text_type_layout,
					quilk_appoint_shop_layout;
	private EditText quilk_appointaunt_edittext_text_shop,quilk_appoint_other_questions;
	private TextView quilk_appointaunt_edittext_text_type;
	private TextView quilk_appoint_other_text_size;
	private Button quilk_appoint_next_button;
	private QueryCondition queryCondition;// 城市
	private Handler handler;
	private TextView toast_error;
	/**
	 * Static handle to the live instance, used as the Context for the method and branch dialogs;
	 * onDestroy clears it.
	 */
	public static QuilkAppointAunt_Activity QuilkAppointAunt_Activity_2 = null;
	
	/**
	 * These three codes are used both as the request selector in mkSearchEmployerQueryStringMap
	 * and as Message.what values in handler_appoint_info.
	 */
	private final int chosecity = 1;
	private final int chosemesscommit = 2;
	private final int shop = 3;
	private List<Map<String, Object>> list_map_shops;
	/**
	 * Filled only by the shop message, so it stays empty until the branch fetch succeeds, and the
	 * branch dialog will not open until then.
	 */
	private List<Shops> list_shops = new ArrayList<Shops>();
	private boolean isLoading = false;
	private int textsize = 200;
	private ProgressBar dl_progressBar ; //获取数据时，进度条
	private TextView yy_z;
	
	/**
	 * The branch picked in the dialog; its id is sent as fengongsi, and 0 is sent while it is
	 * null.
	 */
	private Shops select_shop;
	
	/**
	 * Only the default query condition, the main-thread handler and the branch fetch are set up
	 * here; the views are looked up later, in initui, which onResume calls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quilk_appointaunt);
		PushAgent.getInstance(this).onAppStart(); 
		QuilkAppointAunt_Activity_2 = this;
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		// Created on the main thread, so every runnable the worker threads post through
		// runInMainThread or handler.post runs on the UI thread.
		handler = new Handler();
		LoadCitys();
	}
	
	/**
	 * Origin markers read from the intent in initui and forwarded unchanged to the success screen;
	 * any that are absent stay null.
	 */
	private String searchBiaoQiaanList_Adapter;
	private String searchbiaoqianlist_activity;
	private String SearchBianHaoListAdapter;
	private String SearchBianHaoList;
	private String searchemployerlistviewadapter;
	private String searchauntactivity;
	private String auntdetailactivity;
	private String mycollectactivity;
	private String myliulanlishi_activity;
	private String nearbybaomuactivity;
	private String otherAuntDetailActivity;
	private String paihangbangactivity;
	private String daimianshiayi_Activity;
	
	/**
	 * Runs on every resume, so it re-reads the extras, re-finds the views, re-adds the listeners
	 * and retakes the calendar snapshot that the time picker compares against. The helper id comes
	 * from "baomu_id" and defaults to 0.
	 */
	private void initui(){
		//从其他页面跳转过来获取的id
		Intent intent = getIntent();
		ild = intent.getIntExtra("baomu_id", 0);
		//来源页面的标记
		searchBiaoQiaanList_Adapter = intent.getStringExtra("searchBiaoQiaanList_Adapter");
		System.out.println("QuilkAppointAunt_Activity====searchBiaoQiaanList_Adapter===>"+searchBiaoQiaanList_Adapter);
		searchbiaoqianlist_activity = intent.getStringExtra("searchbiaoqianlist_activity");
		System.out.println("QuilkAppointAunt_Activity====searchbiaoqianlist_activity===>"+searchbiaoqianlist_activity);
		SearchBianHaoListAdapter = intent.getStringExtra("SearchBianHaoListAdapter");
		System.out.println("QuilkAppointAunt_Activity====SearchBianHaoListAdapter===>"+SearchBianHaoListAdapter);
		SearchBianHaoList = intent.getStringExtra("SearchBianHaoList");
		System.out.println("QuilkAppointAunt_Activity====SearchBianHaoList===>"+SearchBianHaoList);
		searchemployerlistviewadapter = intent.getStringExtra("searchemployerlistviewadapter");
		System.out.println("QuilkAppointAunt_Activity====searchemployerlistviewadapter===>"+searchemployerlistviewadapter);
		searchauntactivity = intent.getStringExtra("searchauntactivity");
		System.out.println("QuilkAppointAunt_Activity====searchauntactivity===>"+searchauntactivity);
		auntdetailactivity = intent.getStringExtra("auntdetailactivity");
		System.out.println("QuilkAppointAunt_Activity====auntdetailactivity===>"+auntdetailactivity);
		mycollectactivity = intent.getStringExtra("mycollectactivity");
		System.out.println("QuilkAppointAunt_Activity====mycollectactivity===>"+mycollectactivity);
		myliulanlishi_activity = intent.getStringExtra("myliulanlishi_activity");
		System.out.println("QuilkAppointAunt_Activity====myliulanlishi_activity===>"+myliulanlishi_activity);
		nearbybaomuactivity = intent.getStringExtra("nearbybaomuactivity");
		System.out.println("QuilkAppointAunt_Activity====nearbybaomuactivity===>"+nearbybaomuactivity);
		otherAuntDetailActivity = intent.getStringExtra("otherAuntDetailActivity");
		System.out.println("QuilkAppointAunt_Activity====otherAuntDetailActivity===>"+otherAuntDetailActivity);
		
		paihangbangactivity = intent.getStringExtra("paihangbangactivity");
		System.out.println("paihangbangactivity====otherAuntDetailActivity===>"+paihangbangactivity);
		
		daimianshiayi_Activity = intent.getStringExtra("daimianshiayi_Activity");
		System.out.println("daimianshiayi_Activity====otherAuntDetailActivity===>"+daimianshiayi_Activity);
		
		//查找上面的控件
		calendar = Calendar.getInstance();
		yuyue_data_time = (TextView)findViewById(R.id.quilk_appointaunt_show_hoursworktime);//底部的时间栏
		Rl_all = (RelativeLayout)findViewById(R.id.Rl_all);
		//上面的控件
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity_quilk_appoint_aunt_title));
		quilk_appoint_time_layout = (RelativeLayout)findViewById(R.id.quilk_appoint_time_layout);
		quilk_appoint_text_type_layout = (RelativeLayout)findViewById(R.id.quilk_appoint_text_type_layout);
		quilk_appoint_shop_layout = (RelativeLayout)findViewById(R.id.quilk_appoint_shop_layout);
		//下面的控件
		quilk_appointaunt_edittext_text_type = (TextView)findViewById(R.id.quilk_appointaunt_edittext_text_type);
		quilk_appointaunt_edittext_text_shop = (EditText)findViewById(R.id.quilk_appointaunt_edittext_text_shop);
		quilk_appoint_other_questions = (EditText)findViewById(R.id.quilk_appoint_other_questions);
		quilk_appoint_other_text_size = (TextView)findViewById(R.id.quilk_appoint_other_text_size);
		quilk_appoint_next_button = (Button)findViewById(R.id.quilk_appoint_next_button);
		toast_error = (TextView) findViewById(R.id.toast_error);
		dl_progressBar = (ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z = (TextView) findViewById(R.id.yy_z);
		
		//给控件添加监听事件
		all_tab_title_back_layout.setOnClickListener(this);
		quilk_appoint_time_layout.setOnClickListener(this);
		quilk_appoint_text_type_layout.setOnClickListener(this);
		quilk_appoint_shop_layout.setOnClickListener(this);
		quilk_appoint_other_questions.addTextChangedListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
	}
	
	/**
	 * 加载门店数据
	 */
	private synchronized void LoadCitys() {
		// Branch list fetch, started once from onCreate. The network call runs on a new thread,
		// and each result goes back to the main thread.
		isLoading = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					final String url = "http://www.nanny-app.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao";
					// GET request whose parameters come from the chosecity branch of the parameter
					// builder, with the body transformed into a QueryResult.
					final QueryResult result = JsonLoader.getLoader(url,
							mkSearchEmployerQueryStringMap(chosecity),QuilkAppointAunt_Activity.this)
							.transform(QueryResultTransformer.getInstance());
					// When there is no data, a no-op is posted, so the branch list stays empty and
					// the shop dialog never opens.
					if (result.getDataInfo() == null	|| result.getDataInfo().isEmpty()) {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						runInMainThread(new Runnable() {

							@Override
							public void run() {
								Log.e("LoadCitys", "LoadCitys" + 
										result.getDataInfo().size());
								// Only the raw maps are stored here; the shop message then
								// converts them into Shops on the main thread.
								list_map_shops = result.getDataInfo();
								handler_appoint_info.sendEmptyMessage(shop);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);
					// On a network failure the error toast is shown and the submit button is put
					// back in its idle look.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(QuilkAppointAunt_Activity.this);
							dl_progressBar.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							quilk_appoint_next_button.setText("立即预约");
							quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
						}
					});
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * Posts the booking on a worker thread. The button is locked right away, and it is unlocked on
	 * either failure path.
	 */
	private synchronized void CommitAppoint_Message(){
		isLoading = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					final String url = "https://www.nanny-app.example/wcfyonghu/appdatacustomer.svc/i_p_yuyue";
					// The parameter map is built on the worker thread from whatever text the views
					// hold at that moment.
					final RespProtocol result = JsonLoader.postJsonLoader(url,
							mkSearchEmployerQueryStringMap(chosemesscommit),QuilkAppointAunt_Activity.this).transform(RespTransformer.getInstance());
					// A non-zero status means the server refused the booking: its message is shown
					// inline and the button is made clickable again.
					if (result.getStatus() != 0) {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								toastError(result.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								quilk_appoint_next_button.setText("立即预约");
								quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
								quilk_appoint_next_button.setClickable(true);
							}
						});
					}else {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								// On success the time text and the method are passed on. For a
								// company interview the method is followed by a space and the
								// branch name, for example "公司面试 " plus the branch name.
								Intent intent = new Intent(QuilkAppointAunt_Activity.this,AppointAunt_SussessActivity.class);
								intent.putExtra("time", yuyue_data_time.getText().toString());
								if(quilk_appointaunt_edittext_text_type.getText().toString().equals("公司面试")){
									intent.putExtra("texttype",quilk_appointaunt_edittext_text_type.getText().toString()+" "+quilk_appointaunt_edittext_text_shop.getText().toString() );
								}else{
									intent.putExtra("texttype", quilk_appointaunt_edittext_text_type.getText().toString());
								}
								Log.e("ccccc", "time"  + intent.getStringExtra("time"));
								Log.e("ccccc", quilk_appointaunt_edittext_text_type.getText().toString()+" "+quilk_appointaunt_edittext_text_shop.getText().toString());
								//将来源页面的标记分别带回，保留下来
								intent.putExtra("searchBiaoQiaanList_Adapter", searchBiaoQiaanList_Adapter);
								intent.putExtra("searchbiaoqianlist_activity", searchbiaoqianlist_activity);
								intent.putExtra("SearchBianHaoListAdapter", SearchBianHaoListAdapter);
								intent.putExtra("SearchBianHaoList", SearchBianHaoList);
								intent.putExtra("searchemployerlistviewadapter", searchemployerlistviewadapter);
								intent.putExtra("searchauntactivity", searchauntactivity);
								intent.putExtra("auntdetailactivity", auntdetailactivity);
								intent.putExtra("mycollectactivity", mycollectactivity);
								intent.putExtra("myliulanlishi_activity", myliulanlishi_activity);
								intent.putExtra("nearbybaomuactivity", nearbybaomuactivity);
								intent.putExtra("otherAuntDetailActivity", otherAuntDetailActivity);
								
								intent.putExtra("paihangbangactivity", paihangbangactivity);
								
								intent.putExtra("daimianshiayi_Activity", daimianshiayi_Activity);
								
								startActivity(intent);
								dl_progressBar.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								quilk_appoint_next_button.setText("立即预约");
								quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
							}
						});
					}
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(QuilkAppointAunt_Activity.this);
							dl_progressBar.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							quilk_appoint_next_button.setText("立即预约");
							quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
							quilk_appoint_next_button.setClickable(true);
						}
					});
				} finally {
					isLoading = false;
				}
			}
		}).start();
		// These lines run on the calling main thread right after the worker starts. The worker's
		// results are posted to the same main looper and queue behind the current click, so the
		// busy state is always set before any reset can run.
		quilk_appoint_next_button.setClickable(false);
		dl_progressBar.setVisibility(View.VISIBLE);
		yy_z.setVisibility(View.VISIBLE);
		quilk_appoint_next_button.setText("  ");
		quilk_appoint_next_button.setBackgroundResource(R.drawable.dcbg);
	}
	
	/**
	 * Created as a field initializer, so it binds to the thread that constructs the activity. Only
	 * the shop case is sent in the code shown, by the branch fetch.
	 */
	private Handler handler_appoint_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case chosemesscommit:
				Intent intent = new Intent(QuilkAppointAunt_Activity.this,AppointAunt_SussessActivity.class);
				startActivity(intent);
				break;
			case shop:
				if(list_map_shops != null){
					for (int i = 0 ; i < list_map_shops.size() ; i++){
						Shops shops = new Shops();
						// JSON numbers arrive here as Double. The value is unboxed to double and
						// then truncated to int, so 12.0 becomes 12.
						shops.setId((int)((double) (list_map_shops.get(i)
								.get("ID"))));
						shops.setDizhi((String) list_map_shops.get(i).get(
								"DIZHI"));
						shops.setDianhua((String) list_map_shops.get(i).get(
								"DIANHUA"));
						// Coordinates are optional: a missing key leaves the Shops default
						// untouched.
						Double weidu = (Double) list_map_shops.get(i).get(
								"WEIDU");
						if (weidu != null)
							shops.setWeidu(weidu);
						Double jingdu = (Double) list_map_shops.get(i).get(
								"JINGDU");
						if (jingdu != null)
							shops.setJingdu(jingdu);
						shops.setChengshiid((int)((double) (list_map_shops.get(i)
								.get("CHENGSHIID"))));
						shops.setShijinglianjie((String) list_map_shops.get(i)
								.get("SHIJINGLIANJIE"));
						shops.setCity((String) list_map_shops.get(i).get(
								"CHENGSHI"));
						shops.setShop((String) list_map_shops.get(i).get(
								"MINGCHENG"));
						// The list is appended to, never cleared, so each shop message adds to any
						// entries already there.
						list_shops.add(shops);
					}
				}
				break;
			}
		}
	};

	/**
	 * 
	 * @param what
	 *            1加载门店列表 2.提交预约信息
	 * @return 请求参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(final int what) {
		// Builds the request data for the given code. Any other code leaves the map empty, and an
		// empty map still gets the envelope.
		final Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (what) {
		case chosecity:
			dataMap.put("chengshi", "0");
			break;
		case chosemesscommit:
			if(quilk_appointaunt_edittext_text_type.getText()
					.toString().equals("公司面试")){
				dataMap.put("yonghu_id", Baomu51ApplicationCustomer.getInstance()
						.getSession().getUserCustomer().getId());
				dataMap.put("baomu_id",ild);
				dataMap.put("kaishishijian", yuyue_data_time.getText().toString());
				// A company interview sends the picked branch id, or 0 if no branch was picked
				// from the dialog.
				dataMap.put("fengongsi",select_shop != null ? select_shop.getId() : 0);
				// Here the method and the branch name are joined with no separator, while the
				// success screen joins them with a space.
				dataMap.put("mianshifangshi", quilk_appointaunt_edittext_text_type
						.getText().toString()+quilk_appointaunt_edittext_text_shop.getText().toString());
				dataMap.put("beizhu", ""+
						quilk_appoint_other_questions.getText().toString());
			}else{
				dataMap.put("yonghu_id", Baomu51ApplicationCustomer.getInstance()
						.getSession().getUserCustomer().getId());
				dataMap.put("baomu_id",ild);
				dataMap.put("kaishishijian", yuyue_data_time.getText().toString());
				dataMap.put("fengongsi", 0);
				dataMap.put("mianshifangshi", quilk_appointaunt_edittext_text_type
						.getText().toString());
				dataMap.put("beizhu", ""+
						quilk_appoint_other_questions.getText().toString());
			}
			break;
		}

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(
			final Map<String, Object> dataMap) {
		// Wraps the data in a request envelope with fixed protocol fields, a fresh random request
		// id and the current time in milliseconds.
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// If serialization fails, the error is logged and the data field is set to null,
				// so the request still goes out.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int what, String message) {
	}

	/**
	 * Posts a centered custom toast through runInMainThread, so it can be called from a worker
	 * thread; it also hides the progress bar.
	 */
	public void showNetworkErrorToast(){
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(QuilkAppointAunt_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);  
				toast.setGravity(Gravity.CENTER, 0, 0);  
				TextView view = new TextView(getApplicationContext());  
				view.setText(getString(R.string.app_net_error));  
				view.setTextColor(QuilkAppointAunt_Activity.this.getResources().getColor(R.color.app_dark_background));
				toast.setView(view);  
				toast.show();
				dl_progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows the inline error text for 2000 ms. It creates its Handler on the calling thread, so it
	 * must be called from the main thread, as every caller shown does.
	 */
	public void toastError(String message){
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
	
	/**
	 * Queues the runnable on the main-thread handler made in onCreate; it does not run it right
	 * away.
	 */
	public void runInMainThread(Runnable worker) {
		handler.post(worker);
	}
	/**
	 * Every resume goes through initui, so the views, extras and time snapshot are refreshed
	 * before the user can interact.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initui();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		case R.id.quilk_appoint_time_layout:
			// The time row toggles the picker: a second tap closes the popup if it is showing.
			if (pw != null && pw.isShowing()) {
				pw.dismiss();
			} else {
				show_DateDialog();
			}
			break;
		case R.id.quilk_appoint_shop_layout:
			Dialog_City_and_Shop();
			break;
		case R.id.quilk_appoint_text_type_layout:
			// Shows the interview-method chooser writing into the method text view and registers
			// this activity as the listener whose changui shows or hides the branch row.
			DateDialog.showTextWays(QuilkAppointAunt_Activity_2,
					quilk_appointaunt_edittext_text_type);
			DateDialog dd = new DateDialog();
			dd.setUiChangeListener(this);
			break;
		case R.id.quilk_appoint_next_button:
			// Validation runs in this order: a time must be present, then later than the
			// threshold, then a method must be chosen, and a company interview also needs a branch
			// name.
			if(!Util.isEmpty(yuyue_data_time.getText().toString())){
				//获取当前系统时间
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				System.out.println("获取当前年=======>"+year);
				int month = cal.get(Calendar.MONTH) + 1;
				System.out.println("获取当前月份=======>"+month);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				System.out.println("获取当前日=======>"+day);
				int hour = cal.get(Calendar.HOUR_OF_DAY) + 2;
				System.out.println("获取当前小时=======>"+hour);
				String strmonth = null;
				String strday = null;
				String strhour = null;
				if(month<10){
					strmonth = "0"+String.valueOf(month);
				}else{
					strmonth = String.valueOf(month);
				}
				if(day<10){
					strday = "0"+String.valueOf(day);
				}else{
					strday = String.valueOf(day);
				}
				if(hour<10){
					strhour = "0"+String.valueOf(hour);
				}else{
					strhour = String.valueOf(hour);
				}
				String datas = String.valueOf(cal.get(Calendar.YEAR)+strmonth+strday+strhour);
				System.out.println("String datas===========>"+datas);
				//判断用户预约时间，是否在当前系统时间后两小时内
				int	int_datas = Integer.parseInt(datas);
				System.out.println("int int_datas====系统的===>"+int_datas);
				//获取用户选择的时间
				String yhxz_data = yuyue_data_time.getText().toString();
				int intyhxz_data = 0;
				String str2 = "";
				//截取字符串,用户选择的日期
				if(yhxz_data != null){
					String[] array = yhxz_data.split("[:]");
					str2 = array[0];
				}
				System.out.println("用户选择的日期====截取到了小时=====》"+str2);	
				//去掉字符串中所有的非数字内容
				String string = str2.trim();
				 if (null == string || "".equals(string)) {
				     //为空或空串
					 str2 = "";
				 }
				 StringBuffer stringbuffer = new StringBuffer();
				     for (int i = 0; i < string.length(); i++) {
				            if (string.charAt(i) >= 48 && string.charAt(i) <= 57) {
				            	stringbuffer.append(string.charAt(i));
				            }
				    }
				 str2 = stringbuffer.toString();
				System.out.println("str2==========>"+str2);
				//把字符串转为数字
				intyhxz_data = Integer.parseInt(str2);
				System.out.println("intyhxz_data====用户选的int====>"+intyhxz_data);
				//截取用户选择的小时
				String str3 = "";
				if(string != null){
					// Splitting the date-and-hour part on the space gives the hour alone, for
					// example "15" from "... 15".
					String[] hours = string.split("[ ]");
					str3 = hours[1];
				}
				System.out.println("用户选择的日期====截取了小时==空格==之后=》"+str3);
				//把字符串转为数字
				int yhxz_hours = Integer.parseInt(str3);
				System.out.println("int====??====yhxz_hours=====>"+yhxz_hours);
				//判断，是否在两小时之后
				if(intyhxz_data>int_datas){
					System.out.println("相当于+2=========》");
					if(!Util.isEmpty(quilk_appointaunt_edittext_text_type.getText().toString())){
						//判断面试方式是具体什么,要选择弹出，不同的视图
						if(quilk_appointaunt_edittext_text_type.getText().toString().equals("公司面试")){
							if(!Util.isEmpty(quilk_appointaunt_edittext_text_shop.getText().toString())){
								CommitAppoint_Message();
							}else{
								toastError("请输入门店信息");
								dl_progressBar.setVisibility(View.GONE);
							}
						}else{
							CommitAppoint_Message();
						}
					}else{
						toastError("请输入面试方式");
						dl_progressBar.setVisibility(View.GONE);
					}
				}else{
					toastError("预约时间必须是当前时间3小时后");
				}
			}else{
				toastError("请输入预约时间");
				dl_progressBar.setVisibility(View.GONE);
			}
			break;
		}
	}
	

	/**
	 * Holds the picked "yyyy-MM-dd HH:mm" text, which is read for validation, for the request and
	 * for the success screen. Set to "" it blocks submission.
	 */
	private TextView yuyue_data_time;
	private Calendar calendar;
	private DatePicker datapicker;
	private TimePicker timepicker;
	/**
	 * These snapshot values come from the calendar taken in initui, so they reflect the last
	 * resume, not the moment the picker opens.
	 */
	private int currentDay;//当前日
	private int currentHour;//当前时
	private int currentMinute;//当前分
	private int selectDay;// 用户选择的日
	private int selectHour;// 用户选择的时间  (选择的时)
	private int selectMinute;// 用户选择的分钟
	private PopupWindow pw;
	/**
	 * The date part is built as yyyy-MM-dd and the time part as HH:00. The tv_ok listener joins
	 * them with a space.
	 */
	private String selectDate; // 全 年月日
	private String selectTime; //小时：分钟
	private TextView tv_ok, tv_cancel;
	private RelativeLayout Rl_all;
	/**
	 * The id from the "baomu_id" extra, sent as baomu_id in the booking.
	 */
	private int ild ;
	/**
	 * 显示选择面试时间选择
	 */
	@SuppressWarnings("deprecation")
	public void show_DateDialog() {
		// Dims the window to 70% opacity while the popup is up. colorresume restores it on dismiss
		// and after OK or cancel.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		View inflate = View.inflate(this, R.layout.dialog_select_hour_work_time, null);
		
		//读取系统时间,并对个位数加上0
		int month = calendar.get(Calendar.MONTH) + 1;
		int current_day = calendar.get(Calendar.DAY_OF_MONTH);
		String strmonth = null;
		String date = null;
		if(month<10){
			strmonth = "0"+String.valueOf(month);
			System.out.println("<10====+0===>"+strmonth);
		}else{
			strmonth = String.valueOf(month);
			System.out.println(">10====不用+0===>"+strmonth);
		}
		if(current_day<10){
			date = "0" + String.valueOf(current_day);
		}else{
			date = String.valueOf(current_day);
		}
		// The date defaults to the snapshot's date, with the month and day padded to two digits.
		selectDate = calendar.get(Calendar.YEAR) + "-" + strmonth + "-" + date;//年月日
		System.out.println("时间===年月日==???===》"+selectDate);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前日
		currentMinute = calendar.get(Calendar.MINUTE);//获取当前系统的分钟
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);//获取当前系统的小时
		selectDay = currentDay;
		selectHour = currentHour;
		selectMinute = currentMinute;
		System.out.println("currentHour========>"+currentHour);
		// Default hour: snapshot hours 0 to 7 and 19 to 23 all work out to "08:00", for example 21
		// gives (21+3)-16 = 8. Hours 8 and 9 are padded to "08:00" and "09:00", and 10 to 18 are
		// kept as they are.
		if(currentHour == 7){
			selectTime = "0"+(currentHour+1)+":00";
		}else if(currentHour == 6){
				selectTime = "0"+(currentHour+2)+":00";	
		}else if(currentHour == 5){
				selectTime = "0"+(currentHour+3)+":00";	
		}else if(currentHour == 4){
				selectTime = "0"+(currentHour+4)+":00";	
		}else if(currentHour == 3){
				selectTime = "0"+(currentHour+5)+":00";	
		}else if(currentHour == 2){
				selectTime = "0"+(currentHour+6)+":00";	
		}else if(currentHour == 1){
				selectTime = "0"+(currentHour+7)+":00";	
		}else if(currentHour == 0){
				selectTime = "0"+(currentHour+8)+":00";
		}else if(currentHour == 19){
			 	selectTime = "0"+((currentHour + 5 ) -  16)+":00";
		}else if(currentHour == 20){
			 	selectTime = "0"+((currentHour + 4 ) -  16)+":00";
		}else if(currentHour == 21){
			 	selectTime = "0"+((currentHour + 3 ) -  16)+":00";
		}else if(currentHour == 22){
			 	selectTime = "0"+((currentHour + 2 ) -  16)+":00";
		}else if(currentHour == 23){
			 	selectTime = "0"+((currentHour + 1 ) -  16)+":00";
		}else if(currentHour < 10){
			selectTime = "0"+currentHour+":00";
		}else{
			selectTime = currentHour+":00";
		}
		System.out.println("时间2==默认小时===》"+selectTime);
		datapicker = (DatePicker)inflate.findViewById(R.id.datapicker);
		timepicker = (TimePicker)inflate.findViewById(R.id.timepicker);
		tv_ok = (TextView)inflate.findViewById(R.id.tv_ok);
		tv_cancel = (TextView)inflate.findViewById(R.id.tv_cancel);
		
		datapicker.setOnChangeListener(dp_onchanghelistener);// 这里选的是年月日
		timepicker.setOnChangeListener(tp_onchanghelistener);
		
		// The constructor makes the popup focusable, but setFocusable(false) below overrides that.
		pw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setAnimationStyle(R.style.mianshipickerstyle);
		pw.setBackgroundDrawable(null);
		pw.update();  
		pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pw.setTouchable(true); //设置popupwindow可点击
		pw.setOutsideTouchable(false); //设置popupwindow外部不可点击
		pw.setFocusable(false); //不获取焦点
		
		//拦截外部点击
		 pw.setTouchInterceptor(new View.OnTouchListener() {  
		   
			 @Override
			 public boolean onTouch(View v, MotionEvent event) { 
				 // Touches outside the popup are consumed, so tapping outside does not close it;
				 // only OK, cancel or the time row do.
				 if(event.getAction() == MotionEvent.ACTION_OUTSIDE){  
					 return true;  
				 }  
				 return false;
			 }  
		 });  
		
		// Anchored at the bottom of the root layout found in initui, so initui must have run
		// first.
		pw.showAtLocation(Rl_all, Gravity.BOTTOM, 0, 0);
		
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				colorresume();
				System.out.println("OnDismissListener=====??======>>>");
			}
		});
		
		// Given the default mapping above, only 16:00, 17:00 or 18:00 can reach this check, that
		// is, snapshot hours 16 to 18, and then the user is told to book for tomorrow.
		if(selectTime.equals("16:00") || selectTime.equals("17:00") 
				|| selectTime.equals("18:00") || selectTime.equals("19:00")
				|| selectTime.equals("20:00") || selectTime.equals("21:00")
				|| selectTime.equals("22:00") || selectTime.equals("23:00")
				|| selectTime.equals("24:00") || selectTime.equals("25:00")){
			Toast.makeText(QuilkAppointAunt_Activity.this, "请预约明天的阿姨", Toast.LENGTH_LONG).show();
		}
		
		// 确定
		tv_ok.setOnClickListener(new View.OnClickListener() {

		@Override
			public void onClick(View v) {
			
				// For the snapshot's day, an earlier hour, or the same hour with an earlier
				// minute, is refused and the popup stays open. An accepted time is written only if
				// the snapshot hour is 18 or less; otherwise the field is cleared, which later
				// fails the "please enter a time" check.
				if(selectDay == currentDay){
					if(selectHour < currentHour ){
						Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						System.out.println("else======小时为过去====>");
					}else if(selectHour == currentHour && selectMinute < currentMinute ){
								Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
								System.out.println("else======分钟为过去====>");
					}else{
						System.out.println("else=====日期+时间1=====>");
						if(currentHour <= 18){
							yuyue_data_time.setText(selectDate+" "+selectTime);// 给底部时间控件赋值
						}else{
							yuyue_data_time.setText("");// 给底部时间控件赋值
						}
						pw.dismiss();
						
						colorresume(); // 恢复颜色
					}
				}else{
					System.out.println("else======日期+时间2====>");
					// For any other day the chosen date and hour are written as they are, with no
					// past-time check.
					yuyue_data_time.setText(selectDate+" "+selectTime);// 给底部时间控件赋值
					pw.dismiss();
					colorresume(); // 恢复颜色
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the time text as it was.
				pw.dismiss();
				colorresume(); // 恢复颜色
			}
		});
	}

	/**
	 * 时间监听辅组类，这里是为小时
	 */
	TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {

		// Only the hour changes here. The text always ends in ":00", while selectMinute keeps the
		// snapshot minute for the past-time check. For example, hour 7 gives "07:00".
		@Override
		public void onChange(int hour) {// 小时
			System.out.println("tp_onchanghelistener==onChange===hour==>"+hour);
			if(hour < 10){
				selectTime = "0" + String.valueOf(hour) + ":00";
				System.out.println("<10====+0===>"+selectTime);
			}else{
				selectTime = String.valueOf(hour) + ":00";
				System.out.println(">10====不用+0===>"+selectTime);
			}
			
			selectHour = hour;
		}
	};

	/**
	 * 底部年月日滚到监听辅助类，这里为年月日
	 */
	DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {

		// Rebuilds the date text with the month and day padded; selectDay feeds the same-day check
		// in the OK handler.
		@Override
		public void onChange(int year, int month, int day, int length) {// 年月日
			selectDay = day;
			String strmonth = null;
			String strday = null;
			if(month < 10){
				strmonth = "0"+String.valueOf(month);
				System.out.println("<10====strmonth===>"+strmonth);
			}else{
				strmonth = String.valueOf(month);
				System.out.println(">10====strmonth===>"+strmonth);
			}
			if(day < 10){
				strday  = "0"+String.valueOf(day);
				System.out.println("<10====strday===>"+strday);
			}else{
				strday  = String.valueOf(day);
				System.out.println(">10====strday===>"+strday);
			}
			selectDate = year+"-"+strmonth+"-"+strday;
			System.out.println("selectDate====>"+selectDate);
		}
	};
	
	/**
	 * 颜色恢复
	 */
	public void colorresume() {
		// Resets the window opacity to 1. It is safe to call more than once, which happens because
		// both the OK handler and the dismiss listener call it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}
	
	 /**
	  * Returns 1 if the first time is later, -1 if it is earlier, and 0 if they are equal. A parse
	  * failure also returns 0. The "hh" pattern is the 12-hour field.
	  */
	 public static int compare_date(String DATE1, String DATE2) {  
		  
	        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");  
	        try {  
	            Date dt1 = df.parse(DATE1);  
	            Date dt2 = df.parse(DATE2);  
	            if (dt1.getTime() > dt2.getTime()) {  
	                System.out.println("dt1 在dt2前");  
	                return 1;  
	            } else if (dt1.getTime() < dt2.getTime()) {  
	                System.out.println("dt1在dt2后");  
	                return -1;  
	            } else {  
	                return 0;  
	            }  
	        } catch (Exception exception) {  
	            exception.printStackTrace();  
	        }  
	        return 0;  
	    }  
	
	/**
	 * Shows how many of 200 characters remain, for example 150 typed gives "还可以输入50字". Above 200
	 * the label keeps its last value.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.length() <= 200){
			quilk_appoint_other_text_size.setText("还可以输入"+(200 - s.length())+"字");
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Opens the branch dialog only once the fetched list has entries. Picking a row stores the
	 * Shops and shows its name in the branch field.
	 */
	public void Dialog_City_and_Shop(){
		if(list_shops.size()>0){
			if(list_shops != null){
				Shop_ListViewAdapter sla = new Shop_ListViewAdapter(QuilkAppointAunt_Activity_2, list_shops);// ListView的适配器
				final Dialog shops_dialog= new Citys_And_Shops_Dialog(QuilkAppointAunt_Activity_2, R.style.citys_and_shops_dialog);
				shops_dialog.show();
				
				ListView listview = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);
				listview.setAdapter(sla);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The stored branch supplies the fengongsi id at submit time. Typing in
						// the field by hand does not change it.
						select_shop = list_shops.get(position);
						quilk_appointaunt_edittext_text_shop.setText(list_shops.get(position).getShop());
						shops_dialog.dismiss();
					}
				});
			}
		}
	}

	/**
	 * Callback from the method chooser: the branch row is shown only for "公司面试" and hidden for
	 * every other method.
	 */
	@Override
	public void changui(String result) {
		if(result.equals("公司面试")){
			Log.e("app_value", "app_value" + result);
			quilk_appoint_shop_layout.setVisibility(View.VISIBLE);
		}else{
			quilk_appoint_shop_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The static handle is cleared only if it still points to this instance, so a newer instance's
	 * handle is not wiped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("QuilkAppointAunt_Activity", "QuilkAppointAunt_Activity" + QuilkAppointAunt_Activity_2);
		if (QuilkAppointAunt_Activity_2 == this) {
			QuilkAppointAunt_Activity_2 = null;
		}
	}
}
