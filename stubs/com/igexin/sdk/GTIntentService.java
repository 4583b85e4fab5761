/** Stand-in for the Getui intent service: an intent started with it carrying "clientid" and/or "payload" (bytes) is handed to the callbacks. */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

	public GTIntentService() {
		super("GTIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String clientId = intent.getStringExtra("clientid");
		if (clientId != null) {
			onReceiveClientId(this, clientId);
		}
		byte[] payload = intent.getByteArrayExtra("payload");
		if (payload != null) {
			// Only the client-id and message-data callbacks are ever called; the pid, online-state
			// and command-result callbacks never fire here.
			onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
					intent.getStringExtra("messageid"), payload, clientId, getPackageName()));
		}
	}

	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveClientId(Context context, String clientId);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
