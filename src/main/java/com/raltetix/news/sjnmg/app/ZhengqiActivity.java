/*
 * Shows a ZhengqiGridviewFragment in fragment_container, passing fixed arguments plus a category
 * taken from the intent.
 */
package com.raltetix.news.sjnmg.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.yintan.ZhengqiGridviewFragment;

/** 淘城：政务服务卡片（ZhengqiGridviewFragment），类别取EXTRA_ALBUM_INDEX，没有时为"10" */
public class ZhengqiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		String themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		// Runs only on first creation. After recreation the fragment manager restores the
		// fragment, so adding it again would stack a second one.
		if (savedInstanceState == null) {
			String type = getIntent().getStringExtra("EXTRA_ALBUM_INDEX");
			Bundle args = new Bundle();
			args.putString("EXTRA_ALBUM_INDEX", type == null ? "10" : type);
			args.putString("ZHEGNQITYPENAME", "政情");
			args.putInt("ZHEGNQILISTTYPY", 0);
			args.putBoolean("ISSHOW", true);
			Fragment fragment = new ZhengqiGridviewFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	/**
	 * Protected so a subclass can show the same screen with another layout, which must still
	 * contain title_bg and fragment_container.
	 */
	protected int getLayoutId() {
		return R.layout.zhenqi_activity;
	}
}
