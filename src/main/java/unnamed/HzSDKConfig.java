package unnamed;

/**
 * Settings of the Hezi SDK, filled by HzSDK.init and read by HzSDKHttpRequest.
 */
public class HzSDKConfig {
    public static String apiKey;
    public static String appName;
    public static int screenWidth;
    public static int screenHeight;
}
