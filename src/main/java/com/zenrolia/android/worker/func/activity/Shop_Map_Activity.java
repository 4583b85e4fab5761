/*
 * Shows one shop on a Baidu map: the shop is the entry at the "shop" intent index in the static
 * Shops_Maps_Activity.list_small_shops, which the caller must fill before starting this screen.
 * onCreate places a marker there, fills the detail strip and title, and starts a LocationClient
 * whose listener feeds the user's position into the map's my-location layer. Taps on the marker
 * popup, the navigation row or the title button all go through intentDaoHang, which uses the shop
 * address held in zhongdian as the driving destination. The phone row opens a dial dialog, and the
 * video row opens a player. onDestroy stops the location client and releases the map view and the
 * marker bitmap.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.loc.BNavigatorActivity;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class Shop_Map_Activity extends Activity implements View.OnClickListener {
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private Marker marker;
	private boolean mIsEngineInitSuccess = false;
	private LinearLayout layout_pop;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_left;
	private TextView title_text;
	private Shop_Map_Activity shops_map_activity;
	private int position;
	private LinearLayout shop_video_layout;
	private double latitude;
	private InfoWindow mInfoWindow;
	private double longitude;
	/**
	 * Marker icon shared by addOverlay; it is recycled in onDestroy, so it must not be used after
	 * that.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.cs_dingwei);
	private TextView tv_mendianname;
	private TextView tv_mendiandizhi;
	private LinearLayout tv_startdaohang;
	private LinearLayout tv_bodadianhua;
	private String mendianphone;
	private Dialog dialog;
	private String zhongdian;
	private TextView tv_juli;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_map);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		shops_map_activity = this;
		
		// Index into Shops_Maps_Activity.list_small_shops, 0 when the extra is missing; every
		// later get(position) needs the list to hold that index, or it throws
		// IndexOutOfBoundsException.
		position = getIntent().getIntExtra("shop", 0);
		System.out.println("getintet===postion===>" + position);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_left = (TextView) findViewById(R.id.title_left);
		// The title button starts hidden, so its navigation case in onClick only fires if it is
		// made visible elsewhere.
		title_left.setVisibility(View.GONE);
		title_left.setText(getString(R.string.map_gps_daohang));
		layout_pop = (LinearLayout) findViewById(R.id.layout_pop);
		layout_pop.setVisibility(View.VISIBLE);
		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);
		tv_juli = (TextView) findViewById(R.id.tv_juli);
		mapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
		mBaiduMap.setMapStatus(msu);
		mapView.showZoomControls(false);

		// Without enabling the my-location layer, the data pushed by locListener through
		// setMyLocationData would not be drawn.
		mBaiduMap.setMyLocationEnabled(true);// 设置可以定位

		locClient = new LocationClient(this);
		locClient.registerLocationListener(locListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for Baidu's own lat/lng system, so fixes line up with the map without
		// conversion; the scan span below requests a fix every 1000 ms.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setScanSpan(1000);
		locClient.setLocOption(option);
		locClient.start();

		// addOverlay also recenters the map on the shop at zoom 12, replacing the plain zoom set
		// above.
		addOverlay(Shops_Maps_Activity.list_small_shops);

		// Destination for navigation, read without the Util.isEmpty guard used elsewhere; the
		// navigation paths only check it for null.
		zhongdian = Shops_Maps_Activity.list_small_shops.get(position)
				.getDizhi();
		
		System.out.println("zhongdian====>"+zhongdian);
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				getApplicationContext();
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View convertView = inflater.inflate(
						R.layout.pop_market_info, null);
				TextView shop_name = (TextView) convertView
						.findViewById(R.id.shop_name);
				TextView shop_address = (TextView) convertView
						.findViewById(R.id.shop_adress);
				TextView shop_tel = (TextView) convertView
						.findViewById(R.id.shop_tel);
				
				// The popup always shows the selected shop's fields, whichever marker was tapped;
				// addOverlay adds just that one marker.
				if (!Util.isEmpty(position)) {
					
					shop_name.setText(Shops_Maps_Activity.list_small_shops
							.get(position).getShop());
					shop_address.setText(Shops_Maps_Activity.list_small_shops
							.get(position).getDizhi());
					shop_tel.setText(Shops_Maps_Activity.list_small_shops
							.get(position).getDianhua());
					
				}
				// The InfoWindow is anchored at the tapped marker and drawn 47 pixels above it, so
				// it sits over the icon.
				final LatLng ll = marker.getPosition();
				// 为弹出的InfoWindow添加点击事件
				mInfoWindow = new InfoWindow(
						BitmapDescriptorFactory.fromView(convertView), ll, -47,
						new InfoWindow.OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick() {
								// The popup is hidden before navigating, so it is gone when the
								// user comes back to this screen.
								mBaiduMap.hideInfoWindow();
								
								if (zhongdian != null) {
									intentDaoHang();
								}
								

							}
						});
				// 显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the tap as handled by this listener.
				return true;
			}

		});

		tv_mendianname=(TextView) findViewById(R.id.tv_mendianname);
		tv_mendiandizhi = (TextView) findViewById(R.id.tv_mendiandizhi);

		if (!Util.isEmpty(position)) {
			
			tv_mendianname.setText(Shops_Maps_Activity.list_small_shops
					.get(position).getShop());
			
			tv_mendiandizhi.setText(Shops_Maps_Activity.list_small_shops.get(
					position).getDizhi());
			
			// mendianphone is set only in this branch; otherwise it stays null and the dial dialog
			// falls back to an empty number.
			mendianphone = Shops_Maps_Activity.list_small_shops.get(position)
					.getDianhua();
			System.out.println("门店电话==========》"+mendianphone);
			
			tv_juli.setText(Shops_Maps_Activity.list_small_shops
					.get(position).getJuli());
			title_text.setText(Shops_Maps_Activity.list_small_shops.get(
					position).getShop());
		}
		tv_startdaohang = (LinearLayout) findViewById(R.id.tv_startdaohang);
		tv_startdaohang.setOnClickListener(this);
		tv_bodadianhua = (LinearLayout) findViewById(R.id.tv_bodadianhua);
		tv_bodadianhua.setOnClickListener(this);
		shop_video_layout = (LinearLayout) findViewById(R.id.shop_video_layout);
		shop_video_layout.setOnClickListener(this);
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				
				// Returning false leaves POI taps to the map's default handling.
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				
				// Tapping empty map closes any open shop popup.
				mBaiduMap.hideInfoWindow();
				System.out.println("点击空白，消失===>");
			}
		});
		
	}

	
	/**
	 * Adds a draggable marker at the shop's coordinates with zIndex 9, then recenters on it at
	 * zoom 12. The coordinates are held as Double, so a null getter result throws
	 * NullPointerException when unboxed for LatLng.
	 */
	private synchronized void addOverlay(List<Shops> list_small_shops3) {
		// 经纬度
		if (!Util.isEmpty(position)) {
			
			Double longitude = list_small_shops3
					.get(position).getJingdu();
			Double latitude = list_small_shops3.get(position)
					.getWeidu();
			
			LatLng point = new LatLng(latitude, longitude);
			

			
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(point)
					.icon(bitmap).zIndex(9).draggable(true);
			// 在地图上添加Marker，并显示
			marker = (Marker) mBaiduMap.addOverlay(option);
			
			 MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(12)
	          .build();
			 MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			 mBaiduMap.setMapStatus(mapStatusUpdate);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.shop_video_layout:
			System.out.println("点击了门店视频============》");
			// Opens ShiPinBoFangActivity only when Util.isEmpty reports the shop's link as not
			// empty, passing that link as the "videourl" extra.
			if (!Util.isEmpty(Shops_Maps_Activity.list_small_shops.get(
					position).getShijinglianjie())) {
				Intent i = new Intent(this, ShiPinBoFangActivity.class);
				i.putExtra("videourl",
						Shops_Maps_Activity.list_small_shops.get(position)
								.getShijinglianjie());
				System.out.println("videourl======??===>"+Shops_Maps_Activity.list_small_shops.get(position).getShijinglianjie());
				
				startActivity(i);
				
			}
			break;
		case R.id.title_left:
		
			if (zhongdian != null) {
				intentDaoHang();
			}
			
			break;
		case R.id.tv_startdaohang:
			System.out.println("点击了开始导航==========》");
			if (zhongdian != null) {
				intentDaoHang();
			}
			
			break;
		case R.id.tv_bodadianhua:
			System.out.println("点击了拨打电话============》");
			showPhoneDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * dialog.show() runs before window.setContentView so the custom layout replaces the content
	 * AlertDialog installs when shown; the findViewById calls rely on that layout being in place.
	 */
	private void showPhoneDialog() {
		dialog = new AlertDialog.Builder(shops_map_activity).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// 设置窗口的内容页面

		window.setContentView(R.layout.more_lxkf_dialog);

		TextView dialog_content_tv = (TextView) dialog
				.findViewById(R.id.umeng_update_content);
		if (mendianphone != null) {
			dialog_content_tv.setText("是否拨打门店电话?");
		}
		TextView morelxkf_boda = (TextView) dialog
				.findViewById(R.id.morelxkf_boda);
		morelxkf_boda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to confirm the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + (mendianphone != null ? mendianphone : "")));

				startActivity(intent);
				dismissPhoneDialog();
			}
		});
		TextView morelxkf_quxiao = (TextView) dialog
				.findViewById(R.id.morelxkf_quxiao);
		morelxkf_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPhoneDialog();
			}
		});

	}

	/**
	 * Dismisses only a dialog that exists and is still showing, so it is safe to call more than
	 * once.
	 */
	protected void dismissPhoneDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Returns the external storage root path when storage is mounted, or null otherwise.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private LocationClient locClient;
	/**
	 * On each fix, pushes the position into the map, with the fix radius as the accuracy circle
	 * and a fixed direction of 100, and keeps latitude and longitude in the fields.
	 */
	BDLocationListener locListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null && mBaiduMap != null) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				latitude = location.getLatitude();
				longitude = location.getLongitude();

			}

		}
	};

	/**
	 * Starts Baidu turn-by-turn navigation from the given origin to the selected shop's
	 * coordinates and name; when the SDK is ready it hands its config bundle to
	 * BNavigatorActivity. The parameters shadow the latitude and longitude fields.
	 */
	private void launchNavigator(Double latitude, Double longitude) {
		Log.e("ggggg", "导航1");
		Log.e("ggggg",
				"weidu"
						+ Shops_Maps_Activity.list_small_shops.get(position)
								.getWeidu()
						+ "jingdu"
						+ Shops_Maps_Activity.list_small_shops.get(position)
								.getJingdu()
						+ "mengdian"
						+ Shops_Maps_Activity.list_small_shops.get(position)
								.getShop());
		BaiduNaviManager.getInstance().launchNavigator(shops_map_activity,
				latitude, longitude, "我的位置",
				Shops_Maps_Activity.list_small_shops.get(position).getWeidu(),
				Shops_Maps_Activity.list_small_shops.get(position).getJingdu(),
				Shops_Maps_Activity.list_small_shops.get(position).getShop(),
				2, // 算路方式
				true, // 真实导航
				1, // 在离线策略
				new BaiduNaviManager.OnStartNavigationListener() { // 跳转监听

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						System.out.println("onJumpToNavigator");
						Intent intent = new Intent(shops_map_activity,
								BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {

					}
				});
		Log.e("ggggg", "导航");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener before stopping the client, so no fix reaches the map after its
		// view is destroyed.
		locClient.unRegisterLocationListener(locListener);
		locClient.stop();
		mapView.onDestroy();
		bitmap.recycle();
	}

	/**
	 * Records only success in mIsEngineInitSuccess; start and failure leave the flag unchanged.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		};

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	/**
	 * When the Baidu Map app is installed, Intent.getIntent parses an intent: URI for a driving
	 * route with an empty origin and the encoded address as destination. For example, an address
	 * "A B" becomes "A%20B". A URISyntaxException is only logged, so nothing opens. Without the
	 * app, it sends NoBaiDuDiTu_Activity the matching web directions URL under "url".
	 */
	private void intentDaoHang() {
		if (isAvilible(this, "com.baidu.BaiduMap"))// 传入指定应用包名
		{
			try {
				Intent intent = Intent
						.getIntent("intent://map/direction?origin=&"
								+ "destination="+Uri.encode(zhongdian)+ "&" + "mode=driving&" + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				startActivity(intent); // 启动调用
			} catch (URISyntaxException e) {
				Log.e("intent", e.getMessage());
			}
		}

		else {
			// 没有安装该app
			String url = "http://api.map.baidu.com/direction?origin=&destination="+Uri.encode(zhongdian)+ "&mode=driving&&output=html";
			Intent intent = new Intent();
			intent.setClass(this, NoBaiDuDiTu_Activity.class);
			intent.putExtra("url", url);

			startActivity(intent);
		}
	}

	/**
	 * 方法描述：判断某一应用是否安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	private boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (packageInfos != null) {
			// Collects every installed package name; the contains check below needs an exact name
			// match.
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}
}
