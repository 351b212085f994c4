package com.raltetix.news.sjnmg;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's WebView shadow keeps only the last URL loaded: this one also keeps the page's own
 * URL, which getUrl answers after a script as a WebView does, and each javascript: URL the app
 * sends to any page until the host prints it (set in robolectric.properties).
 */
@Implements(WebView.class)
public class WebViewShadow extends ShadowWebView {
	String page;
	static final List<String> scripts = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> headers) {
		// The 11 is the length of "javascript:", and the match ignores case, so "JavaScript:" URLs
		// are kept as scripts too.
		if (url.regionMatches(true, 0, "javascript:", 0, 11)) {
			scripts.add(url);
		} else {
			page = url;
		}
		super.loadUrl(url, headers);
	}

	@Implementation
	@Override
	protected String getUrl() {
		String url = super.getUrl();
		// After a script the parent's last URL is the javascript: one, so the page kept above is
		// answered instead.
		return url != null && url.regionMatches(true, 0, "javascript:", 0, 11) ? page : url;
	}
}
