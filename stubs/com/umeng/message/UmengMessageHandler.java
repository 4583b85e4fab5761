/** Stand-in for the Umeng push message handler: custom messages go to dealWithCustomMessage, the rest are posted as notifications. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	private static final String CHANNEL_ID = "push";

	public void handleMessage(Context context, UMessage msg) {
		if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
			dealWithCustomMessage(context, msg);
			return;
		}
		Notification notification = getNotification(context, msg);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify((int) System.currentTimeMillis(), notification);
	}

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** The app's icon. */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		int icon = context.getApplicationInfo().icon;
		return icon != 0 ? BitmapFactory.decodeResource(context.getResources(), icon) : null;
	}

	/** A plain notification with the message's title and text. */
	public Notification getNotification(Context context, UMessage msg) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setAutoCancel(true)
				.build();
	}
}
