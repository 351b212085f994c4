/*
 * Screen size in pixels and a helper that tints the area under a translucent status bar.
 */
package com.raltetix.news.sjnmg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 沉浸式状态栏：状态栏透明，view顶部留出状态栏的高度并着色
	 */
	public static void setTranslucentStatus(Activity activity, View view, String color) {
		// Translucent status bars exist from KitKat on; older versions only get the colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the dimen is missing, and the padding is then left
			// alone.
			if (id > 0) {
				// The top padding is replaced, not added to, so repeated calls do not stack.
				view.setPadding(view.getPaddingLeft(), activity.getResources().getDimensionPixelSize(id),
						view.getPaddingRight(), view.getPaddingBottom());
			}
		}
		// parseColor throws IllegalArgumentException for a colour string it cannot read.
		view.setBackgroundColor(Color.parseColor(color));
	}
}
