/*
 * Inflates the empty-list layout with no parent, returning a new detached view on each call.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.raltetix.news.sjnmg.R;

/**
 * 列表没有内容时显示的提示
 */
public class NoContentView {
	public static View getView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.no_content, null);
	}
}
