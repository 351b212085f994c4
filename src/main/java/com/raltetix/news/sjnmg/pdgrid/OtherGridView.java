package com.raltetix.news.sjnmg.pdgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 更多栏目（放在 ScrollView 中，全部展开）
 */
public class OtherGridView extends GridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
