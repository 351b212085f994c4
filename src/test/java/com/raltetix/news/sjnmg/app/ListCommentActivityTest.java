/*
 * Opens the comment list for article 1, waits until its list has an adapter, and checks the row
 * count and the second row's text against the server data.
 */
package com.raltetix.news.sjnmg.app;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListCommentActivityTest {

	@Test
	public void listsTheArticlesComments() throws Exception {
		CmsServer.start();
		CmsServer.reset();
		// The id goes in as an int under "Id", and the type goes in as the string "4" under
		// "TypeValue_key".
		ListCommentActivity activity = Robolectric.buildActivity(ListCommentActivity.class,
				new Intent().putExtra("Id", 1).putExtra("TypeValue_key", "4")).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.comment_list);
		// The adapter can still be null right after setup, so the test polls with the shared
		// waitFor, which fails after about ten seconds.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second comment, and its text sits in the standard text2 view.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2);
		assertEquals("谢谢支持", row.getText().toString());
	}
}
