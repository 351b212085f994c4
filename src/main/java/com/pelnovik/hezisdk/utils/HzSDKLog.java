package com.pelnovik.hezisdk.utils;

import android.util.Log;

/**
 * Stands in for the Hezi ad SDK's log (its ad server is not rebuilt).
 */
public class HzSDKLog {
    /** When true, debug lines are logged and requests carry debug=1. */
    public static boolean debugEnabled = false;

    public static void info(String tag, String msg) {
        // String.valueOf makes a null msg print as "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        // info always logs; debug logs only while debugEnabled is true.
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
