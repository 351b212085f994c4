package com.pelnovik.hezisdk.listener;

import android.content.Context;

/**
 * Stands in for the Hezi ad SDK's listener (its ad server is not rebuilt); the stand-in opens
 * nothing, so it calls none of these.
 */
public interface HzSDKListener {
    void onWebViewShareClick(Context context, String linkUrl, String title, String content, String imgUrl, String callBackUrl);

    /**
     * Nothing calls these methods, so neither this return value nor any implementation's side
     * effects take effect.
     */
    boolean onWebViewOpen(Context context, String url);

    void onWebViewFinish();
}
