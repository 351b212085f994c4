package com.raltetix.news.sjnmg.util;

import java.util.ArrayList;
import java.util.List;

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
	 * 只申请尚未授予的权限；全部已授予时立即回调，否则结果回到activity的onRequestPermissionsResult
	 */
	public static void request(Activity activity, int requestCode, RequestListener listener, String... permissions) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			listener.callBack();
		} else {
			ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
		}
	}
}
