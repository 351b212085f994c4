package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovik.hezisdk.HzSDKConfig;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.listener.HzSDkBannerListener;

/**
 * Stands in for the Hezi ad SDK's banner view (its ad server is not rebuilt): a plain view that
 * requests the bean's banner through HzSDKHttpRequest and shows nothing.
 */
public class HzSDKBannerView extends View {

    /**
     * Only the inflation constructor exists, so the view is meant to come from a layout.
     */
    public HzSDKBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both setters ignore their argument; nothing is drawn and no click is reported.
     */
    public void setDefaultLoadingBg(int resId) {
    }

    public void setBannerListener(HzSDkBannerListener listener) {
    }

    // HzSDKHttpRequest blocks while it retries, so the request runs off the main thread.
    public void disPlayWithBean(final HzSDKBean bean) {
        // The context is taken on the calling thread before the worker thread starts.
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new HzSDKHttpRequest(context).requestBanner(HzSDKConfig.apiKey, bean);
            }
        }).start();
    }
}
