/*
 * Shows a row of column tabs over a ViewPager, one page per column, built from parallel lists
 * passed in the intent. onCreate reads the theme colour, then builds one tab and one fragment per
 * name. It wires tabs and pages both ways: a tab click moves the pager, and a page change calls
 * selectTab. selectTab recolours every tab and scrolls the selected one to the middle. themeColor
 * and mScreenWidth are set in onCreate and read later by selectTab.
 */
package com.raltetix.news.sjnmg.app;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.ScreenTool;
import com.raltetix.news.sjnmg.fragment.WebViewFragment;
import com.raltetix.news.sjnmg.page.ColumnHorizontalScrollView;
import com.raltetix.news.sjnmg.page.FragmentPagersAdapter;
import com.raltetix.news.sjnmg.page.ReNewFragment;

import java.util.ArrayList;

/**
 * 栏目页：按传入的栏目名、ID、链接显示一组栏目，和新闻首页一样切换
 */
public class ModeNewActivity extends BaseActivity {
	/**
	 * Holds the tab TextViews in the same order as the pages, so child index equals page index.
	 */
	private LinearLayout mRadioGroup_content;
	private ViewPager viewPager;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private String themeColor;
	private int mScreenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modenew_activity);
		// Falls back to the default colour when no theme has been saved; Color.parseColor later
		// needs a valid colour string.
		themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		mScreenWidth = ScreenTool.getWindowsWidth(this);
		// namelist, ColumnIdlist and mUrls are read by the same index in the loop below, so the id
		// and URL lists must be at least as long as namelist.
		ArrayList<String> namelist = getIntent().getStringArrayListExtra("namelist");
		ArrayList<Integer> columnIdList = getIntent().getIntegerArrayListExtra("ColumnIdlist");
		ArrayList<String> urls = getIntent().getStringArrayListExtra("mUrls");
		// flag is forwarded only to native list pages.
		int flag = getIntent().getIntExtra("flag", 0);

		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		((TextView) findViewById(R.id.title_mode)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.mode_byback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollViewm);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_contentm);
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content,
				(ImageView) findViewById(R.id.shade_leftm), (ImageView) findViewById(R.id.shade_rightm),
				(LinearLayout) findViewById(R.id.ll_more_columnsm), findViewById(R.id.rl_columnm));
		viewPager = (ViewPager) findViewById(R.id.fViewPagerm);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < namelist.size(); i++) {
			// Final copy of i for the click listener, since the anonymous class cannot use the
			// changing loop variable.
			final int index = i;
			TextView columnTextView = new TextView(this);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(12, 5, 12, 5);
			columnTextView.setTextSize(14);
			columnTextView.setText(namelist.get(i));
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 30;
			params.rightMargin = 30;
			mRadioGroup_content.addView(columnTextView, params);

			Bundle data = new Bundle();
			// The Integer id is unboxed and widened to long for the bundle.
			data.putLong("columngetId", columnIdList.get(i));
			data.putString("titlename", namelist.get(i));
			data.putString("mUrls", urls.get(i));
			Fragment fragment;
			// An empty URL means a native list page (ReNewFragment); any other URL opens that
			// address in a WebViewFragment.
			if (TextUtils.isEmpty(urls.get(i))) {
				fragment = new ReNewFragment();
				data.putInt("flag", flag);
			} else {
				fragment = new WebViewFragment();
				data.putString("INTENT_LINK_URL", urls.get(i));
			}
			fragment.setArguments(data);
			fragments.add(fragment);
		}
		viewPager.setAdapter(new FragmentPagersAdapter(getSupportFragmentManager(), fragments, namelist));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Colours the first tab at start, since the listener above is only called on later page
		// changes.
		selectTab(0);
	}

	/** 选中项白字主题色底，其余主题色字白底，并滚到中间 */
	private void selectTab(int position) {
		// Builds a new rounded background for each tab on every call, filled with the theme colour
		// only for the selected one.
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			TextView tab = (TextView) mRadioGroup_content.getChildAt(i);
			GradientDrawable background = new GradientDrawable();
			background.setCornerRadius(5);
			background.setColor(i == position ? Color.parseColor(themeColor) : Color.WHITE);
			tab.setBackgroundDrawable(background);
			tab.setTextColor(i == position ? Color.WHITE : Color.parseColor(themeColor));
		}
		View tab = mRadioGroup_content.getChildAt(position);
		if (tab != null) {
			// Centres the tab: left 400, width 100 and screen 720 give 400 + 50 - 360 = 90, which
			// puts the tab's middle at the screen's middle.
			mColumnHorizontalScrollView.smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - mScreenWidth / 2, 0);
		}
	}
}
