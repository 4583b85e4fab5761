/*
 * Shows nearby workers as markers on a Baidu map around the device's position, with a pull-up list
 * of the same results. onCreate posts two tasks to the main handler in order. The first locates
 * the device, drops a marker there and centres the map on it. The second locates again, sends the
 * coordinates to a remote query on a background thread and hands the rows back through
 * runInMainThread. The rows become Nearby_BaoMu objects in list_small_shops, which
 * handler_aunt_info message 1 draws as markers and uses to set the zoom and the list adapter;
 * message 2 handles an empty result.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.NearbyBaoMuLieBiao_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Nearby_BaoMu;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.NearbyBaoMuActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.ScreenUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.ScrollLayout.OnScrollChangedListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the click listener for the title bar buttons, the item listener for the result list and
 * the HTTP response listener passed to JsonLoader.
 */
public class Nearby_Map_Activity extends Activity implements OnClickListener, HttpResponseListener, OnItemClickListener {
	private RelativeLayout all_tab_title_back_layout;//头部返回按钮		
	private TextView title_text;
	/**
	 * Set in onCreate and cleared in onDestroy; used as the context for intents started from
	 * this screen.
	 */
	public static Nearby_Map_Activity nearby_map_activity;
	long exitTime = 0;
	private ImageView img_title_dituliebiao, ditu_shuaixin;
	// 地图
	private MapView mapView;
	private BaiduMap mBaiduMap;
	// 覆盖物列表
	private List<Marker> mMarkers = new ArrayList<Marker>();
	/**
	 * Positions of the worker markers, added in the same order as mMarkers; addOverlay centres the
	 * map on the first entry.
	 */
	private List<LatLng> latlngs = new ArrayList<LatLng>();
	/**
	 * Markers for the device's own position, kept apart from the worker markers so marker taps
	 * never match them.
	 */
	private List<Marker> mMarkers2 = new ArrayList<Marker>();
	/**
	 * Own-position coordinates; MyLocation centres the map on the first entry of this list.
	 */
	private List<LatLng> latlngs2 = new ArrayList<LatLng>();
	/**
	 * Icon for worker markers; recycled in onDestroy, so it must not be used after the activity is
	 * destroyed.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.locationpeo);
	/**
	 * Icon for the device-position marker, also recycled in onDestroy.
	 */
	BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.cs_dingwei2);

	// 弹窗
	private InfoWindow mInfoWindow;
	// 自定义弹窗
	View view;

	/**
	 * Drives the nearby query; submitMyLocation cancels it once a fix has been handled.
	 */
	private LocatingRequestor locatingRequestor;
	/**
	 * Used only for the own-position marker; the refresh handler replaces it with a new instance
	 * before locating again.
	 */
	private LocatingRequestor locatingRequestor2;
	private Dialog Nearby_Dialog;
	private TextView nearby_qd, nearby_qx;
	private ImageLoader asyncImageLoader;
	private Handler handler;
	/**
	 * Portrait URL of the tapped worker, built as the prefix constant plus the worker id plus
	 * ".jpg".
	 */
	private String dataSmallPortraitUrl, smallPorUrl;
	/**
	 * Text form of the last fix, set in submitMyLocation and read on the query thread by
	 * mkSearchEmployerQueryStringMap and by the location-failure check.
	 */
	private String Latitude, Longitude;
	
	/**
	 * Written on the background thread and then read by the runnables it posts to the main thread.
	 */
	private QueryResult<Map<String, Object>> result;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private boolean load = true;
	/**
	 * Rebuilt over nearby_list each time message 1 is handled.
	 */
	private NearbyBaoMuLieBiao_Adapter order_adapter;
	/**
	 * Raw result rows that back the list adapter; onItemClick indexes this list by the tapped
	 * position.
	 */
	private List<Map<String, Object>> nearby_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> nearby_map_list = new ArrayList<Map<String, Object>>();
	/**
	 * Converted workers, in the same order as mMarkers; onMarkerClick relies on that shared order.
	 * Only the refresh handler clears it.
	 */
	private List<Nearby_BaoMu> list_small_shops = new ArrayList<Nearby_BaoMu>();
	private ScrollLayout mScrollLayout;
	private ListView nearbyListView;
	private TextView text_foot;
	/**
	 * First row of the latest result; its JIBIE value selects the zoom level in message 1.
	 */
	private Map<String, Object> my_data_info;
	private QueryCondition queryCondition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map SDK is initialised before setContentView so that the MapView in the layout can
		// be created.
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		System.out.println("onCreate======????======>");
		setContentView(R.layout.activity_fjay_map);
		// 友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// The static reference is set before the image loader and the dial and detail intents use
		// it as their context.
		nearby_map_activity = this;
		asyncImageLoader = ImageLoader.getInstance(nearby_map_activity);
		// Created on the main thread, so every runnable posted through runInMainThread runs on the
		// UI thread.
		handler = new Handler();
		locatingRequestor = new BMapLocationRequestor(getApplicationContext());
		locatingRequestor2 = new BMapLocationRequestor(getApplicationContext());
		
		initViewmScrollLayout();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(Nearby_Map_Activity.this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.nearby_map_title));


		img_title_dituliebiao = (ImageView) findViewById(R.id.img_title_dituliebiao);
		// The list-mode button is hidden and the refresh button is not clickable; submitMyLocation
		// makes refresh clickable only after results arrive.
		img_title_dituliebiao.setVisibility(View.GONE);
		img_title_dituliebiao.setOnClickListener(Nearby_Map_Activity.this);

		// 地图刷新
		ditu_shuaixin = (ImageView) findViewById(R.id.img_shoucang);
		ditu_shuaixin.setImageDrawable(getResources().getDrawable(R.drawable.ditu_shuaixin));
		ditu_shuaixin.setVisibility(View.GONE);
		ditu_shuaixin.setClickable(false);
		ditu_shuaixin.setOnClickListener(Nearby_Map_Activity.this);
		// 获取自定义的弹窗view
		view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_nearby, null);
		
		mapView = (MapView) findViewById(R.id.mapView);

		// 隐藏地图缩放控件
		mapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();
		// Posting defers both location requests until onCreate has returned, and the two tasks run
		// in the order they are posted.
		handler.post(new Runnable() {
			public void run() {
				System.out.println("111111111111");		
				mapView.invalidate();
				MyLocation();
				
			}
		});

		handler.post(new Runnable() {
			public void run() {
				System.out.println("22222222222");			
				submitMyLocation();
			}
		});

	}
   /**
    * 初始化控件
    */
	private void initViewmScrollLayout() {
		// Tapping the root area collapses the bottom sheet.
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		
		mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
		text_foot = (TextView) findViewById(R.id.text_foot);
		nearbyListView = (ListView) findViewById(R.id.ay_listview);
		nearbyListView.setOnItemClickListener(Nearby_Map_Activity.this);
		
		mScrollLayout.setMinOffset(0);
		// The sheet opens to half the screen height; on a 1920-pixel screen the max offset is 960.
		// The exit offset is 50 dp.
		mScrollLayout.setMaxOffset(
				(int) (ScreenUtil.getScreenHeight(this) * 0.5));
		mScrollLayout.setExitOffset(
				ScreenUtil.dip2px(this, 50));
		mScrollLayout.setIsSupportExit(true);
		mScrollLayout.setAllowHorizontalScroll(true);
		mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
		// The sheet starts collapsed, showing only the footer text.
		mScrollLayout.setToExit();

		// The background starts fully transparent; mOnScrollChangedListener changes its alpha as
		// the sheet moves.
		mScrollLayout.getBackground().setAlpha(0);
		root.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mScrollLayout.scrollToExit();
			}
		});
		text_foot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mScrollLayout.setToOpen();
			}

		});
		

	}

	/**
	 * Receives message 1 after the rows are converted and message 2 when the query returned
	 * nothing.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
		
			case 1:
				System.out.println("case1=======>");
				// With no workers the map only zooms to level 12 and no sheet is shown.
				if(list_small_shops==null||list_small_shops.size()<=0){
					
					// 设置地图缩放级别
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(12);
					mBaiduMap.setMapStatus(mapStatusUpdate);		
					mapView.invalidate();
					System.out.println("case1：=== jibie==默认=5===》");
						
				}else{
				
				//地图上添加覆盖
				addOverlay(list_small_shops);
				System.out.println("case1===list_small_shops==size=>"+list_small_shops.size());
				System.out.println("case1===>addOverlay(list_small_shops);");
				System.out.println("case1===>nearby_list=======>"+nearby_list+"");
				
				// 根据第一条数据的级别设置地图缩放级别
				Double jibie=(Double) my_data_info.get("JIBIE");
				System.out.println("case1：=== jibie======》"+jibie+"");
				String jibieStr=(int) jibie.doubleValue()+"";
				
				if(jibieStr.equals("1")){
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
					mBaiduMap.setMapStatus(mapStatusUpdate);		
					mapView.invalidate();
					System.out.println("case1：=== jibie===1===》"+jibie);
				}else if(jibieStr.equals("2")){
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(13);
					mapView.invalidate();
					mBaiduMap.setMapStatus(mapStatusUpdate);
					System.out.println("case1：=== jibie===2===》"+jibieStr);
					double zoomLevel = mBaiduMap.getMapStatus().zoom;
					System.out.println("case1：=== zoomLevel===2===》"+zoomLevel);
					
				}
				else if(jibieStr.equals("5")){
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(12);
					mBaiduMap.setMapStatus(mapStatusUpdate);		
					mapView.invalidate();
					System.out.println("case1：=== jibie===5===》"+jibie);
				}
				
				// The value 0 equals View.VISIBLE.
				mScrollLayout.setVisibility(0);
				text_foot.setText("共为您找到"+list_small_shops.size()+"位阿姨，点击或上滑查看列表");		
				order_adapter = new NearbyBaoMuLieBiao_Adapter(Nearby_Map_Activity.this, nearby_list);
				nearbyListView.setAdapter(order_adapter);

				}	
				
				break;
			case 2:
				
				// The empty case zooms to 12, hides the sheet and shows a toast.
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(12);
				mBaiduMap.setMapStatus(mapStatusUpdate);
				System.out.println("case2：=== jibie==默认=5===》");
				mScrollLayout.setVisibility(View.GONE);
				Toast.makeText(Nearby_Map_Activity.this, "阿姨很忙，联系客服", Toast.LENGTH_SHORT).show();
						
				break;
			default:
				break;
			}
		}

	};
	
	
	
	
	// 创建覆盖物
	private void addOverlay(List<Nearby_BaoMu> smallList) {
		// Adds one marker per worker at its stored coordinates, then installs the marker and map
		// click listeners, replacing any set by an earlier call.
		for (int i = 0; i < smallList.size(); i++) {
				
			Double jingdu=smallList.get(i).getJingdu();
			System.out.println("addOverlay==??==longitude==>"+jingdu);
			Double weidu=smallList.get(i).getWeidu();
			System.out.println("addOverlay===??=latitude==>"+weidu);
			// LatLng takes latitude first, so weidu is the latitude and jingdu the longitude.
			LatLng longLatNan = new LatLng(weidu,jingdu);
			MarkerOptions markerOptionsNan = new MarkerOptions().position(longLatNan).icon(bitmap).zIndex(10).draggable(true);
			if (null != bitmap) {//添加人
				System.out.println("null != bitmap==============>");
			  Marker nanMarker = (Marker) mBaiduMap.addOverlay(markerOptionsNan);
			  mMarkers.add(nanMarker);
			  latlngs.add(longLatNan);
		  }
			
		}


		// Centres the map on the first marker at zoom 12. latlngs must hold at least one entry,
		// which message 1 guarantees by calling this only when list_small_shops is non-empty.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlngs.get(0)).zoom(12).build());
		mBaiduMap.setMapStatus(mapStatusUpdate);

		// 选中Marker时设置是否显示InfoWindow
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker clickMarker) {
				System.out.println("弹窗点击事件-=====111======》");
				TextView map_show_name, map_show_jg, map_show_age, map_show_type;
				LinearLayout map_show_phone;
				ImageView map_show_hand;
				RelativeLayout map_show_qyxq;
				getApplicationContext();
				map_show_name = (TextView) view.findViewById(R.id.map_show_name);
				map_show_jg = (TextView) view.findViewById(R.id.map_show_jg);
				map_show_age = (TextView) view.findViewById(R.id.map_show_age);
				map_show_type = (TextView) view.findViewById(R.id.map_show_type);
				map_show_phone = (LinearLayout) view.findViewById(R.id.map_show_phone);
				map_show_hand = (ImageView) view.findViewById(R.id.map_show_hand);
				map_show_qyxq = (RelativeLayout) view.findViewById(R.id.map_show_qyxq);

				map_show_hand.setImageResource(R.drawable.touxiang);	
				// Compares the tapped marker by identity with mMarkers at the same index, so both
				// lists must keep the same order for the right worker to be shown.
				for (int t = 0; t < list_small_shops.size(); t++) {
					// 判断是否为同一标志物对象
					if (clickMarker == mMarkers.get(t)) {	
						map_show_name.setText(list_small_shops.get(t).getName());
						map_show_jg.setText(list_small_shops.get(t).getJg());
						map_show_age.setText(list_small_shops.get(t).getAge());
						map_show_type.setText(list_small_shops.get(t).getType());
						final String phone=list_small_shops.get(t).getPhone();
						System.out.println("phone==========>"+phone);
						final String bmid=list_small_shops.get(t).getBmid();
						System.out.println("保姆id=========>"+bmid);
						 // With no worker id the default portrait set just above stays in place.
						 if(bmid!=null){
							// 昵称头像的路径
							dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;				
							smallPorUrl = dataSmallPortraitUrl +bmid+ ".jpg";	
							map_show_hand.setTag(smallPorUrl);
							asyncImageLoader.addTask(smallPorUrl, map_show_hand);
							}
					
						/**
						 * 拨打电话
						 */
						map_show_phone.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// An empty phone number opens no dialer.
								if(!Util.isEmpty(phone)){
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
									nearby_map_activity.startActivity(intent);
								}
							}
						});
						/**
						 * 跳转到详情界面
						 */
						map_show_qyxq.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {

								if(nearby_list!=null){
									Intent intent = new Intent(nearby_map_activity, OtherAuntDetailActivity.class);
									
									// bmid was built from the numeric ID as an int string, for
									// example 1234.0 became "1234", so it parses back to 1234.
									int intbmid = Integer.parseInt(bmid);
									System.out.println("intbmid======>"+intbmid);
									intent.putExtra("dizhis", intbmid);
									intent.putExtra("otherAuntDetailActivity", "otherAuntDetailActivity");
									startActivity(intent);
								}
								
								
							}
						});
						

						LatLng targetLatLng = clickMarker.getPosition();
						// The window reuses the single inflated pop_nearby view and is raised 47
						// pixels above the marker position.
						mInfoWindow = new InfoWindow(view, targetLatLng, -47);
						// 显示InfoWindow
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}

				// Returning true marks the tap as handled.
				return true;
			}
		});
		
		// 地图点击事件处理
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				// A tap on empty map hides the info window and collapses the sheet.
				mBaiduMap.hideInfoWindow();
				System.out.println("点击空白，消失===>");
				mScrollLayout.scrollToExit();
			}


			@Override
			public boolean onMapPoiClick(MapPoi arg0) {

				// Returning false leaves POI taps to the map's default handling.
				return false;
			}
		});		
	}

	private OnScrollChangedListener mOnScrollChangedListener = new OnScrollChangedListener() {
		public void onScrollProgressChanged(float progress) {			
			if (progress >= 0) {
				// Converts scroll progress to alpha, clamped to 0 to 255. For example, progress
				// 0.4 gives 102, and the background alpha becomes 153.
				float precent = 255 * progress;
				if (precent > 255) {
					precent = 255;
				} else if (precent < 0) {
					precent = 0;
				}
				mScrollLayout.getBackground().setAlpha(255 - (int) precent);
			}
//			foot设置消失
			if(text_foot.getVisibility()==View.VISIBLE){
				text_foot.setVisibility(View.GONE);
			}
		};

		public void onScrollFinished(ScrollLayout.Status currentStatus) {
			if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
				text_foot.setVisibility(View.VISIBLE);
			}
		};

		@Override
		public void onChildScroll(int top) {
		};
	};
	
	// 我的当前的定位
	private void MyLocation() {
		// Locates the device, adds one marker at the fix and centres the map there at zoom 12. A
		// locating error is ignored.
		locatingRequestor2.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint locationPoint) {	
				System.out.println("locatingRequestor2============>");
				// The loop body runs exactly once, for i equal to 0.
				for (int i = 0; i < 1; i++) {

					Double longitude = locationPoint.getLongitude();
					System.out.println("经度==MyLocation====》"+longitude);
					Double latitude = locationPoint.getLatitude();
					System.out.println("纬度===MyLocation===》"+latitude);
					LatLng longLatNan = new LatLng(latitude,longitude);
					MarkerOptions markerOptionsNan = new MarkerOptions().position(longLatNan).icon(bitmap2).zIndex(10).draggable(true);
					Marker nanMarker = (Marker) mBaiduMap.addOverlay(markerOptionsNan);
					mMarkers2.add(nanMarker);
					latlngs2.add(longLatNan);					
				}		
						
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlngs2.get(0)).zoom(12).build());
				mBaiduMap.setMapStatus(mapStatusUpdate);
			
			}
			
			@Override
			public void locatingError() {				
			}
		});
	}
	
	/**
	 * 定位本人位置
	 */
	private void submitMyLocation() {
 
		// Refresh stays disabled until a non-empty result re-enables it.
		ditu_shuaixin.setClickable(false);

		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint locationPoint) {
				Longitude=locationPoint.getLongitude()+"";
				System.out.println("经度==submitMyLocation====》"+Longitude+"");
				Latitude=locationPoint.getLatitude()+"";	
				System.out.println("纬度===submitMyLocation===》"+Latitude);
				
				// The query runs on a new thread so that the network call stays off the UI thread.
				isLoading = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
							try {
								
								result = JsonLoader.getLoader("https://www.nanny-service.example/wcfyonghu/appdatacustomer.svc/i_g_fujin", mkSearchEmployerQueryStringMap(), Nearby_Map_Activity.this)
										.transform(QueryResultTransformer.getInstance());

							
								// Posted whether or not the query returned rows, so the failure
								// dialog can appear next to the results.
								Nearby_Map_Activity.this.runInMainThread(new Runnable() {
									@Override
									public void run() {
										
										// "4.9E-324" is the text form of Double.MIN_VALUE. The
										// dialog shows only when both coordinates equal it.
										if(Longitude.equals("4.9E-324")&&Latitude.equals("4.9E-324")){
											System.out.println("定位失败！弹出提示！");
											ShowAlertDialog();
										}
										
									}
								});
								
								
								
								System.out.println("result:========>"+ result+"");
								// Only a non-null result with at least one row takes this branch;
								// anything else goes to the empty branch below.
								if (result != null && result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
									hasMore = true;
									Nearby_Map_Activity.this.runInMainThread(new Runnable() {
										@Override
										public void run() {
											
											load = false;	
											nearby_map_list = result.getDataInfo();
											
											System.out.println("nearby_map_list=======size===>"+nearby_map_list.size());
											if(nearby_map_list!=null){
												for (int i = 0; i < nearby_map_list.size(); i++) {
													Nearby_BaoMu nearbyList = new Nearby_BaoMu();
												//id==保姆id	
													Double Id = (Double) nearby_map_list.get(i).get("ID"); 
													if(Id!=null){
														System.out.println("保姆id======》"+Id);
														// Converted to a whole-number string, for example
														// 1234.0 becomes "1234".
														nearbyList.setBmid((int)Id.doubleValue()+"");
													}												
												//姓名
													String XingMing=(String) nearby_map_list.get(i).get("XINGMING");
													if(XingMing!=null){	
														System.out.println("姓名======》"+XingMing);
														nearbyList.setName(XingMing);
													}
												//籍贯
													String jiguan=(String) nearby_map_list.get(i).get("JIGUAN");
													if(jiguan!=null){
														System.out.println("籍贯======》"+jiguan);
														nearbyList.setJg(jiguan);
													}
													
													//年龄
													String age=(String) nearby_map_list.get(i).get("SUISHU");
													if(age!=null){
														System.out.println("年龄======》"+age);
														nearbyList.setAge(age);
													}
													//阿姨类型
													String type=(String) nearby_map_list.get(i).get("LEIXING");
													if(type!=null){
														System.out.println("类型======》"+type);
														nearbyList.setType(type);
													}
													
													//联系人手机号
													Double phone=(Double) nearby_map_list.get(i).get("LIANXIRENSHOUJI");
													if(phone!=null){
														String phone1=" ";
														if(phone==null){
															phone1=" ";
														}else{
															// DecimalFormat("0") prints the Double with no
															// exponent or decimals, so 1.23456789E8 becomes
															// "123456789".
															DecimalFormat df = new DecimalFormat("0");
															phone1=df.format(phone);
														} 
														System.out.println("联系人手机号=======》"+phone1+"");
														nearbyList.setPhone(phone1);
													}
													//纬度
													Double weidu=(Double) nearby_map_list.get(i).get("WEIDU");
													if(weidu!=null){
														System.out.println("weidu===>"+weidu);
														nearbyList.setWeidu(weidu);
													}
													//经度
													Double jingdu=(Double) nearby_map_list.get(i).get("JINGDU");
													if(jingdu!=null){
														System.out.println("jingdu===>"+jingdu);
														nearbyList.setJingdu(jingdu);
													}
													//保姆保存到集合中，方便取出地图上标注的坐标值
													list_small_shops.add(nearbyList);
													System.out.println("list_small_shops===size=>"+list_small_shops.size());
												}
											}
											
											my_data_info = result.getDataInfo().get(0);
											System.out.println("my_data_info======只获取第一条数据，用来获取地图F级别=======>"+my_data_info+"");
											
											// The message is handled after this runnable ends. By
											// then updateListView has filled nearby_list, so the
											// adapter created in case 1 sees the rows.
											handler_aunt_info.sendEmptyMessage(1);
											updateListView(result);								
											ditu_shuaixin.setClickable(true);
										}
									});

									
								}else{
									System.out.println("为空==========》");
									hasMore = false;
									Nearby_Map_Activity.this.runInMainThread(new Runnable() {
										@Override
										public void run() {
											load = false;
											
											// Only the raw list rows are cleared here; the markers
											// and list_small_shops are left as they are.
											if(nearby_list.size()>0&&nearby_list!=null){
												nearby_list.clear();
											}
											System.out.println("没有附近阿姨！");
											handler_aunt_info.sendEmptyMessage(2);
										}										
									});
								}
							} catch (IOException e) {
								// Network failures show the standard network-error toast on the
								// main thread.
								Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url),	e);
								handler.post(new Runnable() {
									@Override
									public void run() {
										NetWorkUtil.showNetworkErrorToast(Nearby_Map_Activity.this);
									}
								});
							}
					}
				}).start();
				
				// 注撤定位请求
				locatingRequestor.cancelLocating();
			}

			@Override
			public void locatingError() {	
				// Shows a toast when the device cannot be located.
				showLocatingreeor();
				System.out.println("定位失败!请检查定位设置");
			}
		});
	}
	/**
	 * 定位失败提示对话框
	 */
	private void ShowAlertDialog() {
		// The custom layout is set on the window after show(), because AlertDialog builds its own
		// content when it is first shown.
		Nearby_Dialog = new AlertDialog.Builder(Nearby_Map_Activity.this).create();
		Nearby_Dialog.show();
		Window window = Nearby_Dialog.getWindow();
		Nearby_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.nearby_error_dialog);
		nearby_qd = (TextView) Nearby_Dialog.findViewById(R.id.nearby_error_qd);
		nearby_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				// Confirming closes the dialog and then calls MainActivity.reset with 0.
				MainActivity.reset(0);
			}
		});
	}
	/**
	 * 关闭定位失败提示对话框
	 */
	private void dismissDialogMethod() {
		// Does nothing if the dialog was never created or is already hidden.
		if (Nearby_Dialog != null) {
			if (Nearby_Dialog.isShowing()) {
				Nearby_Dialog.dismiss();
			}
		}
	}
	
	public void showLocatingreeor() {
		// Posted through the main handler, so it can be called from any thread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast et = Toast.makeText(Nearby_Map_Activity.this, getString(R.string.nearby_error), Toast.LENGTH_LONG);
				// Centred on screen, with its view replaced by a plain TextView in the app's dark
				// background colour.
				et.setGravity(Gravity.CENTER, 0, 0);
				TextView addressTextView = new TextView(getApplicationContext());
				addressTextView.setText(getString(R.string.app_net_error));
				addressTextView.setTextColor(Nearby_Map_Activity.this.getResources().getColor(R.color.app_dark_background));
				et.setView(addressTextView);
				et.show();	
			}
		});
	}
	
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// Builds the same centred custom-view toast as showLocatingreeor.
				Toast et = Toast.makeText(Nearby_Map_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				   et.setGravity(Gravity.CENTER, 0, 0);
				   TextView addressTextView = new TextView(getApplicationContext());
				   addressTextView.setText(getString(R.string.app_net_error));
				   addressTextView.setTextColor(Nearby_Map_Activity.this.getResources().getColor(R.color.app_dark_background));
				   et.setView(addressTextView);
				   et.show();

				
			}
		});
	}	
	/**
	 * 编译跟搜索阿姨相关的动态转换的请求参数
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Asks for page 0 with up to 500 rows, so all nearby workers come back in one request.
		map.put("currentPage",0);//当前页码
		map.put("pageSize", 500);//默认每页阿姨显示少于500个
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The id is sent as the user's id, or as 0 when a session has no user. With no session the
		// id is omitted.
		if (session != null) {
			if (session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
				map.put("id", Integer.valueOf(session.getUserCustomer().getId()));	
				System.out.println("传参========id======>"+Integer.valueOf(session.getUserCustomer().getId()));
			} else {
				map.put("id", 0);
				System.out.println("传参========id===else===>");
			}
		}
		// The coordinates are sent as the strings set by the last fix.
		map.put("jingdu", Longitude);
		System.out.println("传参========jingdu======>"+Longitude+"");
		map.put("weidu", Latitude);
		System.out.println("传参========weidu======>"+Latitude+"");
		return mkQueryStringMap(map);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {

		// Wraps the JSON-encoded data in a ReqProtocol envelope with fixed fields, a fresh UUID
		// and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();

		reqProtocol.setVersion("1.0");//版本号
		reqProtocol.setSign("1");//签名
		reqProtocol.setDataType("json");//请求数据格式
		reqProtocol.setToken("2");//令牌
		reqProtocol.setClientId("00000000");//客户端ID
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());//请求唯一ID
		reqProtocol.setReqTime((new Date()).getTime());//请求时间（毫秒数）

		if (dataMap != null) {

			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);//请一个数据对象转成Json字串
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			// If encoding fails, data stays null and the request is still built.
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	
	private void updateListView(QueryResult<Map<String, Object>> queryResult) {
		// 加载阿姨列表
		if (queryResult.getDataInfo() != null && queryResult.getDataInfo().size() > 0) {			
			// Appends the rows and never clears them; only the empty-result branch and refresh
			// logic touch the list.
			nearby_list.addAll(queryResult.getDataInfo());	
		}
	}
	
	@Override
	protected void onResume() {
		System.out.println("onResume======???======>");
		// The MapView lifecycle calls follow the activity's own lifecycle.
		mapView.onResume();
		mapView.setVisibility(View.VISIBLE);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		System.out.println("onPause=======dssssss???=====>");
		mapView.onPause();
		// The map is hidden while paused and shown again in onStop and onResume.
		mapView.setVisibility(View.INVISIBLE);
		MobclickAgent.onPause(this);
		super.onPause();
	}


	@Override
	protected void onStop() {
		System.out.println("onStop=======???=====>");
		mapView.setVisibility(View.VISIBLE);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Bitmaps are recycled and the map view destroyed whether or not any aunt was loaded.
		bitmap.recycle();
		bitmap2.recycle();
		mapView.onDestroy();
		// The static reference is cleared only if it still points here, so a newer instance keeps
		// its own reference.
		if (nearby_map_activity == this) {
			nearby_map_activity = null;
		}
		if(list_small_shops.size()>0){
			System.out.println("onDestroy=====list_small_shops.size() > 0==????=====>");
		}else{
			System.out.println("数据为空==》list_small_shops.size() > 0");
		}	
		super.onDestroy();
	}	

	public void runInMainThread(Runnable runnable) {
		// Posts to the handler created in onCreate, so the runnable runs on the main thread.
		handler.post(runnable);
	}

	// 事件监听器
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();		
			break;
		case R.id.img_title_dituliebiao:

			MobclickAgent.onEvent(this, "fujin_liebiaomoshi");
			// List mode opens only when there are rows to show.
			if (nearby_list != null && nearby_list.size() > 0) {
				Intent nearbyIntent = new Intent(nearby_map_activity, NearbyBaoMuActivity.class);
				startActivity(nearbyIntent);
			}

			break;
		case R.id.img_shoucang://刷新地图
			
			MobclickAgent.onEvent(this, "fujin_shuaxin");	
			
			// Refresh clears the workers, the map overlays and the worker markers. It then creates
			// a new own-position requestor and posts both location steps again in the same order
			// as onCreate.
			handler.post(new Runnable() {
				public void run() {
					System.out.println("手动刷新======22=====22");
					list_small_shops.clear();

					mBaiduMap.clear();
					mMarkers.clear();
					locatingRequestor2 = new BMapLocationRequestor(getApplicationContext());
					handler.post(new Runnable() {
						public void run() {
							System.out.println("111111111111");		
							MyLocation();
							
						}
					});

					handler.post(new Runnable() {
						public void run() {
							System.out.println("22222222222");			
							submitMyLocation();
						}
					});
				}
			});
			
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> view, View listView, int position, long id) {
	
		MobclickAgent.onEvent(this, "fujin_ayiliebiao");
		
		Log.e("position", "========position========>" + position);
		// The position indexes nearby_list, the list the adapter was built on.
		Map<String, Object> item = nearby_list.get(position);
		System.out.println("item====点击了=====>"+item);
		
		// The numeric ID arrives as a Double and is truncated to an int.
		int employerId = ((Double) item.get("ID")).intValue();
		
		List<LookState> searchlookstateslist = Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist();
		// Marks every matching entry in the application's look-state list as viewed.
		for(int i=0;i <searchlookstateslist.size(); i++){
			if (searchlookstateslist.get(i).getId()==employerId) {
				searchlookstateslist.get(i).setLook(true);
			}
		}
		
		Intent detailIntent = new Intent(nearby_map_activity, AuntDetailActivity.class);
		detailIntent.putExtra("nearbybaomuactivity", "nearbybaomuactivity");			
		try {			
			// The whole row is passed as JSON. If serialization fails, the extra is left out and
			// the detail screen still opens.
			detailIntent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(item));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(detailIntent);
		
	}

	/**
	 * Status callbacks from the loader are ignored.
	 */
	@Override
	public void onStatus(int what, String msg) {
	}

}
