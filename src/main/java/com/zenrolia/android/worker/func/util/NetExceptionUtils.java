/*
 * Shows a long toast saying the network is unavailable, then calls the callback's onNetUnused when
 * one is given.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 网络异常的处理
 */
public class NetExceptionUtils {

	/**
	 * 提示网络不可用，然后通知回调。需在有Looper的线程中调用。
	 */
	public static void createNetUnused(Context context, NetExceptionCallBack callBack) {
		Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_LONG).show();
		if (callBack != null) {
			callBack.onNetUnused();
		}
	}
}
