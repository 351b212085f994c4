/*
 * Opens the web page given by the YUQING_DETIAL extra.
 */
package com.raltetix.news.sjnmg.app;

import android.os.Bundle;

import com.raltetix.news.sjnmg.comment.DefaultWeb;

/**
 * 舆情详情网页，地址由 YUQING_DETIAL 给出。
 */
public class YuQingDetailActivity extends DefaultWeb {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, so the base class finds INTENT_LINK_URL already set.
		getIntent().putExtra("INTENT_LINK_URL", getIntent().getStringExtra("YUQING_DETIAL"));
		super.onCreate(savedInstanceState);
	}
}
