/*
 * Writes Log.d output only when the application singleton reports debug mode, and exposes that
 * same flag.
 */
package com.zenrolia.android.worker.func.util;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;

/** 
 * <B>类名称：LogUtil</B>
 * <P>描       述：日志调试打印</p> 
 * 
 *
 */
public class LogUtil {
	public static boolean isDebug() {
		return Baomu51ApplicationCustomer.getInstance().isDebug();
	}
	
	public static void debug(String tag,String msg) {
		if(Baomu51ApplicationCustomer.getInstance().isDebug()) {
			Log.d(tag, msg);
		}
	}
}
