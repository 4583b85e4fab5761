/*
 * Reads the screen height and converts dp to pixels from the context's display metrics.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtil {

	/**
	 * 屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * dp转为像素，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results, e.g. 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
