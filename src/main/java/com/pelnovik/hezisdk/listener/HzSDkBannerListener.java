package com.pelnovik.hezisdk.listener;

import android.view.View;

public interface HzSDkBannerListener {
    /** True lets the SDK open link. */
    boolean onBannerClick(View view, int index, String link);

    void bannerDataIsEmpty(View view, boolean isEmpty);
}
