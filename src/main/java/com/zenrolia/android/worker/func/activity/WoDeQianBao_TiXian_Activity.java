/*
 * Screen titled "提现" whose one action is a button that opens a map screen for the nearest shop.
 * When InnerData.TYPE_LIST is set, onCreate asks for a location fix. On a fix, a background thread
 * sends the coordinates and the customer id to a remote service and keeps the first record it
 * returns. That record reaches handler_shop_info on the main thread, which copies its fields into
 * strings and enables the button. The button passes those strings as Intent extras to
 * TiXian_Shop_Map_Activity. Latitude and Longitude are written by the location callback and read
 * when the request is built.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WoDeQianBao_TiXian_Activity extends Activity implements
		HttpResponseListener, View.OnClickListener {

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	/**
	 * Created in onCreate and cancelled after the first fix, on a locating error, or in onDestroy.
	 */
	private LocatingRequestor locatingRequestor;
	/**
	 * Self reference used as the Context inside anonymous classes, where `this` would mean the
	 * inner object.
	 */
	private WoDeQianBao_TiXian_Activity woDeQianBao_TiXian_Activity;
	/**
	 * Created on the main thread in onCreate. Anything posted through runInMainThread needs
	 * onCreate to have run first.
	 */
	private Handler handler;

	/**
	 * First record of the service response. It stays null until a non-empty result arrives, so the
	 * button stays inert before then.
	 */
	private Map<String, Object> list_nearby_shop;
	/**
	 * Serves both as the request-type selector in mkSearchEmployerQueryStringMap and as the
	 * message `what` checked by handler_shop_info.
	 */
	private final int NEARBY_SHOP = 4;

	private String Latitude;
	private String Longitude;
	private String weidu;// 纬度
	private String jingdu;// 经度
	private String mendian;// 门店
	private String dizhi;// 地址
	private String phone;
	private String cityid;
	private String juli;
	private String videourl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate==2=>");
		setContentView(R.layout.fragment_wodeqianbao_tixian);
		initUI();
		woDeQianBao_TiXian_Activity = this;
		handler = new Handler();
		locatingRequestor = new BMapLocationRequestor(woDeQianBao_TiXian_Activity);
		// Without TYPE_LIST no lookup is made, and the button never gets a listener.
		if (InnerData.TYPE_LIST != null) {
			GetShop();
		}
	}

	private Button btn_ckssmd;

	private void initUI() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("提现");

		btn_ckssmd = (Button) findViewById(R.id.btn_ckssmd);
		// Kept unclickable with no listener until shop data is loaded.
		btn_ckssmd.setClickable(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		MobclickAgent.onResume(woDeQianBao_TiXian_Activity);
	}

	@Override
	public void onPause() {
		System.out.println("onPause==6=>");
		super.onPause();
		MobclickAgent.onPause(woDeQianBao_TiXian_Activity);
	}

	@Override
	public void onDestroy() {
		// Stops location callbacks from arriving after the activity is gone.
		if (locatingRequestor != null) {
			locatingRequestor.cancelLocating();
		}
		super.onDestroy();
	}

	/**
	 * Built as a field initializer while the activity is constructed, so handleMessage runs on the
	 * main thread.
	 */
	private Handler handler_shop_info = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == NEARBY_SHOP) {
				// 判断是否加载
				if (list_nearby_shop != null) {
					// The casts assume the parser returned numbers as Double. A missing key gives
					// null, and String.valueOf then yields the text "null".
					Double doubleweidu = (Double) list_nearby_shop.get("WEIDU");
					System.out.println("doubleweidu===>" + doubleweidu);
					weidu = String.valueOf(doubleweidu);
					System.out.println("weidu===>" + weidu);

					Double doublejingdu = (Double) list_nearby_shop
							.get("JINGDU");
					System.out.println("doublejingdu===>" + doublejingdu);
					jingdu = String.valueOf(doublejingdu);
					System.out.println("jingdu===>" + jingdu);

					mendian = (String) list_nearby_shop.get("MINGCHENG");
					System.out.println("mendian====NEARBY_SHOP=====>" + mendian);

					dizhi = (String) list_nearby_shop.get("DIZHI");
					System.out.println("dizhi====NEARBY_SHOP=====>" + dizhi);

					phone = (String) list_nearby_shop.get("DIANHUA");
					System.out.println("phone====NEARBY_SHOP=====>" + phone);

					Double Doublecityid = (Double) list_nearby_shop
							.get("CHENGSHIID");
					System.out.println("doublecityid===>" + Doublecityid);
					// A missing city id becomes a single space. Otherwise "0" formatting drops the
					// fraction, so 310100.0 becomes "310100".
					if (Doublecityid == null) {
						cityid = " ";
					} else {
						DecimalFormat df = new DecimalFormat("0");
						cityid = df.format(Doublecityid);
					}
					System.out.println("cityid===========>" + cityid);

					juli = (String) list_nearby_shop.get("JULI");
					System.out.println("juli====NEARBY_SHOP=====>" + juli);
					videourl = (String) list_nearby_shop.get("SHIJINGLIANJIE");
					System.out.println("videourl====NEARBY_SHOP=====>" + videourl);

					// Each NEARBY_SHOP message replaces the click listener. The listener reads the
					// fields at click time, so it always sends the latest shop.
					btn_ckssmd.setClickable(true);
					btn_ckssmd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it_1 = new Intent(
									woDeQianBao_TiXian_Activity,
									TiXian_Shop_Map_Activity.class);
							it_1.putExtra("weidu", weidu);
							it_1.putExtra("jingdu", jingdu);
							it_1.putExtra("mendian", mendian);
							it_1.putExtra("dizhi", dizhi);
							it_1.putExtra("phone", phone);
							it_1.putExtra("cityid", cityid);
							it_1.putExtra("juli", juli);
							it_1.putExtra("videourl", videourl);
							startActivity(it_1);
						}
					});
				}

			}

		}
	};

	/**
	 * 定位后获取最近的门店
	 */
	private synchronized void GetShop() {
		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint point) {
				Latitude = point.getLatitude() + "";
				Longitude = point.getLongitude() + "";
				// Cancelling right after the first fix makes this a single lookup rather than
				// continuous tracking.
				locatingRequestor.cancelLocating();
				if (Util.isEmpty(Latitude) || Util.isEmpty(Longitude)) {
					return;
				} else {
					// The network call runs off the main thread. Results and errors come back only
					// through `handler`.
					new Thread(new Runnable() {
						public void run() {
							QueryResult result = null;
							try {
								result = JsonLoader
										.getLoader(
												"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquzuijinfengongsi",
												mkSearchEmployerQueryStringMap(NEARBY_SHOP),
												woDeQianBao_TiXian_Activity)
										.transform(
												QueryResultTransformer
														.getInstance());
								// Final copy so the Runnables below can capture the result.
								final QueryResult finalResult = result;
								// A null or empty result only prints a line, and the button stays
								// disabled.
								if (result == null
										|| finalResult.getDataInfo() == null
										|| finalResult.getDataInfo().isEmpty()) {
									runInMainThread(new Runnable() {
										@Override
										public void run() {
											System.out
													.println("为空=======》");
										}
									});
								} else {
									runInMainThread(new Runnable() {
										@Override
										public void run() {
											// list_nearby_shop is assigned on the main thread
											// before the message is sent, so handleMessage sees
											// the new value. Only record 0 is used.
											list_nearby_shop = (Map<String, Object>) finalResult
													.getDataInfo().get(0);
											handler_shop_info
													.sendEmptyMessage(NEARBY_SHOP);
										}
									});
								}
							} catch (IOException e) {
								Log.e("IO_EXCEPTION",
										"loading "
												+ getString(R.string.search_employer_data_url),
										e);
								// On an IO failure, a network-error toast is shown and any
								// progress dialog is closed, both on the main thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										NetWorkUtil
												.showNetworkErrorToast(woDeQianBao_TiXian_Activity);
										ProcessListDialogUtils
												.closeProgressDilog();
									}
								});
							}
						}
					}).start();
				}
			}

			@Override
			public void locatingError() {
				locatingRequestor.cancelLocating();
			}
		});
	}

	/**
	 * For NEARBY_SHOP the payload holds jingdu (longitude), weidu (latitude) and, when a logged-in
	 * customer with an id exists, that id. Any other type sends an empty payload.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		if (type == NEARBY_SHOP) {
			dataMap.put("jingdu", Longitude);
			dataMap.put("weidu", Latitude);
			if (session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null) {
				dataMap.put("id", session.getUserCustomer().getId());
			}
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the payload in a ReqProtocol envelope. The envelope has fixed header values, a random
	 * UUID request id and the current time in epoch milliseconds. The payload is serialised to a
	 * JSON string, for example {"jingdu":"121.4","weidu":"31.2"}. If serialisation throws, data is
	 * set to null and the request is still built.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol query = new ReqProtocol();
		query.setVersion("1.0");
		query.setSign("1");
		query.setDataType("json");
		query.setToken("2");
		query.setClientId("00000000");
		query.setApiKey("1");
		query.setReqId(UUID.randomUUID().toString());
		query.setReqTime((new Date()).getTime());

		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("appclient", "query string data encode error", e);
			}
			query.setData(data);
		}
		return query.toRequestMap();
	}

	/**
	 * Usable from any thread, since it only posts to the main-thread handler.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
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

	/**
	 * Shows a long, centred toast whose view is a coloured TextView, then closes the shared
	 * progress dialog. It runs through the main handler, so any thread may call it.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(woDeQianBao_TiXian_Activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(woDeQianBao_TiXian_Activity.getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(woDeQianBao_TiXian_Activity.getResources()
						.getColor(R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Status callbacks are accepted and ignored.
	 */
	@Override
	public void onStatus(int status, String statusString) {

	}
}
