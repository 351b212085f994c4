/*
 * Runs ZhengqiActivity against CMS data seeded in setUp with four government links and three
 * columns, checking the service grid through AppHost. It covers which links the grid lists and how
 * it keeps them when the CMS changes or the network is off. It also covers pull-to-refresh,
 * opening links with and without a login, opening sub-columns for a link with no URL, and leaving
 * before the sub-columns arrive. grid() reads the grid's adapter back as link names.
 */
package com.raltetix.news.sjnmg.yintan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.app.LoginActivity;
import com.raltetix.news.sjnmg.app.ModeNewActivity;
import com.raltetix.news.sjnmg.app.WebServiceActivity;
import com.raltetix.news.sjnmg.app.ZhengqiActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.result.ServiceLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.cms.CmsServer;

/** The government grid (ZhengqiActivity hosting ZhengqiGridviewFragment) through the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZhengqiGridTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private AppHost host;

	@Before
	public void setUp() {
		host = new AppHost(null);
		CmsServer.reset();
		// Links 201 to 203 are top level (Pid 0) and form the grid, while 204 has Pid 203 and
		// never shows in it. 202's URL carries IsLogin=1, which the login test relies on, and
		// 201's URL is empty, so tapping it opens its columns.
		CmsServer.data().add("GovLinks", JsonParser.parseString("["
				+ "{'Id': 201, 'Pid': 0, 'TypeValue': 10, 'Detail': '政务公开', 'Url': ''},"
				+ "{'Id': 202, 'Pid': 0, 'TypeValue': 10, 'Detail': '社保查询', 'Url': 'http://gov.example/s?IsLogin=1'},"
				+ "{'Id': 203, 'Pid': 0, 'TypeValue': 10, 'Detail': '违章查询', 'Url': 'http://gov.example/w'},"
				+ "{'Id': 204, 'Pid': 203, 'TypeValue': 10, 'Detail': '驾照查询', 'Url': 'http://gov.example/j'}]"));
		// Columns 111 and 112 have Pidx 201 and become the sub-columns of 政务公开; 113 belongs to 202
		// and must not appear among them.
		CmsServer.data().add("Columns", JsonParser.parseString("["
				+ "{'Id': 111, 'Name': '办事指南', 'Url': '', 'TypeId': 10, 'Pidx': 201},"
				+ "{'Id': 112, 'Name': '政策解读', 'Url': 'http://gov.example/z', 'TypeId': 10, 'Pidx': 201},"
				+ "{'Id': 113, 'Name': '其他', 'Url': '', 'TypeId': 10, 'Pidx': 202}]"));
	}

	@After
	public void tearDown() {
		// Drops the OrmLite helper that OpenHelperManager holds, so a later test does not get this
		// test's helper.
		OpenHelperManager.setHelper(null);
	}

	private List<String> grid() {
		Adapter adapter = ((android.widget.GridView) host.find("ser_gridview")).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((ServiceLink) adapter.getItem(i)).getDetail());
		}
		return names;
	}

	private Activity open() {
		return host.launch(new Intent(app, ZhengqiActivity.class));
	}

	@Test
	public void gridShowsTheCmsLinksCachesThemAndWorksOfflineFromTheCache() {
		open();
		assertEquals(Arrays.asList("政务公开", "社保查询", "违章查询"), grid());
		// Removing 政务公开 from the CMS and reopening shows the grid follows the server, not a copy
		// kept from the first open.
		CmsServer.data().getAsJsonArray("GovLinks").remove(0);
		open();
		assertEquals(Arrays.asList("社保查询", "违章查询"), grid());
		CmsServer.data().getAsJsonArray("GovLinks").remove(0);
		// With another link removed and no active network, the grid must show the list from the
		// last successful load (社保查询, 违章查询) rather than the CMS's current single link, together
		// with the network toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open();
		assertEquals(Arrays.asList("社保查询", "违章查询"), grid());
		assertEquals("网络不给力！", ShadowToast.getTextOfLatestToast());
	}

	private void pullDown() {
		View pull = host.find("refresh_view");
		long t = SystemClock.uptimeMillis();
		// Down at y=10, a move to y=600 and then up drag the refresh view 590 pixels down. Idling
		// the main looper for two seconds lets any delayed refresh steps run before settle.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		host.settle();
	}

	@Test
	public void pullingTheGridDownReloadsIt() {
		open();
		CmsServer.data().getAsJsonArray("GovLinks").remove(0);
		pullDown();
		assertEquals(Arrays.asList("社保查询", "违章查询"), grid());
	}

	@Test
	public void aLinkThatNeedsALoginAsksForOneFirst() {
		open();
		// Item 1 is 社保查询, whose URL has IsLogin=1; with no user logged in, tapping it opens the
		// login screen first.
		host.item("ser_gridview", 1);
		assertEquals(LoginActivity.class, host.top().getClass());
		AppContents.getUserInfo().setLoginInfo("reader", "reader", 1001, "tok-reader", "13800000000");
		// Result code 6, given after the login info is set, is expected to count as a finished
		// login. The link then opens with the token joined by & because its URL already has a
		// query.
		host.top().setResult(6);
		host.top().finish();
		host.settle();
		assertEquals(WebServiceActivity.class, host.top().getClass());
		assertEquals("http://gov.example/s?IsLogin=1&Token=tok-reader",
				host.top().getIntent().getStringExtra("INTENT_LINK_URL"));
	}

	@Test
	public void aLinkOpensWithTheTokenAndAnEmptyLinkOpensItsSubColumns() {
		AppContents.getUserInfo().setLoginInfo("reader", "reader", 1001, "tok-reader", "13800000000");
		open();
		host.item("ser_gridview", 2);
		Intent web = host.top().getIntent();
		assertEquals(WebServiceActivity.class, host.top().getClass());
		assertEquals("违章查询", web.getStringExtra("title"));
		// This URL has no query, so the token is joined with ? instead of &.
		assertEquals("http://gov.example/w?Token=tok-reader", web.getStringExtra("INTENT_LINK_URL"));
		host.top().finish();
		host.settle();
		// Item 0, 政务公开, has an empty URL, so it opens ModeNewActivity with the names and ids of
		// the columns whose Pidx is 201, in CMS order, and flag 10.
		host.item("ser_gridview", 0);
		Intent columns = host.top().getIntent();
		assertEquals(ModeNewActivity.class, host.top().getClass());
		assertEquals(Arrays.asList("办事指南", "政策解读"), columns.getStringArrayListExtra("namelist"));
		assertEquals(Arrays.asList(111, 112), columns.getIntegerArrayListExtra("ColumnIdlist"));
		assertEquals("政务公开", columns.getStringExtra("title"));
		assertEquals(10, columns.getIntExtra("flag", 0));
	}

	@Test
	public void anEmptyTypeShowsTheLinksOfType10() {
		// An empty EXTRA_ALBUM_INDEX is expected to fall back to type 10, so the same three links
		// show.
		host.launch(new Intent(app, ZhengqiActivity.class).putExtra("EXTRA_ALBUM_INDEX", ""));
		assertEquals(Arrays.asList("政务公开", "社保查询", "违章查询"), grid());
	}

	@Test
	public void leavingBeforeTheSubColumnsArriveOpensNothing() {
		open();
		List<Runnable> later = new ArrayList<Runnable>();
		// AsyncTask work is queued in later instead of being run, so the sub-column load started
		// by the click can be held until after back is pressed.
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		android.widget.GridView grid = (android.widget.GridView) host.find("ser_gridview");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		host.back();
		// Runs the held load after the screen is gone; host.top() being null shows that the
		// finished load opened nothing.
		later.get(0).run();
		host.settle();
		assertNull(host.top());
	}
}
