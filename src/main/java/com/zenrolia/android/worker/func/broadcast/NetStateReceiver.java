/*
 * On each broadcast it receives, checks connectivity with NetUtil and sends NET_LOST to the given
 * handler only when there is no network; regaining the network sends nothing.
 */
package com.zenrolia.android.worker.func.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenrolia.android.worker.func.util.NetUtil;

/**
 * 监听网络变化：网络断开时向handler发送消息4（NET_LOST）
 */
public class NetStateReceiver extends BroadcastReceiver {

	public static final int NET_LOST = 4;

	private final Handler handler;

	public NetStateReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetUtil.checkNet(context)) {
			handler.sendEmptyMessage(NET_LOST);
		}
	}
}
