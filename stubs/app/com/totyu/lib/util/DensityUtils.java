// Stand-in for com.totyu.lib.util.DensityUtils of the maker's utility library (not served).
package com.totyu.lib.util;

import android.content.Context;

public class DensityUtils {
	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
