/*
 * Tests that start the app from LoadingActivity against CmsServer and check where each launch
 * lands: the guide on first run, the main tabs, login, and the splash while permissions are
 * refused; they also check that a pushed article opens its page. Each test starts and resets the
 * CMS, then reads the app's "PrefsFile" preferences to see what the launch wrote.
 * TabActivityShadow lets getTabHost() return the layout's tab host, which the tab assertions
 * query.
 */
package com.raltetix.news.sjnmg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.TabActivityShadow;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.GTPushMsgIntentService;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;
import com.raltetix.news.sjnmg.page.SecondtabActivity;
import com.raltetix.news.sjnmg.page.TransactionMainTabAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import example.cms.CmsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabActivityShadow.class)
public class LaunchTest {
	private Application app;
	private SharedPreferences prefs;
	private AppHost host;

	@Before
	public void setUp() {
		// CmsServer is started before it is reset, and both happen before any launch reads from
		// it.
		CmsServer.start();
		CmsServer.reset();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		host = new AppHost(null);
	}

	private void launch() {
		host.launch(new Intent(app, LoadingActivity.class));
	}

	/**
	 * Removes the Touch field from every article; tests that call this expect the launch to land
	 * on the main tabs rather than the guide.
	 */
	private void noTouchNews() {
		for (com.google.gson.JsonElement a : CmsServer.data().getAsJsonArray("Articles")) {
			a.getAsJsonObject().remove("Touch");
		}
	}

	@Test
	public void firstLaunchSyncsWithTheCmsAndShowsTheGuide() throws Exception {
		launch();
		// The fallback of 1 differs from the expected 0, so passing proves the launch wrote
		// feedcode.
		assertEquals(0, prefs.getInt("feedcode", 1));
		assertEquals(1, CmsServer.data().getAsJsonArray("Devices").size());
		assertEquals("#d81e06", prefs.getString("ThemeColor", null));
		ClassifyDao dao = new ClassifyDao(OpenHelperManager.getHelper(app, DatabaseHelper.class));
		// The columns downloaded during sync are checked in the local database through
		// ClassifyDao.
		assertEquals(4, dao.queryClassifyList(4L, -1).size());
		assertTrue(host.current() instanceof GuideActivity);

		((android.view.ViewGroup) host.current().findViewById(R.id.guide_viewPager)).getChildAt(0).performClick();
		host.settle();
		assertTrue(host.top() instanceof TransactionMainTabAct);

		// The posted device record is removed and the app launched again; an empty list afterwards
		// shows the device info is not posted a second time.
		CmsServer.data().getAsJsonArray("Devices").remove(0);
		launch();
		assertEquals("device info is posted once", 0, CmsServer.data().getAsJsonArray("Devices").size());
	}

	@Test
	public void aFailedColumnDownloadKeepsTheUpdateTimeForTheNextLaunch() {
		// Without Columns the column download fails, and uptime must still read 0.
		CmsServer.data().remove("Columns");
		launch();
		assertEquals(0, prefs.getInt("uptime", 0));
	}

	@Test
	public void withoutTouchNewsTheMainTabsOpenAndTakeTheThemeColour() {
		noTouchNews();
		launch();
		TransactionMainTabAct tabs = (TransactionMainTabAct) host.top();
		assertTrue(host.current() instanceof SecondtabActivity);
		// The tab label colour must match the ThemeColor the sync stored.
		int theme = Color.parseColor("#d81e06");
		assertEquals(theme, ((TextView) tabs.findViewById(R.id.transaction_main_tab0_tv)).getCurrentTextColor());

		// Tapping main_tabv selects tab index 4; its label takes the theme colour and the first
		// tab's label returns to text_mtab.
		host.tap("main_tabv");
		assertEquals(4, tabs.getTabHost().getCurrentTab());
		assertEquals(theme, ((TextView) tabs.findViewById(R.id.transaction_main_tv5)).getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.text_mtab),
				((TextView) tabs.findViewById(R.id.transaction_main_tab0_tv)).getCurrentTextColor());

		// One back press only shows the exit warning; the tabs must not finish.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.warn_exit_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
	}

	@Test
	public void anUnknownTokenClearsTheLogin() {
		noTouchNews();
		// The CMS does not know "tok-gone", so the launch must clear the session id to "".
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-gone", "13800000000");
		launch();
		assertEquals("", AppContents.getUserInfo().getSessionId());
		assertTrue(host.top() instanceof TransactionMainTabAct);
	}

	@Test
	public void loginFirstOpensLoginAndTheLoggedInTabsOpenOnTheThirdTab() {
		noTouchNews();
		// IsLoginFirst set to 1 makes the launch stop at LoginActivity; logging in then opens the
		// tabs at index 2.
		CmsServer.data().getAsJsonObject("Newspaper").addProperty("IsLoginFirst", 1);
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-gone", "");
		launch();
		assertTrue(host.top() instanceof LoginActivity);
		host.type("name", "reader");
		host.type("password", "secret123");
		host.tap("userlogin");
		assertTrue(((AheadNews2Application) app).isLogin);
		assertEquals(2, ((TransactionMainTabAct) host.top()).getTabHost().getCurrentTab());
		assertTrue(host.current() instanceof ZhengqiActivity);
	}

	@Test
	public void refusedPermissionsKeepTheSplashAndGrantedOnesGoOn() {
		shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// The splash is built directly rather than through AppHost, so the test can answer its
		// permission request by hand.
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
		int[] denied = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED };
		// One denied entry is enough to show the toast, keep the splash open and leave feedcode at
		// its fallback of 1.
		splash.onRequestPermissionsResult(0, asked, denied);
		assertEquals("您未赋予权限，app不能启动，请赋予权限", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		assertEquals(1, prefs.getInt("feedcode", 1));

		int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		splash.onRequestPermissionsResult(0, asked, granted);
		host.settle();
		assertEquals(0, prefs.getInt("feedcode", 1));
	}

	@Test
	public void offlineGoesStraightToTheMainTabs() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the launch skip the sync and open the main tabs directly.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		assertTrue(host.top() instanceof TransactionMainTabAct);
	}

	@Test
	public void aPushedArticleOpensItsPage() {
		noTouchNews();
		JsonObject article = new JsonObject();
		article.addProperty("Id", 5);
		article.addProperty("Title", "推送");
		article.addProperty("Url", "http://cms-ui.example/Article/ArticleRead/5");
		// The article JSON is delivered as a push payload; after settling, its page is on top with
		// the article's Id in NEWS_DATA_LIST.
		Robolectric.buildService(GTPushMsgIntentService.class).create().get()
				.onReceiveMessageData(app, new GTTransmitMessage(article.toString().getBytes()));
		host.settle();
		assertTrue(host.top() instanceof WebNewsHasCommentActivity);
		assertEquals(5, ((Article) host.top().getIntent().getSerializableExtra("NEWS_DATA_LIST")).getId());
	}
}
