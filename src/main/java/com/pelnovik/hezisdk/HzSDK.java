package com.pelnovik.hezisdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;

/**
 * Stands in for the Hezi ad SDK's entry (its ad server is not rebuilt): trigger sends the event
 * through HzSDKHttpRequest and shows nothing, so there is nothing to stop, pause or resume.
 */
public class HzSDK {
    /**
     * Created eagerly, so every caller shares one instance without any locking.
     */
    private static final HzSDK instance = new HzSDK();

    public static HzSDK getInstance() {
        return instance;
    }

    /**
     * Uses the application context so the label and screen size do not depend on which activity is
     * passed in. Until this runs, appName is null and both sizes are 0.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        HzSDKConfig.appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        HzSDKConfig.screenWidth = dm.widthPixels;
        HzSDKConfig.screenHeight = dm.heightPixels;
    }

    // HzSDKHttpRequest blocks while it retries, so the request runs off the main thread.
    public void trigger(final Context context, final HzSDKBean bean) {
        // Each call starts its own thread, so events sent in quick succession are neither queued
        // nor ordered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new HzSDKHttpRequest(context).sendEvent(bean);
            }
        }).start();
    }

    public void stopShow() {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }
}
