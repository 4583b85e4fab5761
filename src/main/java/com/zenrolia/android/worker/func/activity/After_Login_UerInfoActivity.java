/*
 * Activity where a signed-in customer completes a profile by choosing a city and a shop, entering
 * a name and a home address and picking one of two title buttons, then posting the form to the
 * server. onCreate starts a background fetch of every shop. Its rows reach handler_shop_info on
 * the main thread, which builds Shops objects, narrows them to the default city and then asks for
 * a location. A located fix triggers a nearest-shop query whose answer preselects the city and
 * shop. Worker threads reach the UI only through runInMainThread or handler, and the shared
 * isLoading flag is raised while each request runs.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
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
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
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

//再次登陆完善信息页
public class After_Login_UerInfoActivity extends Activity implements View.OnClickListener, HttpResponseListener {

	// 声明本地变量
	private After_Login_UerInfoActivity after_login_userinfo_activity;
	// 声明title的各个控件
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView title_left;

	// 声明城市和门店的textview和img和二级布局
	private TextView after_login_city_text, after_login_shop_text;
	private ImageView after_login_ctiy_img, after_login_shop_img;
	private RelativeLayout after_login_user_info_city_layout, after_login_user_info_shop_layout;
	// 声明输入姓名 和家庭地址和性别的控件
	private EditText agter_login_content_name, after_login_user_info_contnet_family_adress;
	private Button after_login_content_woman, after_login_content_men;
	private Button after_login_user_info_save;

	// 声明用户的位置
	private LocatingRequestor locatingRequestor;
	public static QueryCondition queryCondition;

	/**
	 * 网络请求的错误提示
	 */
	private TextView error_tv;

	/**
	 * 保存的提示
	 */

	private ProgressBar bc_progressBars;
	private TextView bc_z;
	// 请求网络中
	private boolean isLoading = false;
	/**
	 * Message and request codes. CITY_AND_SHOP and NEARBY_SHOP select branches in
	 * handler_shop_info via msg.what, while LOAD_CITY_AND_SHOPS, NEARBY_SHOP and Commite_Info
	 * select request bodies in mkSearchEmployerQueryStringMap, so NEARBY_SHOP serves both roles.
	 */
	private final int CITY = 0x000001;
	private final int SHOP = 0x000002;
	private final int CITY_AND_SHOP = 0x000003;
	private final int NEARBY_SHOP = 0x000004;
	private final int LOAD_CITY_AND_SHOPS = 0x000005;
	private final int Commite_Info = 0x000006;

	/**
	 * Created in onCreate on the main thread, so runnables posted to it run there; it is null
	 * before onCreate, so worker threads must not start earlier.
	 */
	private Handler handler;
	/**
	 * Raw rows of the full shop list; assigned on the main thread just before CITY_AND_SHOP is
	 * sent, so the handler branch reads the fresh rows.
	 */
	private List<Map<String, Object>> list_map_shops;
	/**
	 * First row of the nearest-shop response, read by the NEARBY_SHOP branch.
	 */
	private Map<String, Object> list_nearby_shop;
	private int shopid;
	/**
	 * 决定是什么个页面跳转
	 */

	private int tab=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_login_activity);

	
		/* 推送服务的推送统计 */
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		after_login_userinfo_activity = this;
		
		// Read before any click can happen, because the confirm dialog's button depends on it.
		tab = getIntent().getIntExtra("tab", 0);

		initui();
		// Must exist before LoadCitys, because the shop-list chain ends in GetShop, which calls
		// requestLocation on it.
		locatingRequestor = new BMapLocationRequestor(this);// 找到位置
		
		// Set before LoadCitys starts its thread, because that thread posts results through this
		// handler.
		handler = new Handler();
		// 加载城市
		LoadCitys();
	}

	/**
	 * Binds every view and registers this activity as click listener for the title, the two title
	 * buttons, the city and shop rows and the save button. The back layout is hidden, so
	 * title_left becomes the way out of the page.
	 */
	private void initui() {

		error_tv = (TextView) findViewById(R.id.zc_toast_error);
		/**
		 * 显示保存的提示
		 */
		bc_progressBars = (ProgressBar) findViewById(R.id.bc_progressBars);

		bc_z = (TextView) findViewById(R.id.bc_z);
		// title
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.after_login_userinfo_content_title_text));

		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText(getString(R.string.after_login_userinfo_content_title_right_text));
		title_left.setVisibility(View.VISIBLE);

		// 实例化城市的textview和img和shop
		after_login_city_text = (TextView) findViewById(R.id.after_login_city_text);
		after_login_shop_text = (TextView) findViewById(R.id.after_login_shop_text);

		after_login_ctiy_img = (ImageView) findViewById(R.id.after_login_ctiy_img);
		after_login_shop_img = (ImageView) findViewById(R.id.after_login_shop_img);

		after_login_user_info_city_layout = (RelativeLayout) findViewById(R.id.after_login_user_info_city_layout);
		after_login_user_info_shop_layout = (RelativeLayout) findViewById(R.id.after_login_user_info_shop_layout);

		// 实例化姓名 和家庭地址和性别的控件
		agter_login_content_name = (EditText) findViewById(R.id.agter_login_content_name);
		after_login_user_info_contnet_family_adress = (EditText) findViewById(R.id.after_login_user_info_contnet_family_adress);
		after_login_content_woman = (Button) findViewById(R.id.after_login_content_woman);
		after_login_content_men = (Button) findViewById(R.id.after_login_content_men);
		after_login_user_info_save = (Button) findViewById(R.id.after_login_user_info_save);

		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);

		after_login_content_woman.setOnClickListener(this);
		after_login_content_men.setOnClickListener(this);
		after_login_user_info_city_layout.setOnClickListener(this);
		after_login_user_info_shop_layout.setOnClickListener(this);
		after_login_user_info_save.setOnClickListener(this);

	}

	/**
	 * Builds a centered toast whose view is a plain TextView carrying the network error text; it
	 * goes through runInMainThread, so a worker thread may call it.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(after_login_userinfo_activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
			}
		});
	}

	/**
	 * Touches views, so it must run on the main thread. The message stays visible for 2000 ms,
	 * after which a Handler bound to the calling thread's looper hides it again.
	 */
	public void toastError(String msgText) {
		error_tv.setText(msgText);
		error_tv.setVisibility(View.VISIBLE);
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Runs the runnable on the main thread because handler was created there in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// When InnerData.TYPE_LIST is set, each resume rewrites the city text with the default
		// city's value, replacing whatever city was shown before.
		if (InnerData.TYPE_LIST != null)
			after_login_city_text.setText(QueryCondition.getDefaultCity().getValue());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * 性别 ：1 -- 女 2 -- 男
	 */
	private int xingbie = 1;// 设置默认的性别是女

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/**
		 * 城市Layout的点击事件
		 */
		case R.id.after_login_user_info_city_layout:

			Dialog_City_and_Shop(1);

			break;
		/**
		 * 门店Layout的点击事件
		 */
		case R.id.after_login_user_info_shop_layout:
			Dialog_City_and_Shop(2);

			break;

		/**
		 * 性别女的点击事件
		 */
		case R.id.after_login_content_woman:
			xingbie = 1;
			// Both buttons are first reset to gray, then only the tapped one is painted green, so
			// exactly one looks selected.
			ChangeBg_and_Co_Sex();
			after_login_content_woman.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.buttongreen));
			after_login_content_woman.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.main_title_bar_text_color));
			break;

		/**
		 * 性别男的点击事件
		 */
		case R.id.after_login_content_men:
			xingbie = 2;
			ChangeBg_and_Co_Sex();
			after_login_content_men.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.buttongreen));
			after_login_content_men.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.main_title_bar_text_color));
			break;
		case R.id.after_login_user_info_save:// 保存按钮

			/**
			 * CityName ShopName,USERNAME,XINGBIE JIATINGDIZHI
			 */

			if (!Util.isEmpty(after_login_city_text.getText().toString()) && !Util.isEmpty(after_login_shop_text.getText().toString())) {
				if (!Util.isEmpty(agter_login_content_name.getText().toString())) {
					if (!Util.isEmpty(after_login_user_info_contnet_family_adress.getText().toString())) {

						CommitAppoint_Message();
					} else {
						toastError("请填写家庭地址");
						bc_progressBars.setVisibility(View.GONE);
						bc_z.setVisibility(View.GONE);
						after_login_user_info_save.setText("保存");
					}

				} else {
					toastError("请填写您的姓名");
					bc_progressBars.setVisibility(View.GONE);
					bc_z.setVisibility(View.GONE);
					after_login_user_info_save.setText("保存");
				}
			} else {
				toastError("当前的网络有问题");
				bc_progressBars.setVisibility(View.GONE);
				bc_z.setVisibility(View.GONE);
				after_login_user_info_save.setText("保存");

			}

			break;
		case R.id.title_left:
			// The title button opens the same confirm dialog that a successful save shows, so
			// leaving through it also finishes the activity.
			ShowAlertDialog();
			break;

		}
	}

	/**
	 * Puts both title buttons back in the gray, unselected style; callers then highlight the
	 * chosen one.
	 */
	private void ChangeBg_and_Co_Sex() {
		after_login_content_woman.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.background_gray));
		after_login_content_woman.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.no_login_text));

		after_login_content_men.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.background_gray));
		after_login_content_men.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.no_login_text));
	}

	/**
	 * 当index=1 城市选项 index=2门店选项
	 */

	public void Dialog_City_and_Shop(int index) {

		switch (index) {
		case 1:
			if (InnerData.CITY_LIST.size() > 0) {
				if (InnerData.CITY_LIST != null) {
					final City_ListViewAdapter adapter = new City_ListViewAdapter(
							after_login_userinfo_activity, InnerData.CITY_LIST);
					final Citys_And_Shops_Dialog citys_dialog = new Citys_And_Shops_Dialog(after_login_userinfo_activity,
							R.style.citys_and_shops_dialog);

					citys_dialog.show();
					ListView listView = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							after_login_city_text.setText(InnerData.CITY_LIST.get(position).getValue());
							// Picking a city also rebuilds list_small_shops and preselects its
							// first shop, so the shown shop always belongs to the chosen city.
							changge_two_shop(InnerData.CITY_LIST.get(position).getValue());
							citys_dialog.dismiss();
						}
					});
				}
			}

			break;
		case 2:
			if (list_small_shops.size() > 0) {
				if (list_small_shops != null) {
					final Shop_ListViewAdapter adapter = new Shop_ListViewAdapter(
							after_login_userinfo_activity, list_small_shops);
					final Citys_And_Shops_Dialog shops_dialog = new Citys_And_Shops_Dialog(
							after_login_userinfo_activity, R.style.citys_and_shops_dialog);
					shops_dialog.show();
					ListView listView = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Picking a shop changes only the text; the shop id is looked up again
							// by this name when the form is built.
							after_login_shop_text.setText(list_small_shops.get(position).getShop());
							shops_dialog.dismiss();
						}
					});
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 先加载城市，再加载门店 加载门店的list,再通过gps找城市和门店
	 */
	private List<Shops> list_shops = new ArrayList<Shops>();
	private List<Shops> list_small_shops = new ArrayList<Shops>();

	/**
	 * Copies, in list_shops order, the shops whose city String.equals the given name, and shows
	 * the first one's name or empty text when none match. For example, cities A, B, A with name A
	 * keep two shops and show the first A shop.
	 */
	public void changge_two_shop(String ciyName) {
		list_small_shops.clear();
		for (Shops shops : list_shops) {
			if (shops.getCity().equals(ciyName))
				list_small_shops.add(shops);

		}
		if (list_small_shops.size() > 0) {
			after_login_shop_text.setText(list_small_shops.get(0).getShop());
		} else {
			after_login_shop_text.setText("");
		}
		Log.e("list_small_shops", "list_small_shops" + list_small_shops.size());
	}

	/**
	 * Filled from the located point by string concatenation and read as "weidu" and "jingdu" in
	 * the NEARBY_SHOP body.
	 */
	private String Latitude, Longitude;


	/***********
	 * 初始化加载门店与城市列表
	 * 
	 */

	private Handler handler_shop_info = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CITY:
				

				break;

			// Each row becomes a Shops object. Numeric fields are cast to Double, so the decoder
			// must deliver them that way, and the fraction is dropped: an ID of 12.0 becomes 12.
			case CITY_AND_SHOP:

				if (list_map_shops!= null) {

					for (int i = 0; i < list_map_shops.size(); i++) {

						Shops shops = new Shops();
						shops.setId((int) (((Double) list_map_shops.get(i).get("ID")).doubleValue()));
						shops.setDizhi((String) (list_map_shops.get(i).get("DIZHI")));
						shops.setDianhua((String) (list_map_shops.get(i).get("DIANHUA")));
						shops.setWeidu((Double) (list_map_shops.get(i).get("WEIDU")));
						shops.setJingdu((Double) (list_map_shops.get(i).get("JINGDU")));
						shops.setChengshiid((int) (((Double) (list_map_shops.get(i).get("CHENGSHIID"))).doubleValue()));
						shops.setShijinglianjie((String) (list_map_shops.get(i).get("SHIJINGLIANJIE")));
						shops.setCity((String) (list_map_shops.get(i).get("CHENGSHI")));
						shops.setShop((String) (list_map_shops.get(i).get("MINGCHENG")));
						list_shops.add(shops);

					}
				}
				// Filtering to the default city and the location lookup happen only when
				// InnerData.TYPE_LIST is set; otherwise no shop is preselected.
				if (InnerData.TYPE_LIST != null) {
					changge_two_shop(QueryCondition.getDefaultCity().getValue());
					GetShop();

				}
				break;
			// Maps the nearest shop to a city by comparing each city code with the decimal form of
			// CHENGSHIID, so 3.0 becomes "3". A match shows that city and rebuilds its shop list,
			// then the shop whose id equals the nearest shop's ID replaces the first-shop default.
			case NEARBY_SHOP:
				if ((InnerData.CITY_LIST.size() > 0) && InnerData.CITY_LIST != null && list_nearby_shop != null) {
					int shopid = (int) (((Double) list_nearby_shop.get("ID")).doubleValue());
					Double chengshiid = (Double) (list_nearby_shop.get("CHENGSHIID"));
					Log.e("aa", "Id" + shopid + "chengshiid" + chengshiid);
					int chengshiID = (int) (chengshiid.doubleValue());
					// Only logs every city's code and value; nothing is changed.
					for (int i = 0; i < InnerData.CITY_LIST.size(); i++) {
						Log.e("cccc", "code" + InnerData.CITY_LIST.get(i).getCode() + "value" + InnerData.CITY_LIST.get(i).getValue());
					}
					for (int i = 0; i < InnerData.CITY_LIST.size(); i++) {

						if (InnerData.CITY_LIST.get(i).getCode().equals("" + chengshiID)) {

							Log.e("aa", "value" + InnerData.CITY_LIST.get(i).getValue());
							after_login_city_text.setText(InnerData.CITY_LIST.get(i).getValue());
							changge_two_shop(InnerData.CITY_LIST.get(i).getValue());

						}

					}
					for (int i = 0; i < list_small_shops.size(); i++) {
						if (list_small_shops.get(i).getId() == shopid) {

							after_login_shop_text.setText(list_small_shops.get(i).getShop());
						}
					}
				}

				break;
			default:
				break;
			}
		}

	};

	/*************
	 * 临时加载城市列表
	 */
	private synchronized void LoadCitys() {
		isLoading = true;
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {
							final QueryResult result = JsonLoader.getLoader(
									"https://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",
									mkSearchEmployerQueryStringMap(LOAD_CITY_AND_SHOPS),
									after_login_userinfo_activity).transform(QueryResultTransformer.getInstance());

							// A null list and an empty list are both treated as having no data.
							if (result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
								after_login_userinfo_activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										toastError("暂时没有工作履历信息");
										bc_progressBars.setVisibility(View.GONE);
										bc_z.setVisibility(View.GONE);
										after_login_user_info_save.setText("保存");
									}
								});
							} else {

								after_login_userinfo_activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										Log.e("LoadCitys", "LoadCitys" + result.getDataInfo().size());
										list_map_shops = result.getDataInfo();
										handler_shop_info.sendEmptyMessage(CITY_AND_SHOP);
									}
								});

							}

						} catch (IOException ex) {
							Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), ex);
							handler.post(new Runnable() {
								@Override
								public void run() {
									NetWorkUtil.showNetworkErrorToast(after_login_userinfo_activity);
								}
							});

						} finally {
							isLoading = false;
						}
					}
				}).start();

	}

	/************
	 * 通过gps获取当前城市与门店
	 */
	private synchronized void GetShop() {
		isLoading = true;
		locatingRequestor.requestLocation(new LocationHandler() {

			@Override
			public void afterLocated(LocationPoint point) {
				Latitude = point.getLatitude() + "";
				Longitude = point.getLongitude() + "";

				/**
				 * 关闭GPS
				 */
				locatingRequestor.cancelLocating();
				if (!Util.isEmpty(Latitude) && !Util.isEmpty(Longitude)) {
					new Thread(
							new Runnable() {
								@Override
								public void run() {
									try {

										final QueryResult result = JsonLoader.getLoader(
												"https://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquzuijinfengongsi",
												mkSearchEmployerQueryStringMap(NEARBY_SHOP),
												after_login_userinfo_activity).transform(QueryResultTransformer.getInstance());

										if (result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
											after_login_userinfo_activity.runInMainThread(new Runnable() {
												@Override
												public void run() {

												}
											});
										} else {

											after_login_userinfo_activity.runInMainThread(new Runnable() {
												@Override
												public void run() {
													list_nearby_shop = result.getDataInfo().get(0);
													handler_shop_info.sendEmptyMessage(NEARBY_SHOP);
												}
											});

										}

									} catch (IOException ex) {
										Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), ex);
										handler.post(new Runnable() {
											@Override
											public void run() {
												NetWorkUtil.showNetworkErrorToast(after_login_userinfo_activity);
											}
										});
									} finally {
										// isLoading, set when GetShop starts, is cleared only
										// here, after the request thread ends.
										isLoading = false;
									}
								}
							}).start();
				}
			}

			@Override
			public void locatingError() {
			}
		});

	}

	/**
	 * status != 1 表示操作不成功
	 */
	@Override
	public void onStatus(int status, String message) {

	}

	/**
	 * 请求头的数据
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> mkSearchEmployerQueryStringMap(int data_flag) {
		Map<String, Object> data = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		switch (data_flag) {
		case LOAD_CITY_AND_SHOPS:
			data.put("chengshi", "0");
			break;
		case NEARBY_SHOP:
			// Longitude goes under "jingdu" and Latitude under "weidu", alongside the signed-in
			// customer's id.
			data.put("jingdu", Longitude);
			data.put("weidu", Latitude);
			data.put("id", session.getUserCustomer().getId());
			break;
		case Commite_Info:
			for (Shops shop : list_small_shops) {
				// Matching uses equals on the shown shop name. With several matches the last
				// shop's id is sent, and with none the "fengongsi" key is left out.
				if (shop.getShop().equals(after_login_shop_text.getText().toString())) {
					data.put("fengongsi", shop.getId());
				}
			}
			data.put("id", session.getUserCustomer().getId());
			data.put("xingming", agter_login_content_name.getText().toString());
			// Only the values 1 and 2 add "chenghu"; any other value leaves the key out.
			switch (xingbie) {
			case 1:
				data.put("chenghu", after_login_content_woman.getText().toString());
				break;
			case 2:
				data.put("chenghu", after_login_content_men.getText().toString());
				break;
			}
			data.put("jiatingzhuzhi", after_login_user_info_contnet_family_adress.getText().toString());
			break;
		}
		return mkQueryStringMap(data);
	}

	/**
	 * 这里是对请求头的数据的一些要求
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

			String jsonString = null;
			try {
				jsonString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(jsonString);

		}
		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onDestroy() {
		// Stops locating before the activity is torn down.
		locatingRequestor.cancelLocating();
		super.onDestroy();

	}


	/**
	 * 提交补充的注册信息
	 */
	private synchronized void CommitAppoint_Message() {
		isLoading = true;
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						try {
							final RespProtocol respProtocol = JsonLoader.postJsonLoader(
									"https://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/i_p_zhucebuchong",
									mkSearchEmployerQueryStringMap(Commite_Info),
									after_login_userinfo_activity).transform(RespTransformer.getInstance());
							// A status other than 1 shows the server's message; status 1 hides the
							// progress views and opens the confirm dialog.
							if (respProtocol.getStatus() != 1) {

								after_login_userinfo_activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										toastError(respProtocol.getMessage());
										bc_progressBars.setVisibility(View.GONE);
										bc_z.setVisibility(View.GONE);
										after_login_user_info_save.setText("保存");
										after_login_user_info_save.setClickable(true);

									}
								});

							} else {

								after_login_userinfo_activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										bc_progressBars.setVisibility(View.GONE);
										bc_z.setVisibility(View.GONE);
										after_login_user_info_save.setText("保存");
										after_login_user_info_save.setBackgroundResource(R.drawable.dcbg);
										ShowAlertDialog();
									}
								});

							}

						} catch (IOException ex) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									NetWorkUtil.showNetworkErrorToast(after_login_userinfo_activity);
									bc_progressBars.setVisibility(View.GONE);
									bc_z.setVisibility(View.GONE);
									after_login_user_info_save.setText("保存");
									after_login_user_info_save.setClickable(true);
								}
							});

						} finally {
							isLoading = false;
						}
					}
				}).start();

		// The button is made unclickable here. The result callbacks restore its label and hide the
		// progress views; the failure callbacks also make it clickable again.
		after_login_user_info_save.setClickable(false);
		bc_progressBars.setVisibility(View.VISIBLE);
		bc_z.setVisibility(View.VISIBLE);
		after_login_user_info_save.setText("  ");
		after_login_user_info_save.setBackgroundResource(R.drawable.dcbg);
	}

	private Button btn_qd;
	private Dialog callphone_Dialog;

	/**
	 * Creates and shows a new dialog each call, puts the custom layout on its window after show(),
	 * and blocks dismissal by an outside touch. Its button closes the dialog, resets MainActivity
	 * for tab 1 or 2 and finishes this activity.
	 */
	private void ShowAlertDialog() {

		callphone_Dialog = new AlertDialog.Builder(after_login_userinfo_activity).create();
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		callphone_Dialog.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.shouci_logintishi_dialog);
		btn_qd = (Button) callphone_Dialog.findViewById(R.id.btn_qd);
		btn_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				if(tab == 1 || tab == 2){
					MainActivity.reset(tab);
				}
				after_login_userinfo_activity.finish();
				
				
			}
		});

	}

	/**
	 * Checks for null and for showing, so it can be called before any dialog exists or after it
	 * has closed.
	 */
	private void dismissDialogMethod() {
		if (callphone_Dialog != null) {
			if (callphone_Dialog.isShowing()) {
				callphone_Dialog.dismiss();
			}
		}
	}
	

}
