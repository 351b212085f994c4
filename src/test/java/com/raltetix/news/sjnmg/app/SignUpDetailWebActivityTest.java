/*
 * Feeds urls straight into the detail page's WebViewClient and checks which screen each one
 * starts. An ArticleRead link opens the article screen, or the topic screen when MediaType is 7.
 * An image list followed by ShowImage opens the album at that index. The second test checks that
 * the vote link injects the login config script only while the page is still on the detail site,
 * not after it has moved to another host.
 */
package com.raltetix.news.sjnmg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.comment.AlbumActivity;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpDetailWebActivityTest {

	@Test
	public void pageLinksOpenArticlesTopicsAndImages() {
		SignUpDetailWebActivity activity = Robolectric.buildActivity(SignUpDetailWebActivity.class,
				new Intent().putExtra("INTENT_LINK_URL", "http://cms-ui.example/Activity/SignActivityDetails/2")).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webview_newspaper);

		// MediaType 0 leads to WebNewsHasCommentActivity, and the path segment 5 becomes the
		// Article id.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://ui.news.example/Article/ArticleRead/5"
				+ "?NewsPaperGroupId=8012&MediaType=0&ImgSrc=a.jpg&Title=t&Description=d");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebNewsHasCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, ((Article) next.getSerializableExtra("NEWS_DATA_LIST")).getId());

		// MediaType 7 takes the topic route instead: the path id 7 becomes SubjectId, and the
		// percent-encoded Title must come out decoded in the "title" extra.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://ui.news.example/Article/ArticleRead/7"
				+ "?NewsPaperGroupId=8012&MediaType=7&ImgSrc=a.jpg&Title=%E4%B8%93%E9%A2%98&Description=d");
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZhuangTiNew.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("SubjectId", 0));
		assertEquals("专题", next.getStringExtra("title"));

		// The loadimages link supplies the comma-separated list that ShowImage/1 indexes into, so
		// it must be followed first.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "aheading://loadimages/a.jpg,b.jpg");
		web.getWebViewClient().shouldOverrideUrlLoading(web, "aheading://ShowImage/1");
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
		// Index 1 refers to the second image, b.jpg, and the full list travels along with it.
		assertEquals(1, next.getIntExtra("EXTRA_ALBUM_INDEX", 0));
		assertEquals(Arrays.asList("a.jpg", "b.jpg"), next.getStringArrayListExtra("EXTRA_ALBUM_DATA"));
	}

	@Test
	public void aVoteLinkGivesTheLoginOnlyToTheDetailSite() {
		// A logged-in user is needed so there is a name and token to put into SetConfig.
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		SignUpDetailWebActivity activity = Robolectric.buildActivity(SignUpDetailWebActivity.class,
				new Intent().putExtra("INTENT_LINK_URL", "http://cms-ui.example/Activity/SignActivityDetails/2")).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webview_newspaper);
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://vote/1");
		// The Tencent WebView is reached through getView, whose shadow records the last url
		// loaded, including javascript calls.
		assertTrue(shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl().startsWith("javascript:SetConfig(\"reader\""));
		// After the view loads a url on another host, the same vote link must leave that url as
		// the last loaded one, so no script follows it.
		web.loadUrl("http://other.example/p");
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://vote/1");
		assertEquals("http://other.example/p", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
	}
}
