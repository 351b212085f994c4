/*
 * Shows one listing's image, title, address, phone and details from intent extras. Tapping the
 * phone opens the dialer and tapping the address opens a map.
 */
package com.raltetix.news.sjnmg.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.sjnmg.R;

/** 分类信息详情：图片、标题、地址、电话和详细内容；点电话拨号，点地址打开地图 */
public class SortbyDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortby_detail);
		String themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		findViewById(R.id.sort_byback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Glide is given the application context here, so the load is not tied to this activity's
		// lifecycle.
		Glide.with(getApplicationContext()).load(getIntent().getStringExtra("sort_url")).crossFade()
				.into((ImageView) findViewById(R.id.sortdet_dimg));
		((TextView) findViewById(R.id.title_sorttext)).setText(getIntent().getStringExtra("sort_title"));
		((TextView) findViewById(R.id.addre_sort)).setText(getIntent().getStringExtra("sort_address"));
		((TextView) findViewById(R.id.phone_sshu)).setText(getIntent().getStringExtra("sort_Phone"));
		((TextView) findViewById(R.id.every_sortcent)).setText(getIntent().getStringExtra("sort_detail"));
		findViewById(R.id.call_sortlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; no call is placed until
				// the user confirms.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("sort_Phone"))));
			}
		});
		findViewById(R.id.dizhi_sotail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A geo URI is 'latitude,longitude', so GPS_Y is used as latitude and GPS_X as
				// longitude.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + getIntent().getStringExtra("GPS_Y") + ","
						+ getIntent().getStringExtra("GPS_X"))));
			}
		});
	}
}
