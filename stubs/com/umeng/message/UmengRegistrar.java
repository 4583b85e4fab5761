/** Stand-in for the Umeng push registrar: no device is registered, so the id is empty. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
