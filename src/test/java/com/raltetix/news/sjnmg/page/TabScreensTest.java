/*
 * Robolectric tests, run through AppHost against CmsServer data, for the service tab
 * (ItemActivity), the mine tab (FiveActivity) and TalkaboutActivity's two comment lists. login()
 * writes the user straight into AppContents instead of going through the login screen. tearDown
 * clears OpenHelperManager's helper so the next test opens its own database. The service tests
 * check the link grid, its offline cache, the link page's refresh, login hand-off and video links.
 * The mine tests check the login entry, logout and which comments each tab lists.
 */
package com.raltetix.news.sjnmg.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.TabActivityShadow;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.app.WebLinkstActivity;
import com.raltetix.news.sjnmg.common.AppContents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import example.cms.CmsServer;

/** The service and mine tabs and the comment lists they open, through the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabActivityShadow.class)
public class TabScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private AppHost host;

	@Before
	public void setUp() {
		host = new AppHost(null);
		CmsServer.reset();
	}

	@After
	public void tearDown() {
		OpenHelperManager.setHelper(null);
	}

	private void login() {
		// Sets user 1001 named "reader" with session token "tok-reader", the values the service
		// page's SetConfig call is expected to carry.
		AppContents.getUserInfo().setLoginInfo("reader", "reader", 1001, "tok-reader", "13800000000");
	}

	private String text(String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	@Test
	public void serviceTabShowsTheCmsLinksOpensThemAndWorksOfflineFromTheCache() {
		// Replaces the service links with two entries, so grid position 1 is 302 (公交查询).
		CmsServer.data().add("ServiceLinks", JsonParser.parseString("["
				+ "{'Id': 301, 'Detail': '水电缴费', 'Url': 'http://svc.example/301'},"
				+ "{'Id': 302, 'Detail': '公交查询', 'Url': 'http://svc.example/302'}]"));
		host.launch(new Intent(app, ItemActivity.class));
		assertEquals(2, ((GridView) host.find("ser_gridview")).getCount());
		host.item("ser_gridview", 1);
		assertEquals(WebLinkstActivity.class, host.top().getClass());
		assertEquals("http://svc.example/302", host.top().getIntent().getStringExtra("INTENT_LINK_URL"));
		// The link page's title shows the link's Detail text.
		assertEquals("公交查询", text("biaoti"));
		host.top().finish();
		host.settle();
		// The server now returns no links and the network is down, so the two cells on the next
		// launch must come from what the first launch stored.
		CmsServer.data().add("ServiceLinks", JsonParser.parseString("[]"));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		host.launch(new Intent(app, ItemActivity.class));
		assertEquals(2, ((GridView) host.find("ser_gridview")).getCount());
	}

	@Test
	public void aServiceLinkPageReloadsFromItsRefreshText() {
		host.launch(new Intent(app, ItemActivity.class));
		host.item("ser_gridview", 0);
		host.tap("reflash");
		android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) host.find("web_service")).getView();
		// One tap on the refresh text makes the platform WebView reload exactly once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void aServiceLinkPageGivesTheLoginOnlyToItsOwnSite() {
		login();
		host.launch(new Intent(app, ItemActivity.class));
		host.item("ser_gridview", 0);
		android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) host.find("web_service")).getView();
		// Once the page on the link's own site finishes loading, a SetConfig script with the user
		// name and token is run. After navigating to another host, the last load is that page
		// itself with no script.
		host.loaded();
		assertEquals(true, shadowOf(web).getLastLoadedUrl().startsWith("javascript:SetConfig(\"reader\",\"tok-reader\""));
		host.go("http://other.example/p");
		host.loaded();
		assertEquals("http://other.example/p", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aServiceLinkToAVideoOpensThePlayerAndKeepsThePage() {
		host.launch(new Intent(app, ItemActivity.class));
		host.item("ser_gridview", 0);
		android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) host.find("web_service")).getView();
		String page = shadowOf(web).getLastLoadedUrl();
		host.go("http://svc.example/clip.mp4");
		// The mp4 link is not loaded into the web view: the last loaded URL is still the page's.
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mineTabShowsTheUserOrALoginEntryAndLogsOut() {
		host.launch(new Intent(app, FiveActivity.class));
		assertEquals("登录", text("log_tv_name"));
		// Logged out, the name field offers 登录, the logout entry is hidden and linear_pn opens the
		// login screen. Logged in, it shows the name and opens the comment screen.
		assertEquals(View.GONE, host.find("exit_finish").getVisibility());
		host.tap("linear_pn");
		assertEquals(LoginActivity.class, host.top().getClass());
		login();
		host.top().finish();
		host.launch(new Intent(app, FiveActivity.class));
		assertEquals("reader", text("log_tv_name"));
		host.tap("linear_pn");
		assertEquals(TalkaboutActivity.class, host.top().getClass());
		host.top().finish();
		host.settle();
		host.tap("exit_finish");
		// Logging out empties the session id, and the tab shows 登录 again.
		assertEquals("", AppContents.getUserInfo().getSessionId());
		assertEquals("登录", text("log_tv_name"));
	}

	@Test
	public void talkaboutSwitchesBetweenTheUsersCommentsAndTheRepliesToThem() {
		// Comment 1 is the reader's on article 1, comment 2 is another user's reply on the same
		// article, and comment 3 is that user's comment on article 2.
		CmsServer.data().add("Comments", JsonParser.parseString("["
				+ "{'Id': 1, 'ArticleId': 1, 'UserId': 1001, 'User_Name': 'reader', 'Detail': '写得好', 'FloorIdx': 0},"
				+ "{'Id': 2, 'ArticleId': 1, 'UserId': 1002, 'User_Name': 'editor', 'Detail': '谢谢支持', 'FloorIdx': 1},"
				+ "{'Id': 3, 'ArticleId': 2, 'UserId': 1002, 'User_Name': 'editor', 'Detail': '路过', 'FloorIdx': 0}]"));
		login();
		host.launch(new Intent(app, TalkaboutActivity.class));
		assertEquals(MyCommentActivity.class, host.current().getClass());
		ListView mine = (ListView) host.find("myment_list");
		// The first tab lists only the reader's own comment. The second lists one reply, 2,
		// showing it along with the comment it answers; comment 3 is not listed.
		assertEquals(1, mine.getCount());
		assertEquals("写得好", text(mine, "pinlun_detail"));
		host.tap("second_item");
		assertEquals(1, ((TabActivity) host.top()).getTabHost().getCurrentTab());
		assertEquals(CommentMineActivity.class, host.current().getClass());
		ListView replies = (ListView) host.find("myment_list");
		assertEquals(1, replies.getCount());
		assertEquals("谢谢支持", text(replies, "pinlun_detail"));
		assertEquals("写得好", text(replies, "pinlun_shutext"));
	}

	private String text(ListView list, String id) {
		// Builds row 0 from the adapter without a recycled view and looks the child up by its
		// resource name, since the test has only id names, not ids.
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", app.getPackageName())))
				.getText().toString();
	}
}
