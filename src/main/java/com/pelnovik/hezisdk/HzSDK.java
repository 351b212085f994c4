package com.pelnovik.hezisdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.httpClient.HzSDKHttpRequest;
import com.pelnovik.hezisdk.listener.HzSDKListener;

import org.json.JSONObject;

import unnamed.HzSDKConfig;
import unnamed.HzSDKLog;

/**
 * The SDK's entry: trigger sends an event and shows the link the server answers in a layer (a
 * dialog with a web view) over the current activity. stopShow closes the layer; pausing the
 * activity hides it and resuming shows it again. Before anything is shown these do nothing.
 */
public class HzSDK {
    private static final HzSDK instance = new HzSDK();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog layer;
    private String link;
    private HzSDKListener listener;

    public static HzSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        HzSDKConfig.appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        HzSDKConfig.screenWidth = dm.widthPixels;
        HzSDKConfig.screenHeight = dm.heightPixels;
    }

    public void trigger(final Context context, final HzSDKBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new HzSDKHttpRequest(context).sendEvent(bean);
                String found = null;
                try {
                    found = new JSONObject(result).optString("link");
                } catch (Exception e) {
                    HzSDKLog.info("HdhzSDK_trigger", "no link: " + e);
                }
                if (TextUtils.isEmpty(found)) {
                    return;
                }
                final String answer = found;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HzSDKListener l = bean.getHzSDKListener();
                        if (l == null || l.onWebViewOpen(context, answer)) {
                            showLink(context, answer, l);
                        }
                    }
                });
            }
        }).start();
    }

    /** Shows link in the layer over the activity context. */
    public void showLink(Context context, String link, final HzSDKListener listener) {
        stopShow();
        this.link = link;
        this.listener = listener;
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(link);
        layer = new Dialog(context);
        layer.setContentView(webView);
        layer.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                layer = null;
                HzSDK.this.link = null;
                if (listener != null) {
                    listener.onWebViewFinish();
                }
            }
        });
        layer.show();
    }

    public void stopShow() {
        onActivityPause(null);
        link = null;
    }

    public void onActivityResume(Activity activity) {
        if (link != null && layer == null) {
            showLink(activity, link, listener);
        }
    }

    public void onActivityPause(Activity activity) {
        if (layer != null) {
            layer.dismiss();
            layer = null;
        }
    }
}
