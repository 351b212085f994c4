/*
 * Drives the ZhuangTiNew topic screen against the CMS server. The screen is started with subject
 * id 3 and a title, and the test waits for the list to fill before checking the title and rows. It
 * then clicks a row and checks which screen the click starts and what that intent carries.
 */
package com.raltetix.news.sjnmg.page;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.data.Article;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhuangTiNewTest {

	@Test
	public void topicListsItsArticlesAndOpensOne() throws Exception {
		CmsServer.start();
		CmsServer.reset();
		ZhuangTiNew activity = Robolectric.buildActivity(ZhuangTiNew.class,
				new Intent().putExtra("SubjectId", 3).putExtra("title", "专题")).setup().get();
		assertEquals("专题", ((TextView) activity.findViewById(R.id.name_zt)).getText().toString());
		final ListView list = (ListView) activity.findViewById(R.id.lv);
		// The list has no adapter until the topic's articles arrive, so the test polls with
		// waitFor before reading it; counting at once could meet a null adapter.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("本地新闻 2", list.getAdapter().getItem(1));

		// Row 1 is the second article, and the started intent must carry that article (id 24) plus
		// the topic title as its column name.
		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebNewsHasCommentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(24, ((Article) started.getSerializableExtra("NEWS_DATA_LIST")).getId());
		assertEquals("专题", started.getStringExtra("INTENT_COLUMN_NAME"));
	}
}
