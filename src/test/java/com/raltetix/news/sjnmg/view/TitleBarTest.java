package com.raltetix.news.sjnmg.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.totyu.lib.view.OnSingleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
	private int backClicks;

	@Test
	public void paintsThemeColourShowsTitleAndCallsBack() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("PrefsFile", 0).edit().putString("ThemeColor", "#d81e06").commit();
		TitleBar bar = new TitleBar(app);

		ColorDrawable bg = (ColorDrawable) bar.findViewById(R.id.title_bg).getBackground();
		assertEquals(Color.parseColor("#d81e06"), bg.getColor());

		bar.setTitle("要闻");
		assertEquals("要闻", ((TextView) bar.findViewById(R.id.title)).getText().toString());

		View back = bar.findViewById(R.id.title_back);
		assertEquals(View.GONE, back.getVisibility());
		bar.setOnBackClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				backClicks++;
			}
		});
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(1, backClicks);
	}
}
