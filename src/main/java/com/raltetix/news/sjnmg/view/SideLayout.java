/*
 * Frame layout that stops passing a touch gesture down once it turns mostly horizontal, leaving
 * vertical motion to its children. A VelocityTracker is fed every event and dropped at gesture end
 * or whenever the horizontal check fires.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

public class SideLayout extends FrameLayout {
	private VelocityTracker mVelocityTracker;

	public SideLayout(Context context) {
		super(context);
	}

	public SideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		acquireVelocityTracker(ev);
		
	    switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Velocity is in pixels per 500 ms. For example, x 300 and y -120 gives 300 > 120, so
			// the tracker is released and false is returned: the event goes neither to the
			// children nor counts as handled, and the next event starts a fresh tracker.
			mVelocityTracker.computeCurrentVelocity(500);
			if(Math.abs(mVelocityTracker.getXVelocity()) > Math.abs(mVelocityTracker.getYVelocity())) {
				releaseVelocityTracker();
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			releaseVelocityTracker();
			break;

		default:
			break;
		}
	    
		return super.dispatchTouchEvent(ev);
	}
	
    private void acquireVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
