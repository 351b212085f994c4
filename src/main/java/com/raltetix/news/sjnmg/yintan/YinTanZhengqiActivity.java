/*
 * Runs ZhengqiActivity on its own layout, supplied through getLayoutId, and makes the back_link
 * view close the page.
 */
package com.raltetix.news.sjnmg.yintan;

import android.os.Bundle;
import android.view.View;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.ZhengqiActivity;

/** 政情卡片的独立页面（新闻页打开），带返回键 */
public class YinTanZhengqiActivity extends ZhengqiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.back_link).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish closes only this activity, returning to the screen that opened it.
				finish();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yintanzhenqi_activity;
	}
}
