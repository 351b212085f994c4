/*
 * Short names for the permissions the app uses, and a helper that either runs a callback at once
 * or asks the user.
 */
package com.raltetix.news.sjnmg.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class RequestPermissionUtil {
	public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
	public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
	public static final String CAMERA = Manifest.permission.CAMERA;

	public interface RequestListener {
		void callBack();
	}

	/**
	 * 全部已授予时立即回调；有一项未授予时申请全部权限，结果回到activity的onRequestPermissionsResult
	 */
	public static void request(Activity activity, int requestCode, RequestListener listener, String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				// The whole list is requested again, even permissions already granted. The
				// listener is not called on this path, so the activity must act on the result in
				// onRequestPermissionsResult.
				ActivityCompat.requestPermissions(activity, permissions, requestCode);
				return;
			}
		}
		// Also reached at once when the permission list is empty.
		listener.callBack();
	}
}
