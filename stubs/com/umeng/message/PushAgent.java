/** Stand-in for the Umeng push agent: no network; messages handed to deliver/clickNotification go to the handlers set. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

	private PushAgent(Context context) {
		this.context = context;
	}

	/** One agent per application; a new application (which sets its handlers again) gets a new one. */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	/** Nothing to report: there is no push service here. */
	public void onAppStart() {
	}

	/** Nothing to register with: there is no push service here. */
	public void enable() {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	/** Hands a received message to the message handler. */
	public void deliver(UMessage msg) {
		messageHandler.handleMessage(context, msg);
	}

	/** Hands a clicked notification's message to the notification-click handler. */
	public void clickNotification(UMessage msg) {
		notificationClickHandler.handleMessage(context, msg);
	}
}
