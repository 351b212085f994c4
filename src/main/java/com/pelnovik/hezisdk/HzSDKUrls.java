package com.pelnovik.hezisdk;

/**
 * Stands in for the Hezi ad SDK's server addresses. The ad server is not rebuilt, so requests to
 * it fail.
 */
public class HzSDKUrls {
    /**
     * baseUrl has no trailing slash and each path starts with one, so joining them needs no extra
     * separator.
     */
    public static final String baseUrl = "http://hezi-sdk.example";
    public static final String triggerPath = "/api/trigger";
    public static final String bannerPath = "/api/banner";
    public static final String logPath = "/api/log";
}
