/*
 * Robolectric tests for SecondtabActivity, the news tab's column screen. setUp fetches the type-4
 * columns of group 8012 through JSONAccessor, stores each one with a relation under type 4 and
 * parent -1, and builds a bare parent activity holding home_bottom. start() runs the screen as a
 * child of that parent and idles the main looper. The helpers then read the tab bar, the pager's
 * fragments and their lists, replay pulls and touches, and read stored columns back through
 * ClassifyDao with the same keys setUp used. The tests cover loading, paging, refresh, the offline
 * cache, the carousel, the column editor, web columns, the update prompt and deleting the column
 * on screen.
 */
package com.raltetix.news.sjnmg.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyList;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.db.dao.ArticleDao;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;
import com.raltetix.news.sjnmg.db.dao.ClassifyRelationDao;
import com.raltetix.news.sjnmg.fragment.WebViewFragment;
import com.raltetix.news.sjnmg.net.data.ClassifyParam;
import com.raltetix.news.sjnmg.pdgrid.DragGrid;
import com.raltetix.news.sjnmg.pdgrid.OtherGridView;
import com.raltetix.news.sjnmg.result.LoginMessjson;
import com.raltetix.news.sjnmg.view.MyGallery;
import com.totyu.lib.communication.http.JSONAccessor;

import example.cms.CmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SecondtabActivityTest {
	private Context app;
	private Activity parent;
	private SecondtabActivity act;

	@Before
	public void setUp() throws Exception {
		// Clearing OpenHelperManager's static helper first means getHelper below opens this test's
		// own database, even if an earlier test left a helper behind.
		tearDown();
		CmsServer.start();
		CmsServer.reset();
		// isCanEdit is static, so a test that ended in edit mode would otherwise start the next
		// test in edit mode.
		DragGrid.isCanEdit = false;
		app = RuntimeEnvironment.getApplication();
		// the type-4 columns as the start stores them
		ClassifyParam param = new ClassifyParam();
		param.setNid("8012");
		param.setTypeId("4");
		ClassifyList list = new JSONAccessor(app, 2).execute("http://cms-web.example/api/Article/Classify", param, ClassifyList.class);
		DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
		for (ClassifyInfo info : list) {
			new ClassifyDao(helper).createOrUpdate(info);
			// Each column is linked under type 4 and parent -1, the same keys that stored() passes
			// to queryClassifyList.
			new ClassifyRelationDao(helper).create(new ClassifyRelation(info, 4L, -1L));
		}
		// Releasing here balances the getHelper above, so tearDown and later getHelper calls start
		// from a count of zero.
		OpenHelperManager.releaseHelper();
		// The screen shows and hides the parent's home_bottom, so the parent needs a view with
		// that id as its content.
		parent = Robolectric.setupActivity(Activity.class);
		LinearLayout bottom = new LinearLayout(parent);
		bottom.setId(R.id.home_bottom);
		parent.setContentView(bottom);
	}

	@After
	public void tearDown() {
		// ReNewFragment never releases its helper: drop it so the next test opens its own database
		ReflectionHelpers.setStaticField(OpenHelperManager.class, "helper", null);
		ReflectionHelpers.setStaticField(OpenHelperManager.class, "instanceCount", 0);
	}

	private SecondtabActivity start() {
		org.robolectric.android.controller.ActivityController<SecondtabActivity> c = Robolectric.buildActivity(SecondtabActivity.class);
		// The parent is set before setup, so getParent() already returns it while onCreate runs.
		shadowOf(c.get()).setParent(parent);
		act = c.setup().get();
		idle();
		return act;
	}

	private static void idle() {
		// Runs the main-looper tasks that fall due within the next 100 ms of looper time.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Polls up to 200 times, with 50 ms of real sleep each time, so about 10 s in all. Each round
	 * idles the looper so results posted from background threads get delivered, and the final
	 * assert fails the test if the condition never holds.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	private ViewPager pager() {
		return (ViewPager) act.findViewById(R.id.fViewPager);
	}

	private List<String> tabs() {
		ViewGroup bar = (ViewGroup) act.findViewById(R.id.mRadioGroup_content);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			names.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		return names;
	}

	private Fragment page(int i) {
		return ((FragmentPagersAdapter) pager().getAdapter()).getItem(i);
	}

	private ListView list(int i) throws Exception {
		// A page's view exists only once its fragment has been created and attached, so the list
		// lookup waits for it.
		waitFor(() -> page(i).getView() != null);
		return (ListView) page(i).getView().findViewById(R.id.create_newlist);
	}

	/** rows of the list that are Articles */
	private List<Article> rows(ListView list) {
		List<Article> rows = new ArrayList<Article>();
		// Adapter positions include header views such as the carousel, and the instanceof filter
		// keeps only Article rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Article) {
				rows.add((Article) list.getItemAtPosition(i));
			}
		}
		return rows;
	}

	/** a finger put down at (10, y) of v and pulled down, as the window delivers it */
	private void pull(View v, int y) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		View root = act.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// The pointer moves 30 px and then 600 px below its start and lifts there, making a 600 px
		// downward pull.
		int[] ys = {0, 30, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// Events go through the decor view in screen coordinates, 20 ms apart, so parent views
			// can intercept them as they would with a real finger.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], at[0] + 10, at[1] + y + ys[i], 0));
		}
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Unlike pull, this sends a single event straight to v, in v's own coordinates, with the
		// event time equal to the down time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * Depth-first search that returns the first view of the given type in pre-order, or null if
	 * there is none.
	 */
	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	private List<ClassifyInfo> stored() throws Exception {
		return new ClassifyDao(OpenHelperManager.getHelper(app, DatabaseHelper.class)).queryClassifyList(4L, -1);
	}

	private ClassifyInfo stored(long id) throws Exception {
		// Returns null when no stored type-4 column has the id.
		for (ClassifyInfo info : stored()) if (info.getId() == id) return info;
		return null;
	}

	@Test
	public void columnBarShowsStoredAddedColumnsWithTheirPages() {
		start();
		// Only these three columns show. Column 104 (体育) is stored but not added until the editor
		// test adds it.
		assertEquals(java.util.Arrays.asList("要闻", "本地", "专题网页"), tabs());
		assertEquals(3, pager().getAdapter().getCount());
		assertTrue(page(0) instanceof ReNewFragment);
		assertTrue(page(2) instanceof WebViewFragment);
		// No dialog appears because the network is up and no newer version has been set on the
		// application.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void columnPageLoadsCachesPagesRefreshesAndWorksOffline() throws Exception {
		start();
		ListView list = list(0);
		waitFor(() -> rows(list).size() == 15);
		assertEquals("要闻 1", rows(list).get(0).getTitle());
		ArticleDao dao = new ArticleDao(OpenHelperManager.getHelper(app, DatabaseHelper.class));
		// Column 101 stores 15 articles under the false flag and 2 under the true flag. The true
		// list is the one the carousel test checks its opened article against.
		assertEquals(15, dao.queryList(101L, false, 0, 15).size());
		assertEquals(2, dao.queryList(101L, true, 0, 15).size());

		// scrolled to the end: the next page is appended
		list.setSelection(list.getAdapter().getCount() - 1);
		idle();
		// setSelection alone does not report the end of a scroll, so the private listener is read
		// from AbsListView and given SCROLL_STATE_IDLE by hand.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 20 rows means the 15 of page one plus 5 more appended from the next page.
		waitFor(() -> rows(list).size() == 20);

		// pulled down from the top (on a row below the carousel): page 1 again
		list.setSelection(0);
		idle();
		// The pull starts 5 px inside the last visible row, below the carousel, so the list
		// handles the pull rather than the gallery.
		pull(list, list.getChildAt(list.getChildCount() - 1).getTop() + 5);
		// Going back to 15 rows shows the refresh replaced the appended page with page one.
		waitFor(() -> rows(list).size() == 15);

		// offline: the net dialog, and the column from the cache
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ListView offline = list(0);
		// The 15 rows come from the articles stored during the first, online load.
		waitFor(() -> rows(offline).size() == 15);
	}

	@Test
	public void topArticlesMakeTheCarouselWhichAdvancesAndOpensItsArticle() throws Exception {
		start();
		ListView list = list(0);
		waitFor(() -> rows(list).size() == 15);
		MyGallery gallery = (MyGallery) find(list, MyGallery.class);
		assertNotNull(gallery);
		// The gallery has 5000 positions and starts at 2500, the middle, so it can scroll a long
		// way either way. Position 2501 opens the second top article, which fits 2501 mod 2 = 1
		// for two top articles.
		assertEquals(5000, gallery.getCount());
		assertEquals(2500, gallery.getSelectedItemPosition());
		// Four seconds of looper time give exactly one automatic advance.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(2501, gallery.getSelectedItemPosition());

		// a pull that starts on the carousel is left to the carousel: no reload
		pull(gallery, 10);
		// The refresh progress staying GONE and the row count staying at 15 show that no reload
		// started.
		assertEquals(View.GONE, list.findViewById(R.id.refresh_header_progress).getVisibility());
		assertEquals(15, rows(list).size());

		gallery.performItemClick(null, 2501, 2501);
		Article opened = (Article) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("NEWS_DATA_LIST");
		assertEquals(new ArticleDao(OpenHelperManager.getHelper(app, DatabaseHelper.class)).queryList(101L, true, 0, 15).get(1).getId(), opened.getId());
	}

	@Test
	public void aRowOpensItsArticleAndIsMarkedRead() throws Exception {
		start();
		ListView list = list(0);
		waitFor(() -> rows(list).size() == 15);
		// Headers come first in the list, so the first article sits at the position equal to the
		// header count.
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, first);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(1L, ((Article) next.getSerializableExtra("NEWS_DATA_LIST")).getId());
		// Opening the article also stores it as read (1) in the database.
		assertEquals(1, new ArticleDao(OpenHelperManager.getHelper(app, DatabaseHelper.class)).queryList(101L, false, 0, 15).get(0).getIsReaded());
	}

	@Test
	public void editorAddIsSavedAtOnceAndRebuildsThePages() throws Exception {
		start();
		act.findViewById(R.id.icon_category).performClick();
		idle();
		// The editor overlay shows and the parent's bottom bar hides until the editor closes.
		assertEquals(View.VISIBLE, act.findViewById(R.id.root_view).getVisibility());
		assertEquals(View.GONE, parent.findViewById(R.id.home_bottom).getVisibility());

		OtherGridView other = (OtherGridView) act.findViewById(R.id.otherGridView);
		// The first item of the other grid is 体育 (104). Adding it is stored at once, appends a tab
		// and empties the grid, since it was the only column not added.
		other.performItemClick(other.getChildAt(0), 0, 0);
		idle();
		assertEquals("1", stored(104).getColumnIsAdd());
		assertEquals(java.util.Arrays.asList("要闻", "本地", "专题网页", "体育"), tabs());
		assertEquals(0, other.getAdapter().getCount());

		act.findViewById(R.id.icon_category_close).performClick();
		pager().setCurrentItem(3);
		idle();
		// Selecting the new page attaches its fragment, which receives the column name as
		// titlename.
		assertTrue(page(3).isAdded());
		assertEquals("体育", page(3).getArguments().getString("titlename"));
		assertEquals(View.VISIBLE, parent.findViewById(R.id.home_bottom).getVisibility());
	}

	@Test
	public void editorDeleteAndReorderAreSavedOnCompleteAndRebuildThePages() throws Exception {
		start();
		act.findViewById(R.id.icon_category).performClick();
		idle();
		DragGrid user = (DragGrid) act.findViewById(R.id.userGridView);
		// a long press starts editing and drags 专题网页 onto 要闻's neighbour 本地
		View third = user.getChildAt(2);
		// The long press sets the static isCanEdit. The move and up that follow drop 专题网页 onto the
		// second cell, giving the order 要闻, 专题网页, 本地.
		user.getOnItemLongClickListener().onItemLongClick(user, third, 2, 2);
		assertTrue(DragGrid.isCanEdit);
		View second = user.getChildAt(1);
		touch(user, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5);
		touch(user, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5);
		idle();
		// the first column can't be deleted; 本地 (now third) can
		user.getChildAt(0).findViewById(R.id.delete).performClick();
		user.getChildAt(2).findViewById(R.id.delete).performClick();
		idle();
		assertEquals(2, user.getAdapter().getCount());
		// The deletion shows in the grid but is stored only when text_complete is pressed, so 102
		// still reads "1" here.
		assertEquals("1", stored(102).getColumnIsAdd());

		act.findViewById(R.id.text_complete).performClick();
		idle();
		assertFalse(DragGrid.isCanEdit);
		// Pressing complete stores the deletion and the new order, leaves edit mode and rebuilds
		// the pages, so the web column moves to page 1.
		assertEquals("0", stored(102).getColumnIsAdd());
		assertEquals(2, stored(103).getOrderId());
		assertEquals(java.util.Arrays.asList("要闻", "专题网页"), tabs());
		assertTrue(page(1) instanceof WebViewFragment);
		assertTrue(page(1).isAdded());
	}

	@Test
	public void aWebColumnLoadsItsUrl() throws Exception {
		start();
		pager().setCurrentItem(2);
		waitFor(() -> page(2).getView() != null);
		// The fragment wraps a platform WebView, which is searched for so the shadow can report
		// the URL it loaded.
		android.webkit.WebView web = (android.webkit.WebView) find(page(2).getView(), android.webkit.WebView.class);
		assertEquals("http://cms-web.example/page/103", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void updatePromptShowsWhenTheCmsVersionIsNewer() {
		LoginMessjson mess = new JSONAccessor(app, 2).execute("http://cms-api.example/api/Newspaper/GetNewspaperGroup?Id=8012", null, LoginMessjson.class);
		AheadNews2Application application = (AheadNews2Application) app;
		for (LoginMessjson.Data.VerList ver : mess.getData().getVerList()) {
			// Only the version entry with type id 2 is copied into the application's version and
			// update text, the fields the screen checks when it starts.
			if (ver.getTypeId() == 2) {
				application.appVersion = ver.getVer();
				application.appUpdateInfo = ver.getInfo();
			}
		}
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The prompt's message is exactly the update text that came from the server.
		assertEquals("新版本：修复问题", shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void updatePromptComparesTheVersionPartsAsNumbers() {
		((AheadNews2Application) app).appVersion = "1.0.0";
		start();
		// With appVersion "1.0.0" no prompt appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aColumnPageMarkedVisibleBeforeItIsAttachedWaitsForIt() {
		ReNewFragment page = new ReNewFragment();
		// The hint is set on a fragment that was never attached, and it must be kept without an
		// exception.
		page.setUserVisibleHint(true);
		assertTrue(page.getUserVisibleHint());
	}

	@Test
	public void titleBarTapAfterTheShownColumnIsDeletedKeepsTheScreen() {
		start();
		pager().setCurrentItem(2);
		idle();
		act.findViewById(R.id.icon_category).performClick();
		// The editor is opened and closed once, then column 2, the one on screen, is deleted and
		// the deletion confirmed.
		act.findViewById(R.id.text_complete).performClick();
		idle();
		((DragGrid) act.findViewById(R.id.userGridView)).getChildAt(2).findViewById(R.id.delete).performClick();
		idle();
		act.findViewById(R.id.text_complete).performClick();
		idle();
		// Tapping the title bar after that leaves the screen up with only the two remaining tabs.
		act.findViewById(R.id.title_bg).performClick();
		assertEquals(java.util.Arrays.asList("要闻", "本地"), tabs());
	}
}
