/*
 * Wraps a Baidu LocationClient that is configured once with GPS on, bd09ll coordinates and full
 * address. requestLocation stores the handler, starts the client and asks for a fix.
 * onReceiveLocation delivers at most one outcome per stored handler and then clears it, so later
 * callbacks are dropped until the next request. cancelLocating clears the handler and stops the
 * client.
 */
package com.zenrolia.android.worker.func.loc;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 用百度定位取得当前位置（百度经纬度坐标bd09ll，带地址）
 */
public class BMapLocationRequestor implements LocatingRequestor, BDLocationListener {

	// 定位成功的结果类型：GPS、缓存、离线、网络定位
	private static final int TYPE_GPS = 61;
	private static final int TYPE_CACHE = 65;
	private static final int TYPE_OFFLINE = 66;
	private static final int TYPE_NETWORK = 161;

	private final LocationClient locationClient;
	private LocationHandler locationHandler;

	public BMapLocationRequestor(Context context) {
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
	}

	@Override
	public void requestLocation(LocationHandler locationHandler) {
		this.locationHandler = locationHandler;
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public void cancelLocating() {
		locationHandler = null;
		locationClient.stop();
	}

	/**
	 * 每次请求只回调一次
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null handler means no request is pending or it was cancelled, so the fix is ignored.
		LocationHandler handler = locationHandler;
		if (handler == null) {
			return;
		}
		// Cleared before either callback, so a second delivery for the same request is dropped.
		locationHandler = null;
		if (location == null) {
			handler.locatingError();
			return;
		}
		int type = location.getLocType();
		// Only these four type codes yield a point. A null location or any other code goes to
		// locatingError.
		if (type == TYPE_GPS || type == TYPE_CACHE || type == TYPE_OFFLINE || type == TYPE_NETWORK) {
			handler.afterLocated(new LocationPoint(location.getLatitude(), location.getLongitude(),
					location.getCity(), location.getAddrStr()));
		} else {
			handler.locatingError();
		}
	}
}
