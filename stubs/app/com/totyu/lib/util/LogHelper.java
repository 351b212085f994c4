// Stand-in for com.totyu.lib.util.LogHelper of the maker's utility library (not served): android.util.Log.
package com.totyu.lib.util;

import android.util.Log;

public class LogHelper {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
