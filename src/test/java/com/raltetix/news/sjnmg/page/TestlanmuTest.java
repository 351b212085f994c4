/*
 * Checks that Testlanmu stores the server's type-7 columns under parent 24197 on its first start,
 * and on a later start reads them back from the database instead of storing the server's version
 * again. stored() renders the stored names and the relation count as one string, such as "[两学一做]
 * 1", and releases its helper after each read.
 */
package com.raltetix.news.sjnmg.page;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AppHost;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.db.dao.ClassifyDao;

import example.cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestlanmuTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** the names of the type 7 columns stored under 24197, and how many relations hold them */
	private String stored() throws Exception {
		ClassifyDao dao = new ClassifyDao(OpenHelperManager.getHelper(app, DatabaseHelper.class));
		List<String> names = new ArrayList<String>();
		for (ClassifyInfo info : dao.queryClassifyList(7, 24197)) {
			names.add(info.getName());
		}
		// The count is appended to the names, so a duplicate relation from the second start would
		// show as 2.
		String s = names + " " + dao.queryClassifyCount(7, 24197);
		OpenHelperManager.releaseHelper();
		return s;
	}

	@Test
	public void storesTheServersColumnsOnceThenReadsThemFromTheDatabase() throws Exception {
		AppHost host = new AppHost(null);
		CmsServer.reset();
		host.launch(new Intent(app, Testlanmu.class));
		assertEquals("[两学一做] 1", stored());

		// renamed on the server: a second start keeps what it stored
		CmsServer.data().getAsJsonArray("Columns").get(6).getAsJsonObject().addProperty("Name", "改名");
		host.back();
		host.launch(new Intent(app, Testlanmu.class));
		assertEquals("[两学一做] 1", stored());
	}
}
