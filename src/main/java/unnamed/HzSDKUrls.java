package unnamed;

/**
 * Addresses of the Hezi ad server. Answers are JSON: trigger {"error":0,"link":"..."}, banner
 * {"error":0,"banners":[{"image":"...","link":"..."}]}, log {"error":0}.
 */
public class HzSDKUrls {
    public static final String baseUrl = "http://hezi-sdk.example";
    public static final String triggerPath = "/api/trigger";
    public static final String bannerPath = "/api/banner";
    public static final String logPath = "/api/log";
}
