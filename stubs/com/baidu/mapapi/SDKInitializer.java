/** Stand-in for the Baidu map SDK initializer: the plain map here needs no engine, so nothing is set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
