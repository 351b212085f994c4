/*
 * Returns the width in pixels of the activity's default display, read through its window manager.
 */
package com.raltetix.news.sjnmg.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenTool {
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
