/** Stand-in for the Baidu navigation SDK's resource ids: they are the app's own ids, as in a merged build. */
package com.baidu.navisdk;

public final class R {

	public static final class id {
		public static final int pickpoint_title_layout = com.zenrolia.android.R.id.pickpoint_title_layout;
	}
}
