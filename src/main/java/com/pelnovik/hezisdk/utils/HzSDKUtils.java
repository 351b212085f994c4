package com.pelnovik.hezisdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Stands in for the Hezi ad SDK's utilities (its ad server is not rebuilt).
 */
public class HzSDKUtils {
    /**
     * Each call returns a new random id. A caller needing a stable id must store the first one.
     */
    public static String generateDeviceId() {
        return UUID.randomUUID().toString();
    }

    /** URL-encodes value as UTF-8; null gives "". */
    public static String encodeUrl(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+" and "&" becomes "%26". For example, "a b&c" gives
            // "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback returns the raw value only
            // in theory.
            return value;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
