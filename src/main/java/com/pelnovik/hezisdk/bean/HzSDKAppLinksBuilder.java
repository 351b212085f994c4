/*
 * Appends the configured scheme to a link as an "&scheme=" parameter, first adding a URL-encoded
 * "?custome=" suffix that holds the custom parameters as JSON, and reports the result to the
 * tracker under "url_create". Callers chain build, configScheme and addCustomeParams before
 * buildUrl; with no scheme set, the url is returned unchanged and nothing is tracked.
 */
package com.pelnovik.hezisdk.bean;

import android.content.Context;
import android.text.TextUtils;

import com.pelnovik.hezisdk.HzSDKTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class HzSDKAppLinksBuilder {
    private String scheme;
    private HashMap<String, String> params;
    private Context context;

    public HzSDKAppLinksBuilder build(Context context) {
        this.context = context;
        return this;
    }

    public HzSDKAppLinksBuilder configScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public HzSDKAppLinksBuilder addCustomeParams(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public String buildUrl(String url) {
        if (!TextUtils.isEmpty(scheme)) {
            StringBuffer stringBuffer = new StringBuffer();
            if (params != null && !params.isEmpty()) {
                // For params {a=1} the suffix is ?custome={"a":"1"}, which URLEncoder turns into
                // %3Fcustome%3D%7B%22a%22%3A%221%22%7D.
                stringBuffer.append("?custome=" + new JSONObject(params).toString());
            }
            if (stringBuffer.length() > 0) {
                try {
                    scheme = scheme + URLEncoder.encode(stringBuffer.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            HzSDKTracker.getInstance(context).track("url_create", scheme);
            // The url is joined with "&", so it should already carry a query part.
            url = url + "&scheme=" + scheme;
        }
        return url;
    }
}
