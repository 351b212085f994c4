/*
 * Drives the app from the loading screen to the web column tab through AppHost, then feeds links
 * to that column's page and checks which screen each link opens. In the first test the MediaType
 * value in the query picks the screen: 7 opens ZhuangTiNew, 8 opens ZhiboWebActivity, and 1 or no
 * query at all opens WebNewsHasCommentActivity. Each screen gets the article id and title from the
 * link. A loadimages link followed by ShowImage opens the album at the given index. The second
 * test checks that a download no installed app can open leaves the same web view on screen.
 */
package com.raltetix.news.sjnmg.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.TabActivityShadow;
import com.raltetix.news.sjnmg.app.LoadingActivity;
import com.raltetix.news.sjnmg.comment.AlbumActivity;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.tencent.smtt.sdk.WebView;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The links of the news tab's web column page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabActivityShadow.class)
public class WebViewFragmentTest {

	@Test
	public void articleLinksOpenTheirScreensAndImagesOpenTheAlbum() {
		AppHost host = new AppHost(null);
		CmsServer.reset();
		host.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
		// Swiping the guide pager moves past the guide, so the tab screen appears next.
		host.tap("guide_viewPager");
		host.back(); // the update prompt
		host.tap("专题网页");
		// The two %d slots take the article id and the MediaType, and %s takes the title, so each
		// case below changes only those three values.
		String link = "http://cms.newsapp.example/Article/ArticleRead/%d?NewsPaperGroupId=8012&MediaType=%d&ImgSrc=x&Title=%s&Description=d";

		// Id 3 with MediaType 7 opens the topic screen, which receives the id as SubjectId and the
		// Title as "title".
		host.link(String.format(link, 3, 7, "专题"));
		assertEquals(ZhuangTiNew.class, host.top().getClass());
		assertEquals(3, host.top().getIntent().getIntExtra("SubjectId", 0));
		assertEquals("专题", host.top().getIntent().getStringExtra("title"));
		host.back();

		host.link(String.format(link, 4, 8, "直播"));
		assertEquals(ZhiboWebActivity.class, host.top().getClass());
		assertEquals("直播", host.top().getIntent().getStringExtra("INTENT_COLUMN_NAME"));
		assertEquals(4, ((Article) host.top().getIntent().getSerializableExtra("NEWS_DATA_LIST")).getId());
		host.back();

		host.link(String.format(link, 2, 1, "要闻"));
		assertEquals(WebNewsHasCommentActivity.class, host.top().getClass());
		assertEquals(2, ((Article) host.top().getIntent().getSerializableExtra("NEWS_DATA_LIST")).getId());
		host.back();
		// With no query string there is no MediaType, and the link still opens the comment screen
		// with id 2 taken from the path.
		host.link("http://cms.newsapp.example/Article/ArticleRead/2"); // no query string
		assertEquals(WebNewsHasCommentActivity.class, host.top().getClass());
		assertEquals(2, ((Article) host.top().getIntent().getSerializableExtra("NEWS_DATA_LIST")).getId());
		host.back();

		// The loadimages link lists the page's three image URLs, comma-separated, and ShowImage/1
		// then opens them with the second one selected.
		host.link("aheading://loadimages/http://a/1.jpg,http://a/2.jpg,http://a/3.jpg");
		host.link("aheading://ShowImage/1");
		assertEquals(AlbumActivity.class, host.top().getClass());
		ViewPager album = (ViewPager) host.top().findViewById(R.id.album_activity);
		assertEquals(3, album.getAdapter().getCount());
		assertEquals(1, album.getCurrentItem());
	}

	@Test
	public void aDownloadNoAppCanOpenLeavesThePageShown() {
		AppHost host = new AppHost(null);
		host.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
		host.tap("guide_viewPager");
		host.back(); // the update prompt
		host.tap("专题网页");
		WebView web = (WebView) host.find("web_service");
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves, so the download's intent has nowhere to go.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf((android.webkit.WebView) web.getView()).getDownloadListener()
				.onDownloadStart("http://cms.newsapp.example/files/report.xyz", "", "", "application/octet-stream", 10);
		// Finding the same web view afterwards shows that the failed download did not close the
		// page or replace it.
		assertEquals(web, host.find("web_service"));
	}
}
