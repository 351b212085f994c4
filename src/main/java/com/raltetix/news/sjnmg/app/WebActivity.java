/*
 * Opens the web page given by the Url extra.
 */
package com.raltetix.news.sjnmg.app;

import android.os.Bundle;

import com.raltetix.news.sjnmg.comment.DefaultWeb;

/**
 * 活动详情网页，地址由 Url 给出。
 */
public class WebActivity extends DefaultWeb {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the base class already sees INTENT_LINK_URL.
		getIntent().putExtra("INTENT_LINK_URL", getIntent().getStringExtra("Url"));
		super.onCreate(savedInstanceState);
	}
}
