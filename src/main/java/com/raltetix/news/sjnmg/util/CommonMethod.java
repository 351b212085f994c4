/*
 * Helpers for web pages and device identity: a per-install device id, a user agent suffix, reading
 * one query parameter, a host check, and a script call that hands login data to a page.
 */
package com.raltetix.news.sjnmg.util;

import java.net.URLDecoder;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;

public class CommonMethod {

	/**
	 * 设备标识：首次生成后保存在PrefsFile中，之后保持不变
	 */
	public static String getDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// Once written, the DeviceId stays until the app data is cleared; a new one is then made.
		String deviceId = prefs.getString("DeviceId", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			prefs.edit().putString("DeviceId", deviceId).commit();
		}
		return deviceId;
	}

	/**
	 * WebView的UserAgent，调用者在其后追加客户端标识
	 */
	public static String UserAgent(String userAgent) {
		// Adds only a space, so the client tag the caller appends stays separate.
		return userAgent + " ";
	}

	/**
	 * 从H5链接的参数串（a=1&b=2）中取出key对应的值，没有时返回""
	 */
	public static String getH5UrlParams(String query, String key) {
		for (String pair : query.split("&")) {
			int index = pair.indexOf("=");
			// index > 0 skips pieces with no "=" or an empty key, and the first match wins: key b
			// in "a=1&b=x%20y" gives "x y".
			if (index > 0 && pair.substring(0, index).equals(key)) {
				try {
					return URLDecoder.decode(pair.substring(index + 1), "UTF-8");
				} catch (Exception e) {
					// If decoding fails, the raw text is returned instead.
					return pair.substring(index + 1);
				}
			}
		}
		return "";
	}

	/**
	 * 页面地址与本页打开的地址是否同一主机：登录信息只交给本站页面
	 */
	public static boolean isSameHost(String url, String siteUrl) {
		if (url == null || siteUrl == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		// Only hosts are compared, ignoring case, scheme, port and path; a missing host on either
		// side gives false.
		return host != null && host.equalsIgnoreCase(Uri.parse(siteUrl).getHost());
	}

	/**
	 * 把登录信息交给页面的脚本：每个值都按 JSON 字符串引起来
	 */
	public static String setConfigScript(String user, String session, String deviceId) {
		// quote escapes quotes and backslashes inside each value, so no value can end its string
		// early.
		return "javascript:SetConfig(" + JSONObject.quote(user) + "," + JSONObject.quote(session) + ","
				+ JSONObject.quote(deviceId) + ")";
	}
}
