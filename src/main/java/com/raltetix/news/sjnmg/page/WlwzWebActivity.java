package com.raltetix.news.sjnmg.page;

import android.os.Bundle;

import com.raltetix.news.sjnmg.comment.DefaultWeb;

/**
 * 全屏网页，地址由 WLWZ_URL 给出。
 */
public class WlwzWebActivity extends DefaultWeb {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so the key is already present when the base class
		// starts.
		getIntent().putExtra("INTENT_LINK_URL", getIntent().getStringExtra("WLWZ_URL"));
		super.onCreate(savedInstanceState);
	}
}
