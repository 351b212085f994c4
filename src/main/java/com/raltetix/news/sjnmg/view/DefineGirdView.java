/*
 * A GridView that measures itself to the full height of its content instead of scrolling.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 不滚动的GridView：按全部内容的高度显示，放在ScrollView里使用 */
public class DefineGirdView extends GridView {

	public DefineGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size lets every row be measured. The shift keeps the
		// size within the bits a MeasureSpec has for it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
