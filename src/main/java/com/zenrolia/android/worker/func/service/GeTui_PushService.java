/*
 * Each start returns START_STICKY, asking the system to recreate the service after a kill, and
 * onBind returns null.
 */
package com.zenrolia.android.worker.func.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务的宿主Service，由PushManager.initialize启动
 */
public class GeTui_PushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
