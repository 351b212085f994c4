/*
 * A ListView with a pull-to-refresh header, whose view ids and messages come from a
 * RefreshViewInfo. The header is measured once and hidden by a negative top padding equal to its
 * height. A downward pull reveals it at half the finger's travel. setState drives the arrow,
 * spinner, message and padding through DONE, PULL, RELEASE and REFRESHING. A released pull calls
 * onRefresh(false); instantLoad passes its own flag. Either way, the caller must end refreshing
 * with onRefreshHeaderComplete or stopRefresh.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.totyu.lib.view.OnRefreshListener;
import com.totyu.lib.view.RefreshViewInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 下拉刷新列表，头部由 RefreshHeaderViewInfo 描述
 */
public class MyRefreshListView extends ListView {
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private RefreshViewInfo mInfo;
	private View mHeader;
	private ImageView mArrow;
	private TextView mMessage;
	private View mProgress;
	private TextView mLastRefresh;
	private int mHeaderHeight;
	private int mState = STATE_DONE;
	/**
	 * The Y of the last press. -1 blocks any pull; it is set when the press lands on an ignored
	 * view or the finger lifts.
	 */
	private float mStartY = -1;
	private OnRefreshListener mListener;
	private List<View> mIgnoredViews = new ArrayList<View>();

	public MyRefreshListView(Context context) {
		this(context, null);
	}

	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInfo = new RefreshHeaderViewInfo(context);
		mHeader = LayoutInflater.from(context).inflate(mInfo.layoutResId, null);
		mArrow = (ImageView) mHeader.findViewById(mInfo.drawableResId);
		mMessage = (TextView) mHeader.findViewById(mInfo.messageResId);
		mProgress = mHeader.findViewById(mInfo.progressResId);
		mLastRefresh = (TextView) mHeader.findViewById(mInfo.lastRefreshResId);
		// Unspecified specs give the header's natural height. That height serves both to hide the
		// header and as the release threshold.
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeader.getMeasuredHeight();
		addHeaderView(mHeader, null, false);
		setState(STATE_DONE);
	}

	public void setOnRefreshHeaderListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 不显示下拉动作，直接进入刷新状态 */
	public void instantLoad(Context context) {
		instantLoad(context, true);
	}

	public void instantLoad(Context context, boolean isRefresh) {
		setSelection(0);
		setState(STATE_REFRESHING);
		if (mListener != null) {
			mListener.onRefresh(isRefresh);
		}
	}

	public void onRefreshHeaderComplete() {
		mLastRefresh.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		setState(STATE_DONE);
	}

	public void stopRefresh() {
		setState(STATE_DONE);
	}

	/** 在这些 view 上按下时不做下拉（如头条轮播） */
	public void addIgnoredView(View view) {
		if (!mIgnoredViews.contains(view)) {
			mIgnoredViews.add(view);
		}
	}

	/**
	 * Compares raw screen coordinates with each shown view's on-screen rectangle; views that are
	 * not shown never block a pull.
	 */
	private boolean isIgnored(MotionEvent ev) {
		Rect rect = new Rect();
		int[] location = new int[2];
		for (View v : mIgnoredViews) {
			if (v.isShown()) {
				v.getLocationOnScreen(location);
				rect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
				if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					return true;
				}
			}
		}
		return false;
	}

	/** 按下的位置在子 view（如头条）上时也要记下 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded here because a child that consumes the down event keeps it from reaching
			// onTouchEvent.
			mStartY = isIgnored(ev) ? -1 : ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (mStartY >= 0 && mState != STATE_REFRESHING && getFirstVisiblePosition() == 0) {
					// Half the finger's travel. E.g. with a header 80 px tall, moving 100 px gives
					// pull 50, PULL, and top padding -30; moving 160 px or more gives RELEASE.
					int pull = (int) (ev.getY() - mStartY) / 2;
					if (pull > 0) {
						setState(pull >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
						mHeader.setPadding(0, pull - mHeaderHeight, 0, 0);
						setSelection(0);
						// Consuming the move stops the list scrolling while the header is dragged.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				// Letting go past the threshold starts a refresh; short of it, the header snaps
				// back hidden.
				if (mState == STATE_RELEASE) {
					setState(STATE_REFRESHING);
					if (mListener != null) {
						mListener.onRefresh(false);
					}
				} else if (mState == STATE_PULL) {
					setState(STATE_DONE);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void setState(int state) {
		mState = state;
		mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		mArrow.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		switch (state) {
			case STATE_DONE:
				mMessage.setText(mInfo.tabMessage);
				// DONE hides the header again. PULL and RELEASE keep whatever padding the move
				// set.
				mHeader.setPadding(0, -mHeaderHeight, 0, 0);
				break;
			case STATE_PULL:
				mMessage.setText(mInfo.pullMessage);
				break;
			case STATE_RELEASE:
				mMessage.setText(mInfo.releaseMessage);
				break;
			case STATE_REFRESHING:
				mMessage.setText(mInfo.loadingMessage);
				mHeader.setPadding(0, 0, 0, 0);
				break;
		}
	}
}
