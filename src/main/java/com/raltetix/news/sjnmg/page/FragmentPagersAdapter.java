/*
 * Serves pager pages straight from the fragment list it is given, keeping a reference to that list
 * rather than a copy.
 */
package com.raltetix.news.sjnmg.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 栏目页的 ViewPager 适配器
 */
public class FragmentPagersAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentPagersAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> names) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must lie within the list, or get throws.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	// 栏目编辑后会重建碎片列表：按碎片实例区分，FragmentManager 才不会把旧碎片当作新页面
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragments.get(position));
	}
}
