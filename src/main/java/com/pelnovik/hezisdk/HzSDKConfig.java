package com.pelnovik.hezisdk;

/**
 * Stands in for the Hezi ad SDK's settings (its ad server is not rebuilt): appName and the screen
 * size are filled by HzSDK.init; HzSDKHttpRequest reads them and loads apiKey.
 */
public class HzSDKConfig {
    /**
     * These are plain statics with no locking. They are written by HzSDK.init and read on request
     * threads.
     */
    public static String apiKey;
    public static String appName;
    public static int screenWidth;
    public static int screenHeight;
}
