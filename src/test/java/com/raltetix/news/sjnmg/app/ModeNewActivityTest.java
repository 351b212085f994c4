/*
 * Builds the column pager screen from three index-aligned lists in the intent: column names,
 * column ids and page urls. The test then checks the title, the tab labels and the pager's
 * fragments, and that tapping a tab moves the pager. In this data, entry 0 is column 111 with an
 * empty url and must become a ReNewFragment. Entry 1 is column 112 with a page url and must become
 * a WebViewFragment.
 */
package com.raltetix.news.sjnmg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.fragment.WebViewFragment;
import com.raltetix.news.sjnmg.page.FragmentPagersAdapter;
import com.raltetix.news.sjnmg.page.ReNewFragment;

import example.cms.CmsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModeNewActivityTest {

	@After
	public void tearDown() {
		// ReNewFragment never releases its database helper
		org.robolectric.util.ReflectionHelpers.setStaticField(com.j256.ormlite.android.apptools.OpenHelperManager.class, "helper", null);
		// Both static fields of OrmLite's OpenHelperManager are reset together through reflection.
		// This keeps the next test in the same JVM from inheriting the helper or a count above
		// zero.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.j256.ormlite.android.apptools.OpenHelperManager.class, "instanceCount", 0);
	}

	@Test
	public void showsAColumnPagerForTheGivenColumns() {
		CmsServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeNewActivity.class);
		intent.putStringArrayListExtra("namelist", new ArrayList<String>(Arrays.asList("办事指南", "政策解读")));
		intent.putIntegerArrayListExtra("ColumnIdlist", new ArrayList<Integer>(Arrays.asList(111, 112)));
		// The two lists must have the same length as the names list. An empty url at index 0 is
		// what the asserts below tie to the native ReNewFragment.
		intent.putStringArrayListExtra("mUrls", new ArrayList<String>(Arrays.asList("", "http://cms-web.example/page/112")));
		intent.putExtra("title", "两学一做");
		// The flag value 10 must reach the first fragment's arguments unchanged.
		intent.putExtra("flag", 10);
		ModeNewActivity act = Robolectric.buildActivity(ModeNewActivity.class, intent).setup().get();

		assertEquals("两学一做", ((TextView) act.findViewById(R.id.title_mode)).getText().toString());
		ViewGroup tabs = (ViewGroup) act.findViewById(R.id.mRadioGroup_contentm);
		assertEquals("政策解读", ((TextView) tabs.getChildAt(1)).getText().toString());
		FragmentPagersAdapter adapter = (FragmentPagersAdapter) ((ViewPager) act.findViewById(R.id.fViewPagerm)).getAdapter();
		assertEquals(2, adapter.getCount());
		assertTrue(adapter.getItem(0) instanceof ReNewFragment);
		// Column ids go in as Integer but are read back as a long under "columngetId", so 111 must
		// arrive as 111L.
		assertEquals(111L, adapter.getItem(0).getArguments().getLong("columngetId"));
		assertEquals(10, adapter.getItem(0).getArguments().getInt("flag"));
		assertTrue(adapter.getItem(1) instanceof WebViewFragment);

		// Tapping tab 1 must set the pager to page 1, so tab order and page order have to match.
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) act.findViewById(R.id.fViewPagerm)).getCurrentItem());
	}
}
