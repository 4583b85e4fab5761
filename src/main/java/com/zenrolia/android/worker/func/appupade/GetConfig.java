/*
 * Returns the installed package's version name from PackageManager, or "" when the name is null or
 * the lookup fails, so callers can compare it without null checks.
 */
package com.zenrolia.android.worker.func.appupade;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取本应用的配置信息
 */
public class GetConfig {

	/**
	 * 本应用的版本名，取不到时为""
	 */
	public static String getVerName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
