package com.pelnovik.hezisdk.listener;

import android.content.Context;

public interface HzSDKListener {
    void onWebViewShareClick(Context context, String linkUrl, String title, String content, String imgUrl, String callBackUrl);

    /** Asked before the SDK opens url in its layer; true lets it open. */
    boolean onWebViewOpen(Context context, String url);

    /** The user closed the layer. */
    void onWebViewFinish();
}
