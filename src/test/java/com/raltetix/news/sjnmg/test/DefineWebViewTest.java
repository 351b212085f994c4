/*
 * Exercises the DefineWebView article screen through AppHost and the CMS server. The first test
 * walks from the loading screen through the guide and news list into article 5, then praises,
 * collects, comments and changes the font size, checking toasts, badges, the colour filter and the
 * CMS records. The other tests launch the screen directly through open() with a chosen token. They
 * check how it treats a link to another host, a phone link, an anchor link and a refused collect.
 */
package com.raltetix.news.sjnmg.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.TabActivityShadow;
import com.raltetix.news.sjnmg.app.LoadingActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.tencent.smtt.sdk.WebView;

import example.cms.CmsServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The media type 5 article, opened from the news list: praise, collect, comments and font size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabActivityShadow.class)
public class DefineWebViewTest {
	private AppHost host;

	/**
	 * Reads the count shown beside a button, which is the text of the second child of the button's
	 * parent, for example "0" before the first praise and "1" after it.
	 */
	private String badge(String idName) {
		return ((TextView) ((ViewGroup) host.find(idName).getParent()).getChildAt(1)).getText().toString();
	}

	/**
	 * True when any record in the named CMS list belongs to article 5 and has field equal to
	 * value, so a tap is proven to have reached the CMS data and not only the screen.
	 */
	private static boolean holds(String list, String field, String value) {
		for (JsonElement e : CmsServer.data().getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("ArticleId").getAsInt() == 5 && o.get(field).getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theType5ArticleTakesPraiseCollectCommentsAndFontSize() {
		host = new AppHost(null);
		CmsServer.reset();
		// Logs in as user 1001 before launch, so the praise, collect and comment records can later
		// be matched by that UserId.
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		host.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
		host.tap("guide_viewPager");
		host.back(); // the update prompt
		host.item("create_newlist", 6); // 要闻 5, below the refresh row and the carousel
		assertEquals(DefineWebView.class, host.top().getClass());
		WebView web = (WebView) host.find("web_news");
		// The article loads from the ArticleRead URL for id 5, the same id that holds() filters
		// on.
		assertEquals("http://cms-ui.example/Article/ArticleRead/5",
				shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
		assertEquals("0", badge("webviewfor_zan"));

		host.tap("webviewfor_zan");
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", badge("webviewfor_zan"));
		assertTrue(holds("Praises", "UserId", "1001"));

		host.tap("collect_btn");
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
				((ImageView) host.find("collect_btn")).getColorFilter());
		assertTrue(holds("Collections", "UserId", "1001"));

		// The first send goes with an empty comment box and must be refused with a prompt;
		// shuoliangju is tapped again before the text is typed and sent.
		host.tap("shuoliangju");
		host.tap("videosend_comments");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		host.tap("shuoliangju");
		host.type("comment_getcontent", "好文章");
		host.tap("videosend_comments");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", badge("listview_webcomment"));
		assertTrue(holds("Comments", "Detail", "好文章"));

		host.tap("font_btn");
		host.tap("ftext_type1");
		// Choosing the first font option calls the page's fontZoom with 1.2 and stores 1.2 as the
		// font preference.
		assertEquals("javascript:fontZoom(1.2)", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
		assertEquals("1.2", AppContents.getPreferences().getmFont());
	}

	/**
	 * open() hands this buffer to AppHost as its print stream; the phone-link test searches it for
	 * the dial action.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/**
	 * Logs in with the given token, then launches DefineWebView straight from an intent with
	 * article 5's URL and id, skipping the loading and list screens; the later tests act through
	 * host afterwards.
	 */
	private WebView open(String token) {
		host = new AppHost(new PrintStream(printed));
		CmsServer.reset();
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, token, "13800000000");
		host.launch(new Intent(RuntimeEnvironment.getApplication(), DefineWebView.class)
				.putExtra("Url", "http://cms-ui.example/Article/ArticleRead/5").putExtra("Id", 5));
		return (WebView) host.find("web_news");
	}

	private static String last(WebView web) {
		return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
	}

	@Test
	public void aPageOfAnotherHostIsNotGivenTheLogin() {
		WebView web = open("tok-reader");
		host.loaded();
		// After the first page loads, going to a page on another host must load that exact URL
		// with nothing added, so the last loaded URL is the plain address.
		host.go("http://other.example/page");
		host.loaded();
		assertEquals("http://other.example/page", last(web));
	}

	@Test
	public void aPhoneLinkOpensTheDialer() {
		open("tok-reader");
		host.link("tel:10086");
		assertTrue(printed.toString().contains("act=android.intent.action.DIAL"));
	}

	@Test
	public void anAnchorLinkMovesThePage() {
		WebView web = open("tok-reader");
		host.link("http://cms-ui.example/Article/ArticleRead/5#comments");
		assertEquals("http://cms-ui.example/Article/ArticleRead/5#comments", last(web));
	}

	@Test
	public void aRefusedCollectIsNotShownAsDone() {
		// Opens with token tok-gone instead of tok-reader; the collect is then expected to end in
		// the login prompt rather than 收藏成功！.
		open("tok-gone");
		host.tap("collect_btn");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
