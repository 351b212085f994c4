/*
 * Base for the app's activities. It registers each activity with AheadNews2Application on create
 * and removes it on destroy, so clearActivityList can reach it. getHelper opens the ORMLite
 * database helper lazily. onDestroy releases the helper only if this activity obtained one, which
 * keeps the manager's get and release calls paired.
 */
package com.raltetix.news.sjnmg.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.sjnmg.AheadNews2Application;
import com.raltetix.news.sjnmg.db.DatabaseHelper;

public class BaseActivity extends FragmentActivity {
	protected AheadNews2Application mApplication;
	private DatabaseHelper databaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (AheadNews2Application) getApplication();
		mApplication.addActivity(this);
	}

	public DatabaseHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.removeActivity(this);
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
}
