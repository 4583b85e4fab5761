/*
 * Reports whether the device has an active, connected network by asking the ConnectivityManager
 * system service; a missing service or no active network both count as offline.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtil {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
