/** Stand-in for the Getui push manager: no push connection, nothing is sent. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context, Class<?> userServiceClass) {
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
	}

	/** Nothing is sent, so no feedback goes out. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return false;
	}
}
