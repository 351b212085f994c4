/*
 * Checks TitleBar on a plain Activity: the theme colour written to the PrefsFile preferences must
 * become the bar's background. Real touch sequences dispatched to the bar must reach the listeners
 * given for the title and the back button, in that order.
 */
package com.raltetix.news.sjnmg.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raltetix.news.sjnmg.R;
import com.totyu.lib.view.OnSingleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
	/**
	 * Each listener records its name when clicked, so both the order and the count of delivered
	 * clicks can be asserted.
	 */
	private final List<String> clicks = new ArrayList<String>();

	private OnSingleClickListener listener(final String name) {
		return new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				clicks.add(name);
			}
		};
	}

	/** a finger put down on the middle of v (a view at the bar's top level) and lifted */
	private static void tap(TitleBar bar, View v) {
		// The centre is computed in the bar's coordinates because v sits directly in the bar; a
		// view nested deeper would need its parents' offsets added.
		float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Running the main looper lets the click posted on ACTION_UP fire before the next tap
		// starts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tapsOnTitleAndBackReachTheirListenersOnTheThemeColour() {
		Activity screen = Robolectric.setupActivity(Activity.class);
		// The colour is saved before the bar is made, so it is already present whenever the bar
		// reads it.
		screen.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().putString("ThemeColor", "#d81e06").commit();
		TitleBar bar = new TitleBar(screen);
		bar.setClickableTitle("要闻", listener("title"));
		bar.setOnBackClickListener(listener("back"));
		screen.setContentView(bar);
		ShadowLooper.idleMainLooper();

		assertEquals(Color.parseColor("#d81e06"), ((ColorDrawable) bar.findViewById(R.id.title_bg).getBackground()).getColor());
		tap(bar, bar.findViewById(R.id.title_layout));
		// Each listener is its own OnSingleClickListener with its own last-click time, so this tap
		// right after the title tap is not dropped by the 800 ms guard.
		tap(bar, bar.findViewById(R.id.title_back));
		assertEquals(java.util.Arrays.asList("title", "back"), clicks);
	}
}
