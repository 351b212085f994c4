/*
 * Copies the url extra into INTENT_LINK_URL before the base web screen's onCreate runs, so that
 * class sees it.
 */
package com.raltetix.news.sjnmg.fragment;

import android.os.Bundle;

import com.raltetix.news.sjnmg.comment.DefaultWeb;

/**
 * 数字报网页，地址由 url 给出。
 */
public class WebviewNewspaper extends DefaultWeb {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("INTENT_LINK_URL", getIntent().getStringExtra("url"));
		super.onCreate(savedInstanceState);
	}
}
