// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (not served): the service
// whose hook receives pushed messages. Nothing calls it here but a test.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
