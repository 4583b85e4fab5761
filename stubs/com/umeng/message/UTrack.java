/** Stand-in for the Umeng push click tracker: records nothing, sends nothing. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

	private static final UTrack INSTANCE = new UTrack();

	public static UTrack getInstance(Context context) {
		return INSTANCE;
	}

	public void trackMsgClick(UMessage msg) {
	}
}
