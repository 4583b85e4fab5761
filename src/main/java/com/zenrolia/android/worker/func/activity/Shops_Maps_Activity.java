/*
 * Shows the stores of one city as markers on a Baidu map, with a slide-up list panel below the
 * map. At startup one location request drops a marker at the device position. A second request
 * sends the coordinates on a background thread as a JSON query, and the reply is posted back to
 * the main thread and handled by handler_shop_info. Message 1 turns each reply row into a Shops
 * object, and changge_two_shop filters them by city into the static list_small_shops, places
 * markers, wires marker and map taps and fills the list. Choosing another city through a result
 * activity clears the map and lists and runs the query again; leaving returns the title's city as
 * the result.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Shop_Info_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.ScreenUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yinglan.scrolllayout.ScrollLayout;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Shops_Maps_Activity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	/**
	 * Set in onCreate. Used as the Context for intents and toasts, and as the target of
	 * runInMainThread calls from the background query thread and listeners.
	 */
	public static Shops_Maps_Activity shops_map_activity;
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private Handler handler;
	/**
	 * Used only for the store query in submitMyLocation. It is recreated in onStart if null.
	 */
	private LocatingRequestor locatingRequestor;
	/**
	 * Built on the application context and used only for the device-position marker in MyLocation.
	 */
	private LocatingRequestor locatingRequestor2;
	private ImageView img_gr_shezhi;
	private ScrollLayout mScrollLayout;
	private ListView listview;
	/**
	 * Raw reply rows, written only on the main thread. It stays null until the first non-empty
	 * reply, and the city-picker button checks it before opening.
	 */
	private List<Map<String, Object>> list_map_shops;
	private TextView text_foot;
	private String zhongdian;
	/**
	 * Store markers in the order they were added from list_small_shops. The marker click handler
	 * relies on marker index i matching shop index i.
	 */
	private List<Marker> mMarkers = new ArrayList<Marker>();
	private List<LatLng> latlngs = new ArrayList<LatLng>();
	/**
	 * Device-position markers and points, filled by MyLocation. They are not touched by the
	 * city-change reset.
	 */
	private List<Marker> mMarkers2 = new ArrayList<Marker>();
	private List<LatLng> latlngs2 = new ArrayList<LatLng>();
	/**
	 * Store marker icon, drawn at zIndex 9. bitmap2 marks the device and is drawn at zIndex 10, so
	 * it sits above the stores. Both are recycled in onDestroy.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.cs_dingwei);
	BitmapDescriptor bitmap2 = BitmapDescriptorFactory
			.fromResource(R.drawable.cs_dingwei2);
	private String city;
	private Shop_Info_ListViewAdapter order_adapter;
	/**
	 * Static, so it outlives this activity. The "shop" extra sent to Shop_Map_Activity is an index
	 * into this list.
	 */
	public static List<Shops> list_small_shops = new ArrayList<Shops>();
	/**
	 * Every shop parsed from replies. It is filtered into list_small_shops by city and cleared
	 * only when another city is chosen.
	 */
	private List<Shops> list_shops = new ArrayList<Shops>();
	Shops shop;
	/**
	 * Fades the panel background as it opens and hides the footer hint while it moves.
	 */
	private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
		@SuppressWarnings("deprecation")
		public void onScrollProgressChanged(float progress) {
			// Progress maps to background alpha as 255 minus 255*progress, clamped. For example,
			// 0.4 gives 102, so alpha is 153; a progress above 1 gives alpha 0. Negative progress
			// leaves the alpha unchanged.
			if (progress >= 0) {
				float precent = 255 * progress;
				if (precent > 255) {
					precent = 255;
				} else if (precent < 0) {
					precent = 0;
				}
				mScrollLayout.getBackground().setAlpha(255 - (int) precent);
			}
			if (text_foot.getVisibility() == View.VISIBLE) {
				text_foot.setVisibility(View.GONE);
			}
		}

		public void onChildScroll(int top) {
		}

		// The footer hint returns only once the panel has fully exited. Any scroll progress hides
		// it again.
		public void onScrollFinished(ScrollLayout.Status currentStatus) {
			if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
				text_foot.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mendian_map);
		PushAgent.getInstance(this).onAppStart();
		shops_map_activity = this;
		// Created on the main thread, so runnables given to runInMainThread run on the UI thread.
		handler = new Handler();
		locatingRequestor = new BMapLocationRequestor(this);
		locatingRequestor2 = new BMapLocationRequestor(
				getApplicationContext());
		// May be null when the launcher sent no city. The title then shows the same default city
		// name that message 1 uses as its filter fallback.
		city = getIntent().getStringExtra("city");
		System.out.println("city=====" + "首页选择的城市=====" + city);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		all_tab_title_back_layout.setOnClickListener(this);
		if (city != null) {
			title_text.setText(city);
		}else{
			title_text.setText("北京");
		}
		img_gr_shezhi = (ImageView) findViewById(R.id.img_gr_shezhi);
		img_gr_shezhi.setImageDrawable(getResources().getDrawable(
				R.drawable.chakanditu));
		img_gr_shezhi.setVisibility(View.VISIBLE);
		img_gr_shezhi.setOnClickListener(shops_map_activity);
		mapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mapView.getMap();
		// Zoom level 12 is also used whenever the map is recentered, in addOverlay, MyLocation and
		// onActivityResult.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
		mBaiduMap.setMapStatus(msu);
		// 设置不显示缩放按钮
		mapView.showZoomControls(false);
		initViewmScrollLayout();
		// Posted so it runs after onCreate returns. It redraws the map, then asks for the device
		// position.
		handler.post(new Runnable() {
			public void run() {
				System.out.println("111111111111");
				mapView.invalidate();
				MyLocation();
			}
		});
		// Starts the store query independently of the device-marker request. Each callback
		// recenters the map, so the later one decides the view.
		submitMyLocation();
	}

	private void initViewmScrollLayout() {
		RelativeLayout root_scroll_view = (RelativeLayout) this
				.findViewById(R.id.root);
		mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
		text_foot = (TextView) findViewById(R.id.text_foot);
		listview = (ListView) findViewById(R.id.md_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View itemview,
					int item, long id) {
				System.out.println("点击查看门店地图模式----item======》");
				Intent intent = new Intent(shops_map_activity,
						Shop_Map_Activity.class);
				// The row position is passed because the adapter is built over list_small_shops,
				// so it matches an index in that list.
				intent.putExtra("shop", item);
				startActivity(intent);
			}
		});
		mScrollLayout.setMinOffset(0);
		// The panel opens at most to half the screen height and counts as exited at 50dp. It
		// starts exited with a transparent background, which matches alpha 0 at that state.
		mScrollLayout.setMaxOffset((int) (ScreenUtil
				.getScreenHeight(Shops_Maps_Activity.this) * 0.5));
		mScrollLayout.setExitOffset(ScreenUtil.dip2px(
				Shops_Maps_Activity.this, 50));
		mScrollLayout.setIsSupportExit(true);
		mScrollLayout.setAllowHorizontalScroll(true);
		mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
		mScrollLayout.setToExit();
		mScrollLayout.getBackground().setAlpha(0);
		// Tapping the root view collapses the panel; tapping the footer hint opens it.
		root_scroll_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mScrollLayout.scrollToExit();
			}
		});
		text_foot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mScrollLayout.setToOpen();
			}
		});
	}

	/**
	 * Adds one marker per shop, records each marker and point, then centers on the first recorded
	 * point. The caller must pass a non-empty list whose shops all carry both coordinates. latlngs
	 * keeps growing across calls until onActivityResult clears it.
	 */
	private synchronized void addOverlay(List<Shops> shops) {
		System.out.println("addOverlay=======执行了几次======》");
		for (int i = 0; i < shops.size(); i++) {
			Double jingdu = shops.get(i).getJingdu();
			Double weidu = shops.get(i).getWeidu();
			// 定义Maker坐标点
			LatLng point = new LatLng(weidu, jingdu);
			// 设置marker图标
			MarkerOptions mMarkerOptions = new MarkerOptions().position(point)
					.icon(bitmap).zIndex(9).draggable(true);
			// LatLng takes latitude first, so weidu is the latitude and jingdu the longitude,
			// matching the reply fields WEIDU and JINGDU.
			Marker mMarker = (Marker) mBaiduMap.addOverlay(mMarkerOptions);
			mMarkers.add(mMarker);
			latlngs.add(point);
		}
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latlngs.get(0))
						.zoom(12.0f).build());
		mBaiduMap.setMapStatus(u);
	}

	/**
	 * Places a single marker at the first location fix and centers the map on it.
	 */
	private void MyLocation() {
		locatingRequestor2.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint point) {
				System.out.println("locatingRequestor2============>");
				// The loop body runs exactly once, for the one fix received.
				for (int i = 0; i < 1; i++) {
					Double jingdu = point.getLongitude();
					System.out.println("经度==MyLocation====》" + jingdu);
					Double weidu = point.getLatitude();
					System.out.println("纬度===MyLocation===》" + weidu);
					// 定义Maker坐标点
					LatLng point1 = new LatLng(weidu, jingdu);
					// 设置marker图标
					MarkerOptions mMarkerOptions = new MarkerOptions()
							.position(point1).icon(bitmap2).zIndex(10)
							.draggable(true);
					Marker mMarker = (Marker) mBaiduMap
							.addOverlay(mMarkerOptions);
					mMarkers2.add(mMarker);
					latlngs2.add(point1);
				}
				MapStatusUpdate u = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder()
								.target(latlngs2.get(0)).zoom(12.0f).build());
				mBaiduMap.setMapStatus(u);
				// Cancelled after the first fix, so each request adds only one device marker.
				locatingRequestor2.cancelLocating();
			}

			@Override
			public void locatingError() {
			}
		});
	}

	private void submitMyLocation() {
		// Once located, sends the coordinates to the store service and reports the outcome through
		// handler_shop_info.
		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint point) {
				if (LogUtil.isDebug()) {
					LogUtil.debug("shopsapp", "Located : "
							+ point.getLongitude() + "/" + point.getLatitude());
				}
				System.out.println("个人位置==ConnUsActivity=》"
						+ point.getLongitude() + "/" + point.getLatitude());
				final Map<String, Object> locationMap = new HashMap<String, Object>();
				// City is sent as "0" with the coordinates. City filtering happens on the client
				// in changge_two_shop.
				locationMap.put("chengshi", "0");
				locationMap.put("jingdu", point.getLongitude());
				locationMap.put("weidu", point.getLatitude());
				// 启动一个后台线程发送请求
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The activity is passed as the third argument to JsonLoader; as an
							// HttpResponseListener its onStatus does nothing. The reply body is
							// converted to a QueryResult by QueryResultTransformer.
							final QueryResult result = JsonLoader
									.getLoader(
											"http://www.shopsvc.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",
											mkQueryStringMap(locationMap),
											shops_map_activity).transform(
											QueryResultTransformer.getInstance());
							// 回到主线程，显示查询结果
							if (result == null
									|| result.getDataInfo() == null
									|| result.getDataInfo().isEmpty()) {
								// A null result, a null data list and an empty data list all take
								// this path to message 2, which hides the panel.
								shops_map_activity
										.runInMainThread(new Runnable() {
											@Override
											public void run() {
												handler_shop_info
														.sendEmptyMessage(2);
											}
										});
							} else {
								shops_map_activity
										.runInMainThread(new Runnable() {
											@Override
											public void run() {
												// The data is assumed to be a list of key-to-value
												// maps, one per store.
												list_map_shops = (List<Map<String, Object>>) result
														.getDataInfo();
												System.out
														.println("result.getDataInfo()====????===>"
																+ String.valueOf(result
																		.getDataInfo()));
												handler_shop_info
														.sendEmptyMessage(1);
											}
										});
							}
						} catch (IOException e) {
							// On an IOException only the network-error toast is shown. No message
							// is sent, so the panel and markers stay as they were.
							Log.e("IO_EXCEPTION", "loading "
									+ getString(R.string.search_employer_data_url),
									e);
							shops_map_activity.runInMainThread(new Runnable() {
								@Override
								public void run() {
									NetWorkUtil
											.showNetworkErrorToast(shops_map_activity);
								}
							});
						}
					}
				}).start();
				// Cancelled right after the thread starts, so one location request yields one
				// query.
				locatingRequestor.cancelLocating();
			}

			@Override
			public void locatingError() {
				System.out.println("shops_map_activity====locatingError");
			}
		});
	}

	/**
	 * Created as a field initializer while the activity is constructed on the main thread, so
	 * messages are handled on the UI thread. Message 1 parses stores; message 2 reports that there
	 * are none.
	 */
	private Handler handler_shop_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list_map_shops != null) {
					System.out.println("list_map_shops==case 1:==>"
							+ list_map_shops.size());
					for (int i = 0; i < list_map_shops.size(); i++) {
						shop = new Shops();
						// JSON numbers arrive as Double and are truncated to int, so 12.0 becomes
						// 12. ID must be present in every row.
						int id = (int) ((Double) list_map_shops.get(
								i).get("ID")).doubleValue();
						shop.setId(id);
						String dizhi = (String) list_map_shops.get(i).get(
								"DIZHI");
						if (dizhi != null) {
							shop.setDizhi(dizhi);
						}
						String dianhua = (String) list_map_shops.get(i).get(
								"DIANHUA");
						if (dianhua != null) {
							shop.setDianhua(dianhua);
						}
						// The manager's phone number arrives as a Double. The pattern "0" prints
						// it without decimals or exponent, so 12345678901.0 becomes "12345678901".
						Double dianzhangshouji = (Double) list_map_shops.get(i)
								.get("DIANZHANGSHOUJI");
						if (dianzhangshouji != null) {
							String dz = null;
							if (dianzhangshouji == null) {
								dz = "无";
							} else {
								DecimalFormat df = new DecimalFormat("0");
								dz = df.format(dianzhangshouji);
							}
							shop.setDz(dz);
						}
						String kefu1 = (String) list_map_shops.get(i).get(
								"KEFU1");
						if (kefu1 != null) {
							shop.setKfone(kefu1);
						}
						String kefu2 = (String) list_map_shops.get(i).get(
								"KEFU2");
						if (kefu2 != null) {
							shop.setKftwo(kefu2);
						}
						String kefu3 = (String) list_map_shops.get(i).get(
								"KEFU3");
						if (kefu3 != null) {
							shop.setKfthree(kefu3);
						}
						Double weidu = (Double) list_map_shops.get(i).get(
								"WEIDU");
						if (weidu != null) {
							System.out.println("weidu===>" + weidu);
							shop.setWeidu(weidu);
						}
						Double jingdu = (Double) list_map_shops.get(i).get(
								"JINGDU");
						if (jingdu != null) {
							System.out.println("jingdu===>" + jingdu);
							shop.setJingdu(jingdu);
						}
						// The city id is also a Double and is truncated to int only when present.
						// Otherwise the Shops default is kept.
						Double Shouji = (Double) list_map_shops.get(i).get(
								"CHENGSHIID");
						System.out.println("chengshiid=====Double=====>"
								+ Shouji);
						if (Shouji != null) {
							int chengshiid = (int) ((Double) list_map_shops
									.get(i).get("CHENGSHIID")).doubleValue();
							System.out.println("ichengshiid=====ichengshiid=====>"
									+ chengshiid);
							shop.setChengshiid(chengshiid);
						}
						String shijinglianjie = (String) list_map_shops.get(i)
								.get("SHIJINGLIANJIE");
						if (shijinglianjie != null) {
							shop.setShijinglianjie(shijinglianjie);
						}
						String chengshi = (String) list_map_shops.get(i).get(
								"CHENGSHI");
						if (chengshi != null) {
							shop.setCity(chengshi);
						}
						System.out.println("chengshi=====case=====>" + chengshi);
						String mingcheng = (String) list_map_shops.get(i).get(
								"MINGCHENG");
						if (mingcheng != null) {
							shop.setShop(mingcheng);
						}
						// Distance is kept as the string the service sent.
						String juli = (String) list_map_shops.get(i).get(
								"JULI");
						if (juli != null) {
							shop.setJuli(juli);
						}
						// Appends to list_shops, so a second message 1 without a reset would
						// duplicate stores.
						list_shops.add(shop);
					}
					mScrollLayout.setVisibility(View.VISIBLE);
					System.out.println("city==??===case=======>" + city);
					// Filters by the chosen city, or by the default name when none was passed in.
					if (city != null) {
						changge_two_shop(city);
						title_text.setText(city);
					} else {
						changge_two_shop("北京");
						System.out
								.println("city==??===case===百度地图没有获取到城市，默认北京====>");
					}
					// The footer hint reports how many stores matched the city.
					text_foot.setText("当前城市共为您找到"+list_small_shops.size()+"家门店，点击或上滑查看列表");
				}
				break;
			case 2:
				System.out.println("case 2======没有数据，或异常=====>");
				// Hides the list panel and tells the user the city has no store data.
				mScrollLayout.setVisibility(View.GONE);
				Toast.makeText(shops_map_activity, "所在城市门店数据为空", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/** * 创建查询支持的http query字符串集合。<br> * 包含协议头的所有参数以及编码后的data */
	private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
		// Builds the request envelope with fixed header values, a random UUID request id and the
		// current time in milliseconds. The map is serialized to JSON by the shared ObjectMapper
		// into the data field.
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime((new Date()).getTime());
		// With a null map no data is set. If serialization fails, the error is logged and data is
		// set to null.
		if (map != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
			} catch (IOException e) {
				Log.e("shopsapp", "query string data encode error", e);
			}
			protocol.setData(data);
		}
		return protocol.toRequestMap();
	}

	/**
	 * Rebuilds the static list from list_shops by exact city-name equality. If no shop matches,
	 * markers, listeners and the adapter are left as they were.
	 */
	public void changge_two_shop(String CHENGSHI) {
		list_small_shops.clear();
		for (Shops shops : list_shops) {
			if (CHENGSHI.equals(shops.getCity())) {
				list_small_shops.add(shops);
			}
		}
		if (list_small_shops != null && list_small_shops.size() > 0) {
			addOverlay(list_small_shops);
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				public boolean onMarkerClick(final Marker marker) {
					final View tagInfo = ((LayoutInflater) getApplicationContext()
							.getSystemService(LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.pop_market_info, null);
					TextView shop_name = (TextView) tagInfo
							.findViewById(R.id.shop_name);
					TextView shop_adress = (TextView) tagInfo
							.findViewById(R.id.shop_adress);
					TextView shop_tel = (TextView) tagInfo
							.findViewById(R.id.shop_tel);
					// 点击门店标注进入对应的门店地图
					for (int i = 0; i < list_small_shops.size(); i++) {
						if (marker == mMarkers.get(i)) {
							Intent intent = new Intent(shops_map_activity,
									Shop_Map_Activity.class);
							intent.putExtra("shop", i);
							startActivity(intent);
						}
					}
					// Returning true consumes the tap, so the map applies no default marker
					// behavior.
					return true;
				}
			});
			// A tap on empty map area hides any info window and collapses the panel. POI taps
			// return false and are not consumed.
			BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
				public void onMapClick(LatLng latLng) {
					mBaiduMap.hideInfoWindow();
					System.out.println("点击空白，消失===>");
					mScrollLayout.scrollToExit();
				}

				public boolean onMapPoiClick(MapPoi poi) {
					return false;
				}
			};
			// 监听地图点击事件
			mBaiduMap.setOnMapClickListener(listener);
			// A new adapter is made over the static list on each call, so the list shows only the
			// current city's stores.
			order_adapter = new Shop_Info_ListViewAdapter(
					shops_map_activity, list_small_shops);
			listview.setAdapter(order_adapter);
			order_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Posts to the main-thread handler. This is safe to call from any thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 如果当前状态不明确，重新创建定位命令对象
		if (locatingRequestor == null)
			locatingRequestor = new BMapLocationRequestor(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView must receive resume and pause calls to match the activity. MobclickAgent
		// records page statistics for Umeng analytics.
		mapView.onResume();
		/**
		 * 设置友盟统计页面
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		/**
		 * 设置友盟统计页面
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees both marker icons, destroys the map view and stops both location requests.
		bitmap.recycle();
		bitmap2.recycle();
		// 释放地图view
		mapView.onDestroy();
		// 暂停定位
		locatingRequestor.cancelLocating();
		locatingRequestor2.cancelLocating();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 头部 返回按钮
		case R.id.all_tab_title_back_layout:
			// Returns the title's city with result code 1, the same result as the hardware back
			// key in onKeyDown.
			Intent i = new Intent();
			i.putExtra("result_city", title_text.getText().toString());
			shops_map_activity.setResult(1, i);
			shops_map_activity.finish();
			break;
		case R.id.img_gr_shezhi:
			System.out.println("点击了选择城市============》");
			// The city picker opens only after store rows have loaded. It receives the current
			// title's city and uses request code 1.
			if (list_map_shops != null && list_map_shops.size() > 0) {
				Intent intent_shop = new Intent(
						Shops_Maps_Activity.shops_map_activity,
						Map_XuanZeCity_Activity.class);
				intent_shop.putExtra("dq_city", title_text.getText().toString());
				startActivityForResult(intent_shop, 1);
			}
			break;
		}
	}

	@Override
	public void onStatus(int statusCode, String errorMessage) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes only when the picked city differs from the title. The title itself is updated
		// later by message 1 through changge_two_shop.
		if (requestCode == 1) {
			city = data.getExtras().getString("result_city");
			System.out.println("city======回传=====>" + city);
			if (city != null) {
				if (title_text.getText().toString() != null
						&& !city.equals(title_text.getText().toString())) {
					mapView.invalidate();
					// Clears the map overlays and resets all store lists, markers and points, so
					// the next query's markers start again at index 0 and match list_small_shops.
					mBaiduMap.clear();
					mBaiduMap = mapView.getMap();
					MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
					mBaiduMap.setMapStatus(msu);
					list_small_shops.clear();
					list_map_shops.clear();
					list_shops.clear();
					mMarkers.clear();
					latlngs.clear();
					System.out.println("选择的是当前城市===执行刷新==list_small_shops.size=》"
							+ list_small_shops.size());
					System.out.println("选择的是当前城市===执行刷新==list_map_shops.size=》"
							+ list_map_shops.size());
					// Reruns the location request and store query. The new city is used by message
					// 1 for filtering.
					submitMyLocation();
				} else {
					System.out.println("选择的还是当前城市===不执行刷新===》");
					}
			}
		}
	}

	@SuppressWarnings("unused")
	private void intentDaoHang() {
		boolean installed = isAvilible(Shops_Maps_Activity.this,
				"com.baidu.BaiduMap");
		if (installed) {
			try {
				Intent intent = Intent.getIntent("intent://map/direction?"
						// 终点坐标
						+ "origin=" + "&destination=" + zhongdian
						+ "&mode=driving&&src=yourCompanyName|yourAppName"
						+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				startActivity(intent); // 启动调用
			} catch (URISyntaxException e) {
				Log.e("intent", e.getMessage());
			}
		} else {
			String url = "http://api.map.baidu.com/direction?"
					// 终点坐标
					+ "origin=" + "&destination=" + zhongdian
					+ "&mode=driving&&output=html";
			Intent it = new Intent();
			it.setClass(Shops_Maps_Activity.this,
					NoBaiDuDiTu_Activity.class);
			it.putExtra("url", url);
			startActivity(it);
		}
	}

	/**
	 * 判断手机是否安装某个应用
	 *
	 * @param context
	 * @return boolean类型的值
	 */
	private boolean isAvilible(Context context, String pkgName) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pkgInfos = packageManager.getInstalledPackages(0);
		List<String> pkgs = new ArrayList<String>();
		if (pkgInfos != null) {
			for (int i = 0; i < pkgInfos.size(); i++) {
				String pkgName1 = pkgInfos.get(i).packageName;
				pkgs.add(pkgName1);
			}
		}
		return pkgs.contains(pkgName);
	}

	// 拦截返回键，跳转前一页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the title's city with result code 1 and finishes. The method
		// returns false for every key, including back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 拦截手机上返回按钮
			System.out.println("拦截返回键========获取城市======》"+title_text.getText().toString());
			Intent i = new Intent();
			i.putExtra("result_city", title_text.getText().toString());
			shops_map_activity.setResult(1, i);
			shops_map_activity.finish();
			break;
		default:
			break;
		}
		return false;
	}
}
