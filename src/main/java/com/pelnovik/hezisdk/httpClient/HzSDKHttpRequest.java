/*
 * Sends SDK requests to the HzSDKUrls server. sendEvent and requestBanner turn a bean into a
 * parameter map, buildParams adds shared device and app fields and then joins and encrypts them,
 * and post sends the result as a form field with retries, reading the reply through readStream.
 * The constructor also uploads the log files that HzSDKFileUtils.writeLog left for the last
 * recorded day, on a background thread. The static deviceId is generated once per process and
 * shared by every instance, and HzSDKConfig.apiKey is filled from a key file whenever it is found
 * empty.
 */
package com.pelnovik.hezisdk.httpClient;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelnovik.hezisdk.HzSDKConfig;
import com.pelnovik.hezisdk.HzSDKUrls;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.utils.HzSDKCrypto;
import com.pelnovik.hezisdk.utils.HzSDKFileUtils;
import com.pelnovik.hezisdk.utils.HzSDKLog;
import com.pelnovik.hezisdk.utils.HzSDKPrefs;
import com.pelnovik.hezisdk.utils.HzSDKUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HzSDKHttpRequest {
    /**
     * Used only as the connect timeout in post, in milliseconds.
     */
    private final int timeout = 5000;
    private HzSDKFileUtils fileUtils;
    private Context appContext;
    public static String deviceId;

    public HzSDKHttpRequest(Context context) {
        this.appContext = context.getApplicationContext();
        fileUtils = new HzSDKFileUtils(context);
        // Needs fileUtils from the line above; the network part of the upload runs on its own
        // thread, so the constructor does not wait on post's retries.
        uploadPendingLogs();
        // Generated only while empty, so later instances reuse the first id that buildParams
        // sends; the log upload does not need it because its payload skips buildParams.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = HzSDKUtils.generateDeviceId();
        }
    }

    /**
     * Returns null when event or username is empty or when every post attempt fails, and "" when
     * an exception escapes post.
     */
    public String sendEvent(HzSDKBean bean) {
        String result = null;
        if (TextUtils.isEmpty(bean.getEvent())) {
            HzSDKLog.info("hdhzSdk", "event value is null!");
        } else if (TextUtils.isEmpty(bean.getUserName())) {
            HzSDKLog.info("hdhzSdk", "username value is null!");
        } else {
            // The key is read from the hzsdk_key file in HzSDKFileUtils.getFilesDir only while the
            // static key is empty, and it is stored back into HzSDKConfig.apiKey so later calls
            // skip the file.
            if (TextUtils.isEmpty(HzSDKConfig.apiKey)) {
                File keyFile = new File(fileUtils.getFilesDir(), "hzsdk_key");
                if (keyFile.exists()) {
                    HzSDKConfig.apiKey = fileUtils.readFile(keyFile);
                }
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("key", HzSDKConfig.apiKey);
            params.put("event", bean.getEvent());
            params.put("username", bean.getUserName());
            // Optional fields are sent only when non-empty, so the server never receives blank
            // values for them.
            if (!TextUtils.isEmpty(bean.getSex())) {
                params.put("sex", bean.getSex());
            }
            if (!TextUtils.isEmpty(bean.getMobile())) {
                params.put("mobile", bean.getMobile());
            }
            if (!TextUtils.isEmpty(bean.getNickName())) {
                params.put("nickname", bean.getNickName() + "");
            }
            if (!TextUtils.isEmpty(bean.getProvince())) {
                params.put("province", bean.getProvince());
            }
            if (!TextUtils.isEmpty(bean.getCity())) {
                params.put("city", bean.getCity());
            }
            if (!TextUtils.isEmpty(bean.getPoints())) {
                params.put("points", bean.getPoints());
            }
            // true makes buildParams encrypt the joined string before post wraps it.
            String paramsStr = buildParams(params, true);
            try {
                HzSDKLog.info("request URL=", HzSDKUrls.baseUrl + HzSDKUrls.triggerPath);
                result = post(HzSDKUrls.baseUrl + HzSDKUrls.triggerPath, paramsStr);
                HzSDKLog.info("HdhzSDK trigger result==>", result + "");
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * Returns null when key or the bean's position key is empty, when all post attempts fail, or
     * when an exception is thrown.
     */
    public String requestBanner(String key, HzSDKBean bean) {
        String result = null;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(bean.getPositionKey())) {
            HzSDKLog.info("HdhzSDK_result", "ERROR:key value or positionkey is null");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", key);
            params.put("position_key", bean.getPositionKey());
            // Unlike the optional fields in sendEvent, username and mobile are always sent; a null
            // value becomes the text "null" through the + "" concatenation.
            params.put("username", bean.getUserName() + "");
            params.put("mobile", bean.getMobile() + "");
            try {
                HzSDKLog.info("request URL=", HzSDKUrls.baseUrl + HzSDKUrls.bannerPath);
                String paramsStr = buildParams(params, true);
                result = post(HzSDKUrls.baseUrl + HzSDKUrls.bannerPath, paramsStr);
                HzSDKLog.info("HdhzSDK banner result==>", result + "");
            } catch (Exception e) {
                HzSDKLog.info("HdhzSDK_request", "request error :" + e);
            }
        }
        return result;
    }

    // Tries up to five times, waiting a little longer after each failed attempt.
    public String post(String url, String params) {
        int i = 0;
        while (i < 5) {
            try {
                URL requestUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestUrl
                        .openConnection();
                connection.setConnectTimeout(timeout);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // The whole parameter string travels as one form field named data, after passing
                // through HzSDKUtils.encodeUrl.
                String body = "data=" + HzSDKUtils.encodeUrl(params);
                connection.setRequestProperty("Connection", "keep-alive");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length",
                        String.valueOf(body.getBytes().length));
                DataOutputStream outputStream = new DataOutputStream(
                        connection.getOutputStream());
                outputStream.writeBytes(body);
                outputStream.flush();
                outputStream.close();
                // Any status other than 200 counts as a failed attempt and leads to a retry, the
                // same as an IOException does.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return readStream(connection.getInputStream());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ++i;
            // i has already been incremented, so the waits are 2, 4, 6, 8 and 10 seconds; the last
            // wait also runs after the fifth failure, before null is returned, for about 30
            // seconds in all.
            long waitTime = i * 2 * 1000;
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the retries stop, so the caller gets null at
                // once.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    // Sends the logs stored for the last recorded day and removes them once the server accepts them.
    private void uploadPendingLogs() {
        if (HzSDKUtils.isNetworkAvailable(appContext)) {
            // Today's folder name, in the same yyyy_MM_dd form that writeLog uses; it becomes the
            // new lastUse after a successful upload.
            final String dateDir = new SimpleDateFormat("yyyy_MM_dd").format(Calendar.getInstance().getTime());
            final String lastUse = HzSDKPrefs.get(appContext, "lastUse", "");
            if (TextUtils.isEmpty(lastUse)) {
                // On first use only the date is recorded and nothing is uploaded.
                HzSDKPrefs.put(appContext, "lastUse", dateDir);
            } else {
                // Maps each file's absolute path to its content, which is null when a file could
                // not be read.
                final HashMap<String, String> logs = fileUtils.listLogs(lastUse);
                if (!logs.isEmpty()) {
                    final List<String> logList = new ArrayList<>();
                    Set<String> keys = logs.keySet();
                    Iterator<String> logNames = keys.iterator();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
                    while (logNames.hasNext()) {
                        String logName = logNames.next();
                        String logContent = logs.get(logName);
                        // writeLog names files by millisecond time plus .txt, so dropping the
                        // folder part and the four-character extension leaves the time, e.g.
                        // .../12345.txt gives 12345; Long.valueOf needs this to be numeric.
                        String timeStamp = logName.substring(logName.lastIndexOf("/") + 1, logName.length() - 4);
                        HashMap<String, String> logMap = new HashMap<>();
                        // A null key or null content is sent as the text "null".
                        logMap.put("key", "" + HzSDKConfig.apiKey);
                        logMap.put("type", "android_sdk");
                        logMap.put("content", "" + logContent);
                        logMap.put("created_at", "" + format.format(Long.valueOf(timeStamp)));
                        logList.add(new JSONObject(logMap).toString());
                    }

                    // post can block for about 30 seconds while it retries, so the upload and the
                    // cleanup run on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The body is the JSON strings joined by List.toString, e.g. [{...},
                            // {...}]; it does not go through buildParams, so it is neither
                            // encrypted nor given the shared fields.
                            String result = post(HzSDKUrls.baseUrl + HzSDKUrls.logPath, logList.toString());
                            HzSDKLog.debug("log result==>", result);
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject response = new JSONObject(result);
                                    // A reply without an error field reads as -1 and so counts as
                                    // a failure.
                                    int code = response.optInt("error", -1);
                                    // The uploaded files are deleted (the folder too once it is
                                    // empty, so logs written meanwhile stay) and lastUse moved to
                                    // today only when the server reports error 0; otherwise the
                                    // same day is retried next time.
                                    if (code == 0) {
                                        String lastUseLogDir = fileUtils.getLogDir() + File.separator + lastUse;
                                        File dateDirFile = new File(lastUseLogDir);
                                        for (String logName : logs.keySet()) {
                                            fileUtils.deleteRecursively(new File(logName));
                                        }
                                        dateDirFile.delete();
                                        HzSDKPrefs.put(appContext, "lastUse", dateDir);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                } else {
                    // Nothing was stored for that day, so later days' logs are looked up from today.
                    HzSDKPrefs.put(appContext, "lastUse", dateDir);
                }
            }
        }
    }

    /**
     * Changes the given map: the shared fields below overwrite any same-named entries the caller
     * set. HashMap order is unspecified, so the pairs come out in no fixed order, e.g.
     * "os=...&key=...". Keys are appended as they are, and only values go through
     * HzSDKUtils.encodeUrl. A null map yields "" with no encryption.
     */
    public String buildParams(HashMap<String, String> params, boolean encode) {
        String data;
        if (params != null) {
            if (HzSDKLog.debugEnabled) {
                params.put("debug", "1");
            }
            params.put("app_name", HzSDKConfig.appName + "");
            params.put("sdk_version", "2.1.1");
            params.put("device_id", deviceId);
            params.put("width", "" + HzSDKConfig.screenWidth);
            params.put("height", "" + HzSDKConfig.screenHeight);
            params.put("os", "android");
            params.put("browser", "default");
            params.put("hardware", Build.MODEL);

            // Eight shared keys were just added, so the loop always runs, buffer is always created
            // and the toString below never meets null.
            Set<String> keys = params.keySet();
            Iterator<String> iterator = keys.iterator();
            StringBuffer buffer = null;
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (buffer == null) {
                    buffer = new StringBuffer();
                } else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(HzSDKUtils.encodeUrl(value));
            }
            data = buffer.toString();
            HzSDKLog.debug("request params=", data);
            if (encode) {
                try {
                    // With encode set, the joined string is replaced by HzSDKCrypto's output; the
                    // debug log above shows it before encryption.
                    data = HzSDKCrypto.getInstance().encrypt(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            data = "";
        }
        return data;
    }

    /**
     * Reads the whole body into memory in 1024-byte chunks and decodes it with the platform
     * default charset; an empty body gives "" and an IOException gives null.
     */
    private String readStream(InputStream is) {
        String contents = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            contents = new String(baos.toByteArray());
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            contents = null;
        }
        return contents;
    }
}
