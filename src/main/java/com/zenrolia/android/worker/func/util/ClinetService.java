/*
 * Sets the boolean preference "intact" to true in the given SharedPreferences, writing it
 * synchronously through commit().
 */
package com.zenrolia.android.worker.func.util;

import android.content.SharedPreferences;

public class ClinetService {
	/**
	 * 恢复默认的用户体验
	 * @param overallCacheDb
	 */
	public static void repairHymen(SharedPreferences overallCacheDb) {
		SharedPreferences.Editor editor = overallCacheDb.edit();
		editor.putBoolean("intact", true);
		editor.commit();
	}
}
