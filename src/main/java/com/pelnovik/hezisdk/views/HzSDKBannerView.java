package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.listener.HzSDkBannerListener;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

import unnamed.HzSDKConfig;
import unnamed.HzSDKImageBean;
import unnamed.HzSDKLog;

/**
 * Shows the first banner the server answers for the bean's position; a click that the banner
 * listener allows opens its link in the SDK's layer.
 */
public class HzSDKBannerView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HzSDkBannerListener bannerListener;
    private HzSDKBean bean;
    private String link;

    public HzSDKBannerView(Context context) {
        this(context, null);
    }

    public HzSDKBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (link != null && (bannerListener == null || bannerListener.onBannerClick(v, 0, link))) {
                    HzSDK.getInstance().showLink(getContext(), link, bean.getHzSDKListener());
                }
            }
        });
    }

    public void setDefaultLoadingBg(int resId) {
        setImageResource(resId);
    }

    public void setBannerListener(HzSDkBannerListener listener) {
        bannerListener = listener;
    }

    public void disPlayWithBean(final HzSDKBean bean) {
        this.bean = bean;
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String found = null;
                try {
                    String result = new HzSDKHttpRequest(context).requestBanner(HzSDKConfig.apiKey, bean);
                    JSONObject banner = new JSONObject(result).getJSONArray("banners").getJSONObject(0);
                    HzSDKImageBean image = new HzSDKImageBean();
                    image.url = banner.getString("image");
                    String name = image.url.substring(image.url.lastIndexOf("/") + 1);
                    HzSDKFileUtils fileUtils = new HzSDKFileUtils(context);
                    if (!fileUtils.imageExists(name)) {
                        InputStream is = new URL(image.url).openStream();
                        fileUtils.saveImageStream(is, image);
                        is.close();
                    }
                    bitmap = fileUtils.loadImage(name);
                    found = banner.optString("link", null);
                } catch (Exception e) {
                    HzSDKLog.info("HdhzSDK_banner", "no banner: " + e);
                }
                final Bitmap shown = bitmap;
                final String shownLink = found;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shown != null) {
                            setImageBitmap(shown);
                            link = shownLink;
                        }
                        if (bannerListener != null) {
                            bannerListener.bannerDataIsEmpty(HzSDKBannerView.this, shown == null);
                        }
                    }
                });
            }
        }).start();
    }
}
