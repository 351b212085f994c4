/*
 * Tests the article screen's comments, praise, collect, font choice and in-page links against the
 * server data. open builds the screen for article 1 with a chosen media type. waitFor polls for
 * results that arrive after the action returns, and count reads the server's JSON arrays to
 * confirm what was stored. setUp logs in as user 1001 with token tok-reader, so tests that need
 * another state clear or replace that login first. waitFor is public and static because other test
 * classes import it.
 */
package com.raltetix.news.sjnmg.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import example.cms.CmsServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebNewsHasCommentActivityTest {

	private WebNewsHasCommentActivity activity;

	@Before
	public void setUp() {
		CmsServer.start();
		CmsServer.reset();
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
	}

	/**
	 * Every test opens article 1 at the same url; only the media type differs between tests.
	 */
	private void open(int mediaType) {
		Article article = new Article();
		article.setId(1);
		article.setUrl("http://cms-ui.example/Article/ArticleRead/1");
		article.setMediaType(mediaType);
		activity = Robolectric.buildActivity(WebNewsHasCommentActivity.class,
				new Intent().putExtra("NEWS_DATA_LIST", article)).setup().get();
	}

	/**
	 * Tries up to 200 times, each time running queued main-looper work and then sleeping 50 ms. It
	 * returns once the condition holds, or after about 10 s, when the final assert fails.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private static String badge(View target) {
		// Assumes the button and its count share a parent ViewGroup, with the count TextView at
		// index 1.
		return ((TextView) ((ViewGroup) target.getParent()).getChildAt(1)).getText().toString();
	}

	/**
	 * Counts entries of one server array for an article. userId 0 matches any user; otherwise only
	 * that user's entries count. For example, count("Collections", 1, 1001) is 1 after collecting
	 * and 0 after uncollecting.
	 */
	private static int count(String list, int articleId, int userId) {
		int n = 0;
		for (com.google.gson.JsonElement e : CmsServer.data().getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("ArticleId").getAsInt() == articleId && (userId == 0 || o.get("UserId").getAsInt() == userId)) {
				n++;
			}
		}
		return n;
	}

	private WebView web() {
		return (WebView) view(R.id.web_news);
	}

	private String lastLoaded() {
		return shadowOf((android.webkit.WebView) web().getView()).getLastLoadedUrl();
	}

	private void clickLater(int id) {
		// Moves the main looper clock forward one second before clicking, so repeated clicks in
		// one test are a second apart.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view(id).performClick();
	}

	@Test
	public void showsServerCountsAndCollectedState() throws Exception {
		JsonObject collection = new JsonObject();
		collection.addProperty("ArticleId", 1);
		collection.addProperty("UserId", 1001);
		// Seeds a collection of article 1 by user 1001 before the screen opens, so it loads
		// already collected.
		CmsServer.data().getAsJsonArray("Collections").add(collection);
		open(3);
		final ImageView collect = (ImageView) view(R.id.collect_btn);
		// Waits past any white filter to the final state, which must be the #ffd800 tint.
		waitFor(() -> collect.getColorFilter() != null && !collect.getColorFilter().equals(
				new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)));
		assertEquals(new PorterDuffColorFilter(Color.parseColor("#ffd800"), PorterDuff.Mode.SRC_ATOP),
				collect.getColorFilter());
		// The server data gives article 1 one praise and two comments.
		assertEquals("1", badge(view(R.id.webviewfor_zan)));
		assertEquals("2", badge(view(R.id.listview_webcomment)));
	}

	@Test
	public void commentIsSentAndCountedAndEmptyOneRefused() throws Exception {
		open(1);
		final TextView count = (TextView) view(R.id.listview_webcomment);
		// Waits for the loaded count of 2, so the later 3 shows exactly one added comment.
		waitFor(() -> "2".equals(count.getText().toString()));
		view(R.id.shuoliangju).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.videosend_comments).performClick();
		// An empty comment is refused with a toast; the final stored count of 3 confirms it was
		// not sent.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

		view(R.id.shuoliangju).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_getcontent)).setText("好文章");
		dialog.findViewById(R.id.videosend_comments).performClick();
		waitFor(() -> "3".equals(count.getText().toString()));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// userId 0 counts comments from all users.
		assertEquals(3, count("Comments", 1, 0));
	}

	@Test
	public void praiseIsCounted() throws Exception {
		open(3);
		final View zan = view(R.id.webviewfor_zan);
		// The badge is read only after the praise view has left webview_bar and shows the loaded
		// count of 1.
		waitFor(() -> zan.getParent() != activity.findViewById(R.id.webview_bar) && "1".equals(badge(zan)));
		zan.performClick();
		// The badge rises to 2 right after the click, before the server's answer, which the toast
		// wait then confirms.
		assertEquals("2", badge(zan));
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, count("Praises", 1, 0));
		assertEquals(R.drawable.icon_comment_zan_red, shadowOf(((ImageView) zan).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aLoggedOutPraiseIsCountedOncePerDevice() throws Exception {
		// A second praise from the same logged-out install is refused, and the stored count stays
		// at 2.
		AppContents.getUserInfo().clearLoginInfo();
		open(3);
		final View zan = view(R.id.webviewfor_zan);
		waitFor(() -> zan.getParent() != activity.findViewById(R.id.webview_bar) && "1".equals(badge(zan)));
		zan.performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, count("Praises", 1, 0));
		zan.performClick();
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, count("Praises", 1, 0));
	}

	@Test
	public void collectThenUncollect() throws Exception {
		open(1);
		final ImageView collect = (ImageView) view(R.id.collect_btn);
		final TextView count = (TextView) view(R.id.listview_webcomment);
		waitFor(() -> "2".equals(count.getText().toString()));
		clickLater(R.id.collect_btn);
		// Collecting stores one entry for user 1001 and sets a color filter; uncollecting removes
		// the entry and clears the filter to null.
		waitFor(() -> collect.getColorFilter() != null);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("Collections", 1, 1001));

		clickLater(R.id.collect_btn);
		waitFor(() -> collect.getColorFilter() == null);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("Collections", 1, 1001));
	}

	@Test
	public void fontChoiceIsKept() throws Exception {
		open(1);
		view(R.id.font_btn).performClick();
		// The first font option means scale 1.2. It is applied through a javascript fontZoom call
		// and saved in the preferences as the string "1.2".
		ShadowDialog.getLatestDialog().findViewById(R.id.ftext_type1).performClick();
		assertEquals("javascript:fontZoom(1.2)", lastLoaded());
		assertEquals("1.2", AppContents.getPreferences().getmFont());
	}

	@Test
	public void articleReadLinksOpenTheirScreens() throws Exception {
		open(1);
		// The template takes id, MediaType and title. MediaType 7 opens the topic screen, 8 the
		// live screen, and 1 another article screen; 1 with the current id 1 only shows a toast.
		String link = "http://cms-ui.example/Article/ArticleRead/%d?NewsPaperGroupId=8012&MediaType=%d&ImgSrc=x&Title=%s&Description=d";
		// A true return tells the WebView not to load the link itself.
		assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(web(), String.format(link, 3, 7, "专题")));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZhuangTiNew.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("SubjectId", 0));
		assertEquals("专题", started.getStringExtra("title"));

		web().getWebViewClient().shouldOverrideUrlLoading(web(), String.format(link, 4, 8, "直播"));
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZhiboWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, ((Article) started.getSerializableExtra("NEWS_DATA_LIST")).getId());

		web().getWebViewClient().shouldOverrideUrlLoading(web(), String.format(link, 2, 1, "要闻"));
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebNewsHasCommentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, ((Article) started.getSerializableExtra("NEWS_DATA_LIST")).getId());

		// The id matches the open article, so nothing is started.
		web().getWebViewClient().shouldOverrideUrlLoading(web(), String.format(link, 1, 1, "要闻"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("已经是当前打开页面！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginIsAskedForAndItsResultCarriesOn() throws Exception {
		AppContents.getUserInfo().clearLoginInfo();
		open(1);
		// While logged out, the vote link starts LoginActivity instead of loading SetConfig.
		web().getWebViewClient().shouldOverrideUrlLoading(web(), "http://vote/1");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		login.findViewById(R.id.userlogin).performClick();
		// Empty name and password are refused with a toast.
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.name)).setText("reader");
		((EditText) login.findViewById(R.id.password)).setText("wrong");
		// Each login attempt comes one second after the previous one on the main looper clock.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		login.findViewById(R.id.userlogin).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.password)).setText("secret123");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		login.findViewById(R.id.userlogin).performClick();
		waitFor(() -> login.isFinishing());
		// A successful login finishes with result code 6 and stores a new token starting with
		// tok-.
		assertEquals(6, shadowOf(login).getResultCode());
		String token = AppContents.getUserInfo().getSessionId();
		assertTrue(token.startsWith("tok-"));

		// Handing result 6 back to the article screen makes it load SetConfig with the name and
		// the new token.
		shadowOf(activity).receiveResult(started, 6, null);
		assertTrue(lastLoaded().startsWith("javascript:SetConfig(\"reader\",\"" + token + "\""));
	}

	@Test
	public void aPageOfAnotherHostIsNotGivenTheLogin() throws Exception {
		open(1);
		// Once the page is on another host, the vote link leaves the last loaded url unchanged.
		web().loadUrl("http://other.example/x");
		web().getWebViewClient().shouldOverrideUrlLoading(web(), "http://vote/1");
		assertEquals("http://other.example/x", lastLoaded());
	}

	@Test
	public void imagesOpenTheAlbumAtTheTappedOne() throws Exception {
		open(1);
		// Three image urls are sent, so the album pager has 3 pages and ShowImage/1 opens it on
		// the second.
		web().getWebViewClient().shouldOverrideUrlLoading(web(), "aheading://loadimages/http://a/1.jpg,http://a/2.jpg,http://a/3.jpg");
		web().getWebViewClient().shouldOverrideUrlLoading(web(), "aheading://ShowImage/1");
		Intent started = shadowOf(activity).getNextStartedActivity();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started).setup().get();
		ViewPager pager = (ViewPager) album.findViewById(R.id.album_activity);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void fileInputGetsThePickedImage() throws Exception {
		open(1);
		final Uri[] picked = new Uri[1];
		((WebNewsHasCommentActivity.MyChromeClient) web().getWebChromeClient()).openFileChooser(
				value -> picked[0] = value, "image/*", "");
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_bypic).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		Uri image = Uri.parse("content://media/external/images/media/7");
		// Here the picked content uri reaches the callback unchanged, whereas the sign-up page
		// answers such a uri with null.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals(image, picked[0]);
	}

	@Test
	public void temporaryAccountBindsAPhone() throws Exception {
		// A guest with an empty phone number. The test sets IsTemp to 1 in PrefsFile and expects
		// binding to set it to 0.
		AppContents.getUserInfo().setLoginInfo("guest", "", 1003, "tok-guest", "");
		open(1);
		final SharedPreferences prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		prefs.edit().putInt("IsTemp", 1).commit();
		assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(web(), "aheading://NeedBindUid"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("13700000000");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The default of 1 keeps the wait going if IsTemp is missing; only a written 0 ends it.
		waitFor(() -> prefs.getInt("IsTemp", 1) == 0);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13700000000", CmsServer.data().getAsJsonArray("Users").get(2).getAsJsonObject()
				.get("MobilePhone").getAsString());
	}
}
