/*
 * A list footer with two states. reset hides the spinner and shows the pull-up hint; loading shows
 * the spinner and the loading text.
 */
package com.raltetix.news.sjnmg.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;

/**
 * 列表底部的"加载更多"
 */
public class MoreFooter extends LinearLayout {
	private ProgressBar mProgress;
	private TextView mText;

	public MoreFooter(Context context) {
		super(context);
		// Inflating with this as root attaches the layout's views here, so the lookups below find
		// them.
		LayoutInflater.from(context).inflate(R.layout.more_footer, this);
		mProgress = (ProgressBar) findViewById(R.id.more_footer_progress);
		mText = (TextView) findViewById(R.id.more_footer_text);
	}

	public void reset() {
		mProgress.setVisibility(View.GONE);
		mText.setText("上拉加载更多");
	}

	public void loading() {
		mProgress.setVisibility(View.VISIBLE);
		mText.setText("加载中...");
	}
}
