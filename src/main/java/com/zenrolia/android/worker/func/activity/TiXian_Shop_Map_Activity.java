/*
 * Shows one shop on a map and lets the user navigate to it, call it or watch its video. onCreate
 * reads the shop's coordinates, name, address, phone, distance and video URL from Intent extras
 * into fields that later listeners share. It places a marker at those coordinates, centres the map
 * there and starts a location client that feeds the device position into the map's my-location
 * layer. Tapping the marker opens an info window that starts navigation, as the navigate buttons
 * also do: intentDaoHang hands the address to the Baidu Map app if it is installed, else opens a
 * web directions page in another activity. onDestroy stops location updates before the map view is
 * destroyed and the marker bitmap recycled.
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
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.Shops;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class TiXian_Shop_Map_Activity extends Activity implements View.OnClickListener {
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient locClient;
    private TextView title_text,title_left;
    private RelativeLayout all_tab_title_back_layout;
    private TextView tv_mendianname, tv_mendiandizhi,tv_juli;
    private LinearLayout tv_startdaohang, tv_bodadianhua,shop_video_layout;
    /**
     * Latest device position in bd09ll coordinates, overwritten by every location callback.
     */
    private double latitude;
    private double longitude;
    /**
     * weidu and jingdu are the shop latitude and longitude as text; addOverlay parses them, so a
     * missing extra throws NullPointerException and non-numeric text throws NumberFormatException
     * during onCreate.
     */
    private String weidu,jingdu,juli;
    private InfoWindow mInfoWindow;
    //覆盖物图片
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.cs_dingwei);
    /**
     * Set to this in onCreate and used as the dialog context in showPhoneDialog.
     */
    private TiXian_Shop_Map_Activity shops_map_activity;
    /**
     * dizhi doubles as the navigation destination; each navigation entry point does nothing while
     * it is null.
     */
    private String mendian, dizhi, phone, cityid;
    private LinearLayout layout_pop;
    /**
     * Holds the phone dialog last created; each showPhoneDialog call replaces it.
     */
    private Dialog dialog;
    private String videourl;
    private boolean mIsEngineInitSuccess = false;
    /**
     * The single shop marker added by addOverlay.
     */
    private Marker marker;

    // 导航引擎初始化回调，成功时记录状态
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        @Override
        public void engineInitSuccess() {
            mIsEngineInitSuccess = true;
        }

        @Override
        public void engineInitFail() {
        }

        @Override
        public void engineInitStart() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_map);


        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        shops_map_activity = this;
        // The extras must be read before addOverlay runs, because it parses jingdu and weidu.
        weidu = getIntent().getStringExtra("weidu");
        jingdu = getIntent().getStringExtra("jingdu");
        mendian = getIntent().getStringExtra("mendian");
        dizhi = getIntent().getStringExtra("dizhi");
        phone = getIntent().getStringExtra("phone");
        cityid = getIntent().getStringExtra("cityid");
        videourl =  getIntent().getStringExtra("videourl");
        juli =  getIntent().getStringExtra("juli");
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setVisibility(View.VISIBLE);
        title_text = (TextView) findViewById(R.id.title_text);
        title_left = (TextView) findViewById(R.id.title_left);
        // title_left stays hidden, so its text and click listener only matter if something shows
        // it later.
        title_left.setVisibility(View.GONE);
        title_left.setText(getString(R.string.map_gps_daohang));
        layout_pop = (LinearLayout) findViewById(R.id.layout_pop);
        layout_pop.setVisibility(View.VISIBLE);
        all_tab_title_back_layout.setOnClickListener(this);
        title_left.setOnClickListener(this);

        title_text.setText(getString(R.string.more_shops_adress));
        tv_juli= (TextView) findViewById(R.id.tv_juli);
        tv_juli.setText(juli);

        shop_video_layout = (LinearLayout) findViewById(R.id.shop_video_layout);
        shop_video_layout.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        // Initial zoom 14 is overridden moments later when addOverlay centres on the shop at zoom
        // 12.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mapView.showZoomControls(false);
        // The my-location layer must be enabled for setMyLocationData in the listener to draw
        // anything.
        mBaiduMap.setMyLocationEnabled(true);
        locClient = new LocationClient(this);
        locClient.registerLocationListener(locListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll matches the map's coordinate system, so fixes line up with the shop marker; a
        // 1000 ms scan span keeps fixes arriving every second until onDestroy stops the client.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setScanSpan(1000);
        locClient.setLocOption(option);
        locClient.start();

        // Runs after mBaiduMap is assigned, since addOverlay adds the marker to it and moves the
        // camera.
        addOverlay(ConnUsActivity.list_small_shops);

        //百度地图marker点击监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                View mMarkerLy;

                LayoutInflater inflate = (LayoutInflater)
                        getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh layout is inflated on every marker tap; fromView turns it into a bitmap,
                // so its text views are static and the whole window reacts as one click target.
                mMarkerLy = inflate.inflate(R.layout.pop_market_info, null);

                TextView shop_name = (TextView) mMarkerLy.findViewById(R.id.shop_name);
                TextView shop_adress = (TextView) mMarkerLy.findViewById(R.id.shop_adress);
                TextView shop_tel = (TextView) mMarkerLy.findViewById(R.id.shop_tel);


                shop_name.setText(mendian);
                shop_adress.setText(dizhi);
                shop_tel.setText(phone);



                LatLng ll = marker.getPosition();
                // The -47 pixel y offset lifts the window above the marker icon instead of
                // covering it.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mMarkerLy), ll, -47, new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                        // Same null-address guard as the navigate buttons in onClick.
                        if (dizhi != null) {
                            intentDaoHang();
                        }
                    }
                });
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true consumes the tap so the map does not handle it further.
                return true;
            }
        });



        tv_mendianname = (TextView) findViewById(R.id.tv_mendianname);
        tv_mendiandizhi = (TextView) findViewById(R.id.tv_mendiandizhi);
        tv_mendianname.setText(mendian);
        tv_mendiandizhi.setText(dizhi);
        tv_startdaohang = (LinearLayout) findViewById(R.id.tv_startdaohang);
        tv_startdaohang.setOnClickListener(this);
        tv_bodadianhua = (LinearLayout) findViewById(R.id.tv_bodadianhua);
        tv_bodadianhua.setOnClickListener(this);

        //地图空白处消失infoWindow
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // false leaves POI taps to the map's default handling.
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
                System.out.println("点击空白，消失===>");
            }

        });

    }


    /**
     * Places the shop marker and centres the camera on it; LatLng takes latitude first, so weidu
     * "39.9" with jingdu "116.4" gives LatLng(39.9, 116.4). The marker uses the shared bitmap at
     * zIndex 9, is draggable, and is kept in the marker field.
     */
    private synchronized void addOverlay(List<Shops> shops) {
            Double d1 = Double.valueOf(jingdu.toString());
            Double d2 = Double.valueOf(weidu.toString());

            LatLng pointA = new LatLng(d2, d1);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(pointA).icon(bitmap).zIndex(9).draggable(true);
            //在地图上添加Marker，并显示
            marker = (Marker) mBaiduMap.addOverlay(option);
            MapStatus mapStatus = new MapStatus.Builder().target(pointA).zoom(12).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; onResume and onPause must stay paired for session durations to
        // be recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    BDLocationListener locListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Skips a fix that arrives without data or before the map is available.
            if (bdLocation == null || mBaiduMap == null) {
                return;
            }
            // Accuracy circle comes from the fix radius; the heading is fixed at 100 degrees
            // whatever the device direction.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                            // 方向信息，顺时针0-360
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            /**
             * 记录下当前的经纬度
             */
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches by view id; each clickable view registered in onCreate has its own case.
        switch (view.getId()) {

            case R.id.all_tab_title_back_layout:
                finish();
                break;
            // Both navigation entries need a non-null dizhi, as the marker info window does.
            case R.id.tv_startdaohang://开始导航
                System.out.println("点击了开始导航==========》");
                if(dizhi!=null){
                    intentDaoHang();
                }
                break;
            case R.id.title_left://开始导航
                if(dizhi!=null){
                    intentDaoHang();
                }
                break;

            case R.id.tv_bodadianhua://拨打电话
                System.out.println("点击了拨打电话============》");
                showPhoneDialog();
                break;

            case R.id.shop_video_layout://门店视频
                System.out.println("点击了门店视频============》");
                // videourl is passed through as-is and may be null if the launching Intent lacked
                // it.
                Intent intent=new Intent(this,ShiPinBoFangActivity.class);
                intent.putExtra("videourl", videourl);
                System.out.println("videourl======??===>"+videourl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a yes/no dialog asking whether to call the shop, with dial and cancel buttons wired
     * to dismissPhoneDialog.
     */
    private void showPhoneDialog() {
        @SuppressWarnings("deprecation")
        AlertDialog.Builder tempDialog = new AlertDialog.Builder(shops_map_activity);
        dialog = tempDialog.create();
        // show() must come before getWindow().setContentView, because AlertDialog installs its own
        // content when shown and would replace a layout set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(R.layout.more_lxkf_dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.umeng_update_content);
        // Without a phone the layout's default text stays in place.
        if(phone!=null){
            tv.setText("是否拨打门店电话?");
        }
        ((TextView) dialog.findViewById(R.id.morelxkf_boda)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; a null phone yields the URI "tel:" with no number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone != null ? phone : "")));
                startActivity(intent);
                dismissPhoneDialog();
            }


        });
        ((TextView) dialog.findViewById(R.id.morelxkf_quxiao)).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismissPhoneDialog();
            }
        });
    }

    /**
     * Does nothing when no dialog was created or it is already closed, so both buttons can call
     * it.
     */
    protected void dismissPhoneDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取扩展SD卡目录，未挂载时返回null
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping the location client first keeps callbacks from reaching the
        // map after mapView.onDestroy; the marker bitmap is recycled last, after the map that
        // draws it is gone.
        locClient.unRegisterLocationListener(locListener);
        locClient.stop();
        mapView.onDestroy();
        bitmap.recycle();
    }


    /**
     * Opens driving directions to the shop address from the current position, since the origin is
     * left empty.
     */
    private void intentDaoHang() {
        // Chooses between the installed Baidu Map app and a web page by looking up its package
        // name.
        if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Origin is left empty and the address text goes into the URI encoded.
                // Intent.getIntent parses the "#Intent;...;end" form and throws URISyntaxException
                // if it is malformed.
                Intent intent = Intent.getIntent("intent://map/direction?origin=&destination=" + Uri.encode(dizhi) + "&mode=driving&&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                // Starts the app through the bdapp scheme with the package fixed, so no other app
                // is offered.
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; the user sees no navigation and no error.
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            // Fallback opens the web directions page in NoBaiDuDiTu_Activity, which receives it
            // under the "url" extra.
            String url = "http://api.map.baidu.com/direction?origin=&destination=" + Uri.encode(dizhi) + "&mode=driving&&output=html";
            Intent i = new Intent();
            i.setClass(this, NoBaiDuDiTu_Activity.class);
            i.putExtra("url", url);
            startActivity(i);


        }
    }

    /**
     * Collects the names of all installed packages and checks whether packageName is among them; a
     * null package list yields false, which sends navigation to the web fallback.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageinfos中取出包名放入到packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageName中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
