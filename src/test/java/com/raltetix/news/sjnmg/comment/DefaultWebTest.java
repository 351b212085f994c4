/*
 * Drives a stack of screens through AppHost. The article screen for article 1 follows a plain link
 * into DefaultWeb. That page's ArticleRead link opens a second article screen, and two backs
 * return to the first one. A second test moves a DefaultWeb page to another host and checks that
 * no login script is loaded after it.
 */
package com.raltetix.news.sjnmg.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.tencent.smtt.sdk.WebView;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screen a plain link of an article page opens, and its own article links. */
@RunWith(RobolectricTestRunner.class)
public class DefaultWebTest {

	/**
	 * Finds the view by its id name through the host and returns the android WebView inside the
	 * Tencent one, so the shadow can report loaded urls.
	 */
	private static android.webkit.WebView page(AppHost host, String idName) {
		return (android.webkit.WebView) ((WebView) host.find(idName)).getView();
	}

	@Test
	public void aPlainLinkOpensItsPageWhoseArticleLinksOpenTheArticleScreen() {
		AppHost host = new AppHost(null);
		CmsServer.reset();
		Article article = new Article();
		article.setId(1);
		article.setUrl("http://cms-ui.example/Article/ArticleRead/1");
		host.launch(new Intent(RuntimeEnvironment.getApplication(), WebNewsHasCommentActivity.class)
				.putExtra("NEWS_DATA_LIST", article));
		String link = "http://cms-web.example/page/103";
		host.link(link);
		assertEquals(DefaultWeb.class, host.top().getClass());
		assertEquals(link, shadowOf(page(host, "webview_newspaper")).getLastLoadedUrl());

		// This link is on a host other than the article's, yet the ArticleRead path still opens
		// the article screen, taking id 2 from the path and MediaType 1 from the query.
		host.link("http://cms.example/Article/ArticleRead/2?NewsPaperGroupId=8012&MediaType=1&ImgSrc=x&Title=要闻&Description=d");
		assertEquals(WebNewsHasCommentActivity.class, host.top().getClass());
		Article opened = (Article) host.top().getIntent().getSerializableExtra("NEWS_DATA_LIST");
		assertEquals(2, opened.getId());
		assertEquals(1, opened.getMediaType());

		host.back();
		assertEquals(DefaultWeb.class, host.top().getClass());
		// The first back unwinds the second article screen and the second unwinds DefaultWeb,
		// leaving only the first article, id 1, on the stack.
		host.back();
		assertEquals(1, ((Article) host.top().getIntent().getSerializableExtra("NEWS_DATA_LIST")).getId());
		assertEquals(1, host.stack.size());
	}

	@Test
	public void aPageOfAnotherHostIsNotGivenTheLogin() {
		AppHost host = new AppHost(null);
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		host.launch(new Intent(RuntimeEnvironment.getApplication(), DefaultWeb.class)
				.putExtra("INTENT_LINK_URL", "http://cms-web.example/page/103"));
		// go and loaded move the page to another host and finish it; the last loaded url must stay
		// that page, with no SetConfig script after it.
		host.go("http://other.example/y");
		host.loaded();
		assertEquals("http://other.example/y", shadowOf(page(host, "webview_newspaper")).getLastLoadedUrl());
	}
}
