/*
 * Plots one person's recorded positions on a map, as one marker per point plus a polyline, and
 * shows a detail popup when a marker is tapped. The points come from a static list on one of two
 * detail screens, chosen by whether the "otherauntdetailactivity" intent extra is present. Markers
 * are added in list order, so the click handler can map a tapped marker to its data entry by its
 * position in mMarkers. The popup shows the entry's fields and avatar, and a tap on it opens the
 * dialer with the entry's phone number. A tap on empty map area hides the popup.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.data.GuiJi_BaoMu;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.Util;

import java.util.ArrayList;
import java.util.List;

public class GuiJi_Activity extends Activity implements View.OnClickListener{
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private RelativeLayout all_tab_title_back_layout;	//返回键
	private TextView title_text;		//标题
	/**
	 * Same object as this. It is used inside anonymous listeners to start the dial intent.
	 */
	private GuiJi_Activity guiji_activity;
	
	private InfoWindow mInfoWindow;
	/**
	 * Markers in the same order as the source list, so mMarkers.get(i) belongs to list entry i.
	 * The click handler depends on this.
	 */
	private List<Marker> mMarkers=new ArrayList<Marker>();	//标记覆盖物
	/**
	 * Filled with one point per entry by addOverlay. addCustomElements then appends the last point
	 * once more before drawing the polyline through the whole list.
	 */
	private List<LatLng> latlngs=new ArrayList<LatLng>();	//位置点
	/**
	 * otherauntdetailactivity holds the intent extra, and only whether it is null matters here.
	 * The two URL fields are overwritten on each marker click.
	 */
	private String otherauntdetailactivity,smallPorUrl,dataSmallPortraitUrl;	//从保姆详情界面进来的判断
	private ImageLoader asyncImageLoader; // 异步加载图片
	
	//描绘覆盖物图片
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.locationpeo);
	/**
	 * Overwritten on each pass of the addCustomElements loop, so after the loop it holds only the
	 * last entry's position.
	 */
	LatLng latlng;	//位置点

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map SDK has to be initialized with the application context before setContentView
		// inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_guiji);
		
		guiji_activity=this;
		asyncImageLoader=ImageLoader.getInstance(guiji_activity);
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.guiji_title));
		all_tab_title_back_layout.setOnClickListener(this);
		
		//得到从保姆详情界面跳过来的判断
		otherauntdetailactivity=getIntent().getStringExtra("otherauntdetailactivity");
		System.out.println("otherauntdetailactivity=======>"+otherauntdetailactivity);

		
		// 地图初始化
		mapView = (MapView) findViewById(R.id.guiji_bmapView);
		mBaiduMap = mapView.getMap();
		// 缩小地图级别
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14);
		// This zoom is replaced soon after, because addOverlay and addCustomElements each recenter
		// on the first point at zoom 12.
		mBaiduMap.setMapStatus(u);
		
		//判断获取真实数据
		if (otherauntdetailactivity==null) {	//正常从阿姨详情看传来的地图
			// A null extra selects AuntDetailActivity's static list, and any non-null value
			// selects OtherAuntDetailActivity's. The marker click handler makes the same choice,
			// so both must read the same list.
			addOverlay(AuntDetailActivity.list_small_guiji_baomu);
			addCustomElements(AuntDetailActivity.list_small_guiji_baomu);
			System.out.println("otherauntdetailactivity==null===========>");
		}else {
			addOverlay(OtherAuntDetailActivity.list_small_guiji_baomu);		//从附近地图模块进来的地图
			addCustomElements(OtherAuntDetailActivity.list_small_guiji_baomu);
			System.out.println("otherauntdetailactivity==>!=null===========>");
		}
		
		//点击覆盖物监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {	//所有覆盖物的点击事件
				System.out.println("点击了======》");
				
				
				Context mContext = getApplicationContext();
				
			    // 用户数据布局
			    LayoutInflater mInflater =(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				// A new popup view is inflated on every marker click, so no text or avatar carries
				// over from an earlier popup.
				final View popView=mInflater.inflate(R.layout.pop_guiji, null); 
				
				//弹出框内容
				TextView map_show_time=(TextView) popView.findViewById(R.id.map_show_time);
				TextView map_show_name=(TextView) popView.findViewById(R.id.map_show_name);
				TextView map_show_jg=(TextView) popView.findViewById(R.id.map_show_jg);
				TextView map_show_age=(TextView) popView.findViewById(R.id.map_show_age);
				TextView map_show_type=(TextView) popView.findViewById(R.id.map_show_type);
				
				ImageView map_show_hand=(ImageView) popView.findViewById(R.id.map_show_hand);
				map_show_hand.setImageResource(R.drawable.touxiang); // 先设置默认图片
				
				
				if (otherauntdetailactivity==null) {	//从阿姨详情进来的做法
					 System.out.println("正常从阿姨详情界面进来的=====》");
					 for (int i = 0; i < AuntDetailActivity.list_small_guiji_baomu.size(); i++) {
						// Markers are matched by reference against mMarkers. Index i then reads
						// the same list entry that produced the marker in addOverlay.
						if (marker==mMarkers.get(i)) {
							map_show_time.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getTime());
							map_show_name.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getName());
							map_show_jg.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getJg());
							map_show_age.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getAge());
							map_show_type.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getType());
							final String phone=AuntDetailActivity.list_small_guiji_baomu.get(i).getPhone();
							System.out.println("phone==========>"+phone);
							String bmid=AuntDetailActivity.list_small_guiji_baomu.get(i).getBmid();
							System.out.println("保姆id=========>"+bmid);
							
							/*************************头像设置*********************************/
							if (bmid != null) {
								// The avatar URL is the constant prefix plus the entry's id plus
								// ".jpg". It is also stored as the ImageView's tag before the load
								// task is queued. Until the image loads, the default drawable set
								// above is shown.
								dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;
								smallPorUrl = dataSmallPortraitUrl +bmid+".jpg";
								map_show_hand.setTag(smallPorUrl); // 设置路径
								
								asyncImageLoader.addTask(smallPorUrl, map_show_hand);
							}
							
							LatLng ll = marker.getPosition();
							// The window shows popView itself, so the avatar appears once loaded. The -47
							// offset lifts it above the marker icon.
							mInfoWindow = new InfoWindow(popView, ll, -47);
							// The dialer opens only if the phone is non-empty. ACTION_DIAL only
							// fills in the number, and the user still has to place the call.
							popView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									 //点击希望跳到“打电话”界面
									if (!Util.isEmpty(phone)) {
										Intent intent=new Intent("android.intent.action.DIAL", Uri.parse("tel:"+phone));
										guiji_activity.startActivity(intent);
									}
								}
							});
							
							// Showing a new InfoWindow on the map replaces any one already shown,
							// so only one popup is visible at a time.
							mBaiduMap.showInfoWindow(mInfoWindow);
						
						}
					}
				}else {
					 System.out.println("是从附近地图模块进来的=====》");
					for (int i = 0; i < OtherAuntDetailActivity.list_small_guiji_baomu.size(); i++) {
						if (marker==mMarkers.get(i)) {
							map_show_time.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getTime());
							map_show_name.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getName());
							map_show_jg.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getJg());
							map_show_age.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getAge());
							map_show_type.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getType());
							final String phone=OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getPhone();
							System.out.println("phone=====OtherAuntDetailActivity=====>"+phone);
							String bmid=OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getBmid();
							System.out.println("保姆id====OtherAuntDetailActivity=====>"+bmid);
							
							/*************************头像设置*********************************/
							if (bmid != null) {
								dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;
								smallPorUrl = dataSmallPortraitUrl +bmid+".jpg";
								map_show_hand.setTag(smallPorUrl); // 设置路径
								
								asyncImageLoader.addTask(smallPorUrl, map_show_hand);
							}
							
							
							LatLng ll = marker.getPosition();
							mInfoWindow = new InfoWindow(popView, ll, -47);
							popView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//点击希望跳到“打电话”界面
									if (!Util.isEmpty(phone)) {
										Intent intent=new Intent("android.intent.action.DIAL", Uri.parse("tel:"+phone));
										guiji_activity.startActivity(intent);
									}
								}
							});
							mBaiduMap.showInfoWindow(mInfoWindow);
						}
					}
				}
				
				// Returning true marks the marker click as handled.
				return true;
			}
		});
		
		//地图的点击监听
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// Any tap on the map outside markers and POIs closes the current popup.
				mBaiduMap.hideInfoWindow();
				System.out.println("点击空白，消失===>");
			}
		});
		
	}

	/** 添加多个覆盖物 */
	private synchronized void addOverlay(List<GuiJi_BaoMu> list_address_baomu){

		// Each entry's longitude and latitude become a marker using the shared icon. The marker
		// and its point are recorded in the same order as the list.
		for (int i = 0; i < list_address_baomu.size(); i++) {
			
			Double jingdu=list_address_baomu.get(i).getJingdu();
			Double weidu=list_address_baomu.get(i).getWeidu();
			// 定义Maker坐标点
			LatLng point = new LatLng(weidu, jingdu);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(point)	//Marker经纬度
					.icon(bitmap).zIndex(9).draggable(true);
			// 在地图上添加Marker，并显示
			Marker marker=(Marker) mBaiduMap.addOverlay(option);	//覆盖物marker
			mMarkers.add(marker);		//覆盖物集合
			latlngs.add(point);		//位置点		
			
		}
		
		/** 第一个位置点完全显示 */
		MapStatusUpdate update = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latlngs.get(0))		//第一个覆盖物                                       
						.zoom(12).build());
		// Centers on the first point. The list must have at least one entry, because
		// latlngs.get(0) throws on an empty list.
		mBaiduMap.setMapStatus(update);
		
	}
	

	/** 添加多个位置点 */
	private synchronized void addCustomElements(List<GuiJi_BaoMu> list_address_baomu) {
		

		// The loop only keeps overwriting the latlng field, so a list of N entries leaves latlngs
		// with N+1 points after the append below.
		for (int i = 0; i < list_address_baomu.size(); i++) {
			System.out.println("list.size===>"+list_address_baomu.size());
			
			Double jingdu=list_address_baomu.get(i).getJingdu();
			Double weidu=list_address_baomu.get(i).getWeidu();
			latlng = new LatLng(weidu, jingdu);		//位置点
			System.out.println("latlng====>"+latlng);
			
		}
		// Appends the last entry's point again, after the N points addOverlay already added.
		latlngs.add(latlng);
		
		// Draws one 5-pixel-wide polyline through every point in latlngs, in list order.
		OverlayOptions polylineOption = new PolylineOptions().width(5)
				.color(0xaaFF0000).points(latlngs);
		 mBaiduMap.addOverlay(polylineOption);

		 
		/** 第一个位置点完全显示 */
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlngs.get(0)).zoom(12).build());
		mBaiduMap.setMapStatus(update);
		
	}
	
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// MapView has to get the activity's lifecycle callbacks forwarded to it, as it does here
		// and in onResume and onDestroy.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// The marker icon is released only after the MapView that draws it has been destroyed.
		bitmap.recycle();	//自定义覆盖物图标对象内存回收
		System.out.println("onDestroy=======>");
		super.onDestroy();
	}
}
