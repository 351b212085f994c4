/*
 * Opens the plain web screen with a Url extra and checks that the WebView loaded exactly that url.
 * It then taps share and the WeChat choice, and checks the toast shown when WeChat is not
 * installed.
 */
package com.raltetix.news.sjnmg.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.sjnmg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void showsItsUrlAndSharesIt() {
		String url = "http://cms-web.example/Activity/SignActivityDetails/1";
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("Url", url)).setup().get();
		// The Tencent WebView wraps an android.webkit.WebView, reached through getView, whose
		// shadow records loaded urls.
		assertEquals(url, shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity
				.findViewById(R.id.webview_newspaper)).getView()).getLastLoadedUrl());

		// With checkActivities on, starting an intent that no installed activity can handle throws
		// instead of being recorded; the test expects the share path to end in the not-installed
		// toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.share_newspaper).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.hweixin_click).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
	}
}
