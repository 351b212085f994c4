/*
 * Gives static access to user, device and preference values, all stored in the PrefsFile shared
 * preferences; the screens read ThemeColor from the same file. init must run first: until then the
 * three getters return null. Each wrapper reads the preferences on every call, so values reflect
 * the latest writes. Writes use commit, which saves before returning.
 */
package com.raltetix.news.sjnmg.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的用户信息、设备信息和偏好设置，保存在SharedPreferences中，进程重启后仍然有效
 */
public class AppContents {
	private static UserInfo userInfo;
	private static DeviceInfo deviceInfo;
	private static Preferences preferences;

	public static void init(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		userInfo = new UserInfo(prefs);
		deviceInfo = new DeviceInfo(prefs);
		preferences = new Preferences(prefs);
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public static Preferences getPreferences() {
		return preferences;
	}

	public static class UserInfo {
		private SharedPreferences prefs;

		UserInfo(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		/**
		 * Writes all five login fields in one commit, so they are saved together.
		 */
		public void setLoginInfo(String userName, String nickName, long userId, String sessionId, String tel) {
			prefs.edit().putString("UserName", userName).putString("NickName", nickName)
					.putLong("UserId", userId).putString("SessionId", sessionId)
					.putString("Tel", tel).commit();
		}

		public void clearLoginInfo() {
			// After removal the getters fall back to their defaults: empty strings and 0.
			prefs.edit().remove("UserName").remove("NickName").remove("UserId")
					.remove("SessionId").remove("Tel").commit();
		}

		public String getUserName() {
			return prefs.getString("UserName", "");
		}

		public long getUserId() {
			return prefs.getLong("UserId", 0);
		}

		public String getSessionId() {
			return prefs.getString("SessionId", "");
		}

		public String getTel() {
			return prefs.getString("Tel", "");
		}

		public boolean getSex() {
			// Nothing in this class writes Sex; without a saved value it reads true.
			return prefs.getBoolean("Sex", true);
		}
	}

	public static class DeviceInfo {
		private SharedPreferences prefs;

		DeviceInfo(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public String getProvince() {
			return prefs.getString("Province", "\u5185\u8499\u53e4");
		}

		public String getCity() {
			return prefs.getString("City", Settings.DEFAULT_CITY);
		}
	}

	public static class Preferences {
		private SharedPreferences prefs;

		Preferences(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public String getmFont() {
			// The font setting is kept as a string and reads "1" until setmFont stores another.
			return prefs.getString("mFont", "1");
		}

		public void setmFont(String font) {
			prefs.edit().putString("mFont", font).commit();
		}
	}
}
