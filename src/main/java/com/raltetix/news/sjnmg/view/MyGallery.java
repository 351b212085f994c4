/*
 * A Gallery that, after startTimer, selects the next item every 4000 ms and wraps from the last
 * item to the first.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 头条轮播：startTimer 后每隔几秒翻到下一张
 */
public class MyGallery extends Gallery {
	private static final long INTERVAL = 4000;
	private boolean isRunning = false;

	private Runnable mNext = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				// With 3 items, position 2 moves to (2 + 1) % 3 = 0.
				setSelection((getSelectedItemPosition() + 1) % getCount());
			}
			// Reposts even with fewer than two items, so the timer keeps waiting for more.
			postDelayed(this, INTERVAL);
		}
	};

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTimer() {
		stopTimer();
		isRunning = true;
		postDelayed(mNext, INTERVAL);
	}

	public void stopTimer() {
		isRunning = false;
		removeCallbacks(mNext);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isRunning) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching drops the pending post but leaves isRunning set, so onAttachedToWindow
		// restarts the timer.
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}
}
