/*
 * Robolectric tests for ZhiboWebActivity, the live article page, against CmsServer with user 1001
 * logged in. The first test checks that the page loads the article URL, that a stored collection
 * tints the collect icon, and that a comment sent from the dialog reaches the server with a
 * success toast. The second runs AsyncTasks inline for article 999, whose detail the server lacks.
 * It checks that the collect, comment and share buttons then show no dialog.
 */
package com.raltetix.news.sjnmg.page;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.data.Article;
import com.google.gson.JsonObject;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhiboWebActivityTest {

	@Test
	public void livePageLoadsAndComments() throws Exception {
		CmsServer.start();
		CmsServer.reset();
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		JsonObject collection = new JsonObject();
		collection.addProperty("ArticleId", 4);
		collection.addProperty("UserId", 1001);
		// A collection record for article 4 by user 1001 makes the page show it as collected,
		// which sets a color filter on the collect icon.
		CmsServer.data().getAsJsonArray("Collections").add(collection);
		Article article = new Article();
		article.setId(4);
		article.setUrl("http://cms-ui.example/Article/ArticleRead/4");
		ZhiboWebActivity activity = Robolectric.buildActivity(ZhiboWebActivity.class,
				new Intent().putExtra("NEWS_DATA_LIST", article)).setup().get();
		assertEquals("http://cms-ui.example/Article/ArticleRead/4", shadowOf(
				(android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview_zhibo))
						.getView()).getLastLoadedUrl());
		final ImageView collect = (ImageView) activity.findViewById(R.id.collect_zhibo);
		waitFor(() -> collect.getColorFilter() != null);

		activity.findViewById(R.id.comment_zhibo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_getcontent)).setText("直播好看");
		dialog.findViewById(R.id.videosend_comments).performClick();
		// The success toast appears only after the server has answered, so waiting for it also
		// waits for the comment to be stored.
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject last = null;
		// The loop keeps the last element, which is the newest comment the server stored.
		for (com.google.gson.JsonElement e : CmsServer.data().getAsJsonArray("Comments")) {
			last = e.getAsJsonObject();
		}
		assertEquals(4, last.get("ArticleId").getAsInt());
		assertEquals("直播好看", last.get("Detail").getAsString());
	}

	@Test
	public void collectCommentAndShareWaitForTheArticleDetail() {
		CmsServer.start();
		CmsServer.reset();
		AppContents.getUserInfo().setLoginInfo("reader", "", 1001, "tok-reader", "13800000000");
		// AsyncTask work now runs straight away on the calling thread, so every request has
		// finished before the clicks below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Article article = new Article();
		article.setId(999); // no such article on the server: its detail never comes
		article.setUrl("http://cms-ui.example/Article/ArticleRead/999");
		ZhiboWebActivity activity = Robolectric.buildActivity(ZhiboWebActivity.class,
				new Intent().putExtra("NEWS_DATA_LIST", article)).setup().get();
		activity.findViewById(R.id.collect_zhibo).performClick();
		activity.findViewById(R.id.comment_zhibo).performClick();
		activity.findViewById(R.id.share_zhibo).performClick();
		// With the detail missing, none of the three buttons opens a dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
