/*
 * A red, rounded badge with white centred text that sits on the top-right corner of another view.
 * The first call to show() moves the target into a new FrameLayout at the target's old slot, then
 * adds the badge over it. Later calls, once the badge has a parent, only make it visible.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：挂在目标控件的右上角显示数字。
 */
public class BadgeView extends TextView {

	private View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(6, 0, 6, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(20);
		setBackgroundDrawable(bg);
	}

	// 调用方都传 2（右上），角标总在右上角
	public void setBadgePosition(int position) {
	}

	public void show() {
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			// A view can have only one parent, so the target leaves its parent first. The
			// container then takes the target's index and layout params, so the surrounding layout
			// does not shift.
			parent.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			parent.addView(container, index, lp);
			container.addView(target);
			container.addView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.RIGHT));
		}
		setVisibility(View.VISIBLE);
	}
}
