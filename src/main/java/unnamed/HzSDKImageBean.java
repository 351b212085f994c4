package unnamed;

/**
 * An ad image; saved by HzSDKFileUtils under the last path segment of its url.
 */
public class HzSDKImageBean {
    public String url;
}
