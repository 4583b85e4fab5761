/** Stand-in for the Baidu location client: on start/request it reports one position, from the system properties location.latitude, location.longitude, location.city, location.address (Beijing otherwise), to its listeners on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	/**
	 * Reports exactly one fix for each start or request; a scan span set in the options never
	 * repeats it, while the SDK re-locates periodically for a span of one second or more.
	 */
	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (!started) {
			return;
		}
		String city = System.getProperty("location.city", "北京市");
		final BDLocation location = new BDLocation(
				Double.parseDouble(System.getProperty("location.latitude", "39.915")),
				Double.parseDouble(System.getProperty("location.longitude", "116.404")),
				city, System.getProperty("location.address", city));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
