/*
 * Black ViewPager filling the activity that shows the image URLs from EXTRA_ALBUM_DATA, one per
 * page. Each image is loaded with Glide when its page is created.
 */
package com.raltetix.news.sjnmg.comment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.news.sjnmg.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图集：左右翻页浏览正文图片，从点击的那一张开始。
 */
public class AlbumActivity extends Activity {

	private ArrayList<String> pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pics = getIntent().getStringArrayListExtra("EXTRA_ALBUM_DATA");
		// With no list the pager has zero pages instead of failing on null.
		if (pics == null) {
			pics = new ArrayList<String>();
		}
		ViewPager pager = new ViewPager(this);
		// A view built in code needs an id for its state to be saved and restored.
		pager.setId(R.id.album_activity);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(AlbumActivity.this);
				Glide.with(AlbumActivity.this).load(pics.get(position)).into(image);
				container.addView(image);
				// The ImageView itself is the page key, which is why isViewFromObject compares by
				// identity and destroyItem removes it.
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// ViewPager clamps an index outside the list to the nearest page.
		pager.setCurrentItem(getIntent().getIntExtra("EXTRA_ALBUM_INDEX", 0));
		setContentView(pager);
	}
}
