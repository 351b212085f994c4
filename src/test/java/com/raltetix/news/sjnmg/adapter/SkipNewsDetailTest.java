package com.raltetix.news.sjnmg.adapter;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.test.DefineWebView;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkipNewsDetailTest {

	@Test
	public void mediaType5OpensDefineWebViewWithTheArticlesFields() throws Exception {
		CmsServer.start();
		CmsServer.reset();
		Article article = new Article();
		article.setId(1);
		article.setMediaType(5);
		article.setUrl("http://cms-ui.example/Article/ArticleRead/1?x=1");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new SkipNewsDetail(article, host, "要闻", 101L).skipNewsDetailActivity();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(DefineWebView.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("Id", -1));
		assertEquals("5", started.getStringExtra("MediaType"));

		final DefineWebView page = Robolectric.buildActivity(DefineWebView.class, started).setup().get();
		assertEquals(article.getUrl(), shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page
				.findViewById(R.id.web_news)).getView()).getLastLoadedUrl());
		final ViewGroup badged = (ViewGroup) page.findViewById(R.id.listview_webcomment).getParent();
		waitFor(() -> badged.getChildCount() == 2);
		assertEquals("2", ((TextView) badged.getChildAt(1)).getText().toString());
	}
}
