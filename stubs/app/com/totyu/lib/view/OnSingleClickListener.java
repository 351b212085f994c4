// Stand-in for com.totyu.lib.view.OnSingleClickListener of the maker's utility library (not served):
// a click listener that ignores a second click coming too soon after the first.
package com.totyu.lib.view;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
	private static final long MIN_INTERVAL = 800;
	private long lastClick = -MIN_INTERVAL;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClick < MIN_INTERVAL) {
			return;
		}
		lastClick = now;
		doOnClick(v);
	}

	public abstract void doOnClick(View v);
}
