/*
 * Horizontally scrolling column strip that shows or hides two shade images depending on how much
 * content lies beyond each edge. setParam wires in the content view and the shades. After that,
 * every scroll change and layout pass recomputes the visibility of both shades.
 */
package com.raltetix.news.sjnmg.page;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 栏目条：可横向滚动，左右两侧的阴影提示还有未显示的栏目
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View ll_content;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh = 0;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int mScreenWitdh, View content, ImageView leftShade,
			ImageView rightShade, View moreColumns, View columnLayout) {
		this.mScreenWitdh = mScreenWitdh;
		ll_content = content;
		leftImage = leftShade;
		rightImage = rightShade;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade_ShowOrHide();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		shade_ShowOrHide();
	}

	/** 左边还有栏目时显示左阴影，右边还有栏目时显示右阴影 */
	public void shade_ShowOrHide() {
		// The content view stays null until setParam runs, so any layout pass before then skips
		// the shade update.
		if (ll_content == null) {
			return;
		}
		leftImage.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		// The right shade shows while content extends past the right edge; for example, with
		// content 800 wide, scrollX 300 and a view 480 wide, 800 - 300 = 500 > 480, so it is
		// visible.
		rightImage.setVisibility(ll_content.getWidth() - getScrollX() > getWidth() ? View.VISIBLE : View.GONE);
	}
}
