// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (not served): there is no push
// server, so it starts nothing; a pushed message reaches the app only when a test calls the
// app's GTIntentService hook itself.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context, Class<?> userPushService) {
	}

	public void registerPushIntentService(Context context, Class<?> intentService) {
	}

	public void turnOnPush(Context context) {
	}
}
