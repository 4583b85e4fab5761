/** Stand-in for the GrowingIO analytics SDK: records nothing, sends nothing. */
package com.growingio.android.sdk.collection;

import android.content.Context;

public class GrowingIO {

	private static final GrowingIO INSTANCE = new GrowingIO();

	public static GrowingIO startTracing(Context context, String projectId) {
		return INSTANCE;
	}

	public static void setScheme(String scheme) {
	}

	public static GrowingIO getInstance() {
		return INSTANCE;
	}

	public GrowingIO setCS1(String key, Object value) {
		return this;
	}
}
