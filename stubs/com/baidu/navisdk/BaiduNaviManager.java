/** Stand-in for the Baidu navigation manager: there is no navigation engine here, so a launch is sent to the engine download. */
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
			double endLatitude, double endLongitude, String endName, int strategy, boolean realGps, int mode,
			OnStartNavigationListener listener) {
		listener.onJumpToDownloader();
	}
}
