/*
 * Application object that holds state shared by the activities: the login flag, the main tab host,
 * version and update details, and the list of live activities. BaseActivity adds each activity to
 * that list in onCreate and removes it in onDestroy. onCreate runs AppContents.init before any
 * activity starts. updateApk downloads a package in the background and then opens the system
 * installer for it. mUpdateTask points at the running download and is cleared when it completes.
 */
package com.raltetix.news.sjnmg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TabHost;

import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.common.Settings;

public class AheadNews2Application extends Application {
	public boolean isLogin;
	public TabHost mainTab;
	public int tabHostId;
	public boolean stepMain;
	public String appVersion = "";
	public String appUrl;
	public String appUpdateInfo;
	public int logcode;
	public int PinLunID;
	public AsyncTask<String, Void, File> mUpdateTask;
	/**
	 * Holds strong references from an activity's onCreate until its removeActivity call. This is
	 * what lets clearActivityList reach every open screen.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		AppContents.init(this);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public void clearActivityList() {
		// Loops over a copy, so removeActivity can change the real list without breaking the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		// Clearing here drops activities whose onDestroy has not run yet.
		activityList.clear();
	}

	/**
	 * 下载新版本安装包到Settings.APK_SAVE，下载完成后打开安装界面
	 */
	public void updateApk(String url) {
		mUpdateTask = new AsyncTask<String, Void, File>() {
			@Override
			protected File doInBackground(String... params) {
				File file = new File(Settings.APK_SAVE, "update.apk");
				try {
					// Creates the save folder first, because FileOutputStream fails when the
					// parent directory is missing.
					file.getParentFile().mkdirs();
					InputStream in = new URL(params[0]).openStream();
					OutputStream out = new FileOutputStream(file);
					// Copies the download in 8 KB chunks until read returns -1 at the end of the
					// stream.
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					return file;
				} catch (Exception e) {
					e.printStackTrace();
					// A null result tells onPostExecute that the download failed, so no installer
					// is opened.
					return null;
				}
			}

			@Override
			protected void onPostExecute(File file) {
				mUpdateTask = null;
				if (file != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// NEW_TASK is required because this startActivity is called on the Application
					// context, not on an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}.execute(url);
	}
}
