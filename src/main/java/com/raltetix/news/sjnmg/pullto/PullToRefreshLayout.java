/*
 * Wraps one content view with a header and a footer and turns vertical drags into a refresh or
 * load-more request. dispatchTouchEvent sees each touch before the children do. A pull down while
 * the content is at its top, or up while it is at its bottom, moves through the pull and release
 * states. Lifting past the trigger distance calls the listener and locks the state. The caller
 * ends the lock with refreshFinish or loadmoreFinish, which show the result text and hide the bar
 * a second later, and setState keeps the bars and texts in step with mState.
 */
package com.raltetix.news.sjnmg.pullto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;

/**
 * 下拉刷新、上拉加载的布局，内容是布局中唯一的子View.
 * 内容到顶后下拉、到底后上拉超过一定距离再松开，分别通知onRefresh和onLoadMore；
 * 完成后由调用者执行refreshFinish或loadmoreFinish（0为成功）.
 */
public class PullToRefreshLayout extends LinearLayout {
	/**
	 * The order of these values matters: setState shows the header for states 1–3 and the footer
	 * for states 4–6.
	 */
	private static final int IDLE = 0, PULL_REFRESH = 1, RELEASE_REFRESH = 2, REFRESHING = 3,
			PULL_LOAD = 4, RELEASE_LOAD = 5, LOADING = 6;
	/**
	 * Indexed by state; entry 0 is never read because IDLE sets no text.
	 */
	private static final int[] STATE_TEXTS = { 0, R.string.pull_to_refreshy, R.string.release_to_refreshy,
			R.string.refreshingy, R.string.pullup_to_loady, R.string.release_to_loady, R.string.loadingy };
	private OnRefreshListener mListener;
	private View mHead, mFoot;
	private TextView mHeadState, mFootState;
	private int mState = IDLE;
	private float mDownY;
	private final float mTrigger;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The trigger distance is 60 dp in pixels, e.g. 180 px on a density-3 screen.
		mTrigger = 60 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHead = inflate(getContext(), R.layout.head_viewitem, null);
		mFoot = inflate(getContext(), R.layout.head_viewitem, null);
		mHeadState = (TextView) mHead.findViewById(R.id.state_tv);
		mFootState = (TextView) mFoot.findViewById(R.id.state_tv);
		// The header goes in front of the content, so the content, at first the only child, now
		// sits at index 1.
		addView(mHead, 0);
		addView(mFoot);
		setState(IDLE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getChildAt(1);
		// Measured from the last ACTION_DOWN; on ACTION_DOWN itself this value is not used.
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// While a refresh or load runs, drags change nothing until the matching finish call.
			if (mState == REFRESHING || mState == LOADING) {
				break;
			}
			// canScrollVertically(-1) is false once the content cannot scroll further up, that is,
			// it is at its top.
			if (dy > 0 && !content.canScrollVertically(-1)) {
				setState(dy > mTrigger ? RELEASE_REFRESH : PULL_REFRESH);
			} else if (dy < 0 && !content.canScrollVertically(1)) {
				setState(-dy > mTrigger ? RELEASE_LOAD : PULL_LOAD);
			} else {
				setState(IDLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting before the trigger distance leaves a PULL state, so the bars simply hide.
			if (mState == RELEASE_REFRESH) {
				setState(REFRESHING);
				mListener.onRefresh(this);
			} else if (mState == RELEASE_LOAD) {
				setState(LOADING);
				mListener.onLoadMore(this);
			} else if (mState != REFRESHING && mState != LOADING) {
				setState(IDLE);
			}
			break;
		}
		// Events are always passed on, so the content still scrolls and receives clicks.
		return super.dispatchTouchEvent(ev);
	}

	/** 刷新完成，refreshResult为0表示成功 */
	public void refreshFinish(int refreshResult) {
		mHeadState.setText(refreshResult == 0 ? R.string.refresh_succeedy : R.string.refresh_faily);
		hideLater();
	}

	/** 加载完成，refreshResult为0表示成功 */
	public void loadmoreFinish(int refreshResult) {
		mFootState.setText(refreshResult == 0 ? R.string.load_succeedy : R.string.load_faily);
		hideLater();
	}

	private void hideLater() {
		// mState becomes IDLE at once so a new pull can start, while the bar stays visible with
		// the result text.
		mState = IDLE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// If a new pull began within the second, the state is no longer IDLE and its bar
				// is left alone.
				if (mState == IDLE) {
					setState(IDLE);
				}
			}
		}, 1000);
	}

	private void setState(int state) {
		mState = state;
		mHead.setVisibility(state >= PULL_REFRESH && state <= REFRESHING ? VISIBLE : GONE);
		mFoot.setVisibility(state >= PULL_LOAD ? VISIBLE : GONE);
		// The text goes to the header for the refresh states and to the footer for the load
		// states.
		if (state != IDLE) {
			(state <= REFRESHING ? mHeadState : mFootState).setText(STATE_TEXTS[state]);
		}
	}
}
