package com.pelnovik.hezisdk.bean;

/**
 * Stands in for the Hezi ad SDK's image bean (its ad server is not rebuilt): an ad image, saved
 * by HzSDKFileUtils under the last path segment of its url.
 */
public class HzSDKImageBean {
    /**
     * The saved file name is the text after the last "/", so two urls ending alike share one file.
     */
    public String url;
}
