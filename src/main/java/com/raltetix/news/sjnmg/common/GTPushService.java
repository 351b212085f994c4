/*
 * Service that cannot be bound: onBind returns null, so it is only started.
 */
package com.raltetix.news.sjnmg.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由PushManager初始化时启动
 */
public class GTPushService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
