/*
 * Grid for the channels not yet chosen; it adds nothing to DefineGirdView but the constructor that
 * layout inflation calls.
 */
package com.raltetix.news.sjnmg.pdgrid;

import android.content.Context;
import android.util.AttributeSet;

import com.raltetix.news.sjnmg.view.DefineGirdView;

/**
 * 更多栏目（放在 ScrollView 中，全部展开）
 */
public class OtherGridView extends DefineGirdView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
