/** Stand-in for the Umeng notification-click handler: routes a clicked message by its after_open action. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		if (UMessage.OPEN_CUSTOM.equals(msg.after_open)) {
			dealWithCustomAction(context, msg);
		} else if (UMessage.OPEN_ACTIVITY.equals(msg.after_open)) {
			openActivity(context, msg);
		} else {
			launchApp(context, msg);
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	/** Starts the app's launcher activity. */
	public void launchApp(Context context, UMessage msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Starts the activity the message names. */
	public void openActivity(Context context, UMessage msg) {
		if (msg.activity != null && msg.activity.length() > 0) {
			Intent intent = new Intent();
			intent.setClassName(context, msg.activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
