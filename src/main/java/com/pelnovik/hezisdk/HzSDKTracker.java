package com.pelnovik.hezisdk;

import android.content.Context;

import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stands in for the Hezi ad SDK's tracker (its ad server is not rebuilt): records SDK events as
 * log files, which HzSDKHttpRequest uploads on a later day.
 */
public class HzSDKTracker {
    private static HzSDKTracker instance;
    private final HzSDKFileUtils fileUtils;

    private HzSDKTracker(Context context) {
        fileUtils = new HzSDKFileUtils(context);
    }

    /**
     * Synchronized so two threads cannot each build a tracker. The first caller's context is kept
     * and later contexts are ignored.
     */
    public static synchronized HzSDKTracker getInstance(Context context) {
        if (instance == null) {
            instance = new HzSDKTracker(context);
        }
        return instance;
    }

    public void track(String event, String value) {
        HashMap<String, String> log = new HashMap<>();
        log.put("event", event);
        // Appending "" turns a null value into the text "null", so the logged JSON always holds a
        // string.
        log.put("value", value + "");
        fileUtils.writeLog(new JSONObject(log).toString());
    }
}
