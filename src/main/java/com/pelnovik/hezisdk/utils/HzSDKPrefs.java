package com.pelnovik.hezisdk.utils;

import android.content.Context;

/**
 * Stands in for the Hezi ad SDK's preferences (its ad server is not rebuilt).
 */
public class HzSDKPrefs {
    private static final String NAME = "hzsdk_prefs";

    /**
     * def is returned when the key has never been stored.
     */
    public static String get(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void put(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the disk write ends.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
