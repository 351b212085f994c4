package com.pelnovik.hezisdk.listener;

import android.view.View;

/**
 * Stands in for the Hezi ad SDK's banner listener (its ad server is not rebuilt); the stand-in
 * shows no banner, so it calls neither of these.
 */
public interface HzSDkBannerListener {
    /**
     * Nothing calls either method, so a returned click result has no reader.
     */
    boolean onBannerClick(View view, int index, String link);

    void bannerDataIsEmpty(View view, boolean isEmpty);
}
