/*
 * Drives the search screen in two tests. In the first, hot keywords load into a grid, a typed
 * keyword is searched and every result title must contain it, the hot area is hidden, and tapping
 * a result starts a screen carrying that same article. In the second, a blank keyword gets a toast
 * and the hot area stays visible. Each test restarts and resets the server, then builds a fresh
 * activity.
 */
package com.raltetix.news.sjnmg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.data.Article;

import example.cms.CmsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {
	private SearchNewsActivity act;

	@Before
	public void setUp() throws Exception {
		CmsServer.start();
		CmsServer.reset();
		act = Robolectric.setupActivity(SearchNewsActivity.class);
	}

	/**
	 * Polls the condition up to 200 times, each time running queued main-looper work and then
	 * sleeping 50 ms. It returns as soon as the condition holds, or after about 10 s (200 × 50
	 * ms), when the final assert fails the test.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	@Test
	public void hotKeysShowAndAKeyFindsItsArticlesWhichOpen() throws Exception {
		GridView hot = (GridView) act.findViewById(R.id.search_hotNews_grid);
		waitFor(() -> hot.getAdapter() != null);
		assertEquals(3, hot.getAdapter().getCount());
		// The server data gives three hot keys, with "本地" at index 1.
		assertEquals("本地", hot.getAdapter().getItem(1));

		ListView results = (ListView) act.findViewById(R.id.search_news_listview);
		((EditText) act.findViewById(R.id.search_news_edit)).setText(" 本地 ");
		act.findViewById(R.id.sousuo).performClick();
		// Results arrive after the click returns, so the test waits for at least one before
		// checking titles.
		waitFor(() -> results.getAdapter().getCount() > 0);
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			assertTrue(((Article) results.getAdapter().getItem(i)).getTitle().contains("本地"));
		}
		assertEquals(View.GONE, act.findViewById(R.id.search_hotNews).getVisibility());

		Article first = (Article) results.getAdapter().getItem(0);
		// The click uses a null view, position 0 and id 0. The started intent is read from the
		// application shadow and must carry the same article id as the first result.
		results.performItemClick(null, 0, 0);
		Article opened = (Article) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getSerializableExtra("NEWS_DATA_LIST");
		assertEquals(first.getId(), opened.getId());
	}

	@Test
	public void anEmptyKeyIsRefused() throws Exception {
		((EditText) act.findViewById(R.id.search_news_edit)).setText("  ");
		act.findViewById(R.id.sousuo).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		// Sleeps and then idles the looper so any delayed work from the refused search has run
		// before the visibility check.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, act.findViewById(R.id.search_hotNews).getVisibility());
	}
}
