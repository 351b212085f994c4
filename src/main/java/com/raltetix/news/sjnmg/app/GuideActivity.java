/*
 * Shows a swipeable guide with one page per article from the GUID_NEWS_LIST extra. Each page holds
 * a Glide image with the title at the bottom. A row of radio buttons acts as page dots and is kept
 * in step with the pager. Tapping any page opens the main tab screen with an update check
 * requested. If the activity was started for a push, the pushed article also opens on top. The
 * guide then finishes.
 */
package com.raltetix.news.sjnmg.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.TransactionMainTabAct;
import com.raltetix.news.sjnmg.result.GuidArtResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：展示引导新闻，点击进入主界面
 */
public class GuideActivity extends BaseActivity {
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private List<View> mPages = new ArrayList<View>();
	private boolean isPush;//是否为推送消息
	private Article mArticle;//推送的文章

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// The GUID_NEWS_LIST extra is required, because the result is used below without a null
		// check.
		GuidArtResult result = (GuidArtResult) getIntent().getSerializableExtra("GUID_NEWS_LIST");
		isPush = getIntent().getBooleanExtra("INTENT_ISPUSH", false);
		mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
		mViewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		mRadioGroup = (RadioGroup) findViewById(R.id.guide_radioGroup);
		List<Article> list = result.getTouchArticleList();
		for (int i = 0; i < list.size(); i++) {
			Article article = list.get(i);
			FrameLayout page = new FrameLayout(this);
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The splash image shows at once and remains as the placeholder until Glide finishes
			// loading.
			image.setImageResource(R.drawable.splash);
			page.addView(image);
			Glide.with(this).load(Settings.LOADIMG_URL + article.getImgSrc()).placeholder(R.drawable.splash).into(image);
			TextView title = new TextView(this);
			title.setText(article.getTitle());
			title.setTextColor(Color.WHITE);
			title.setTextSize(20);
			title.setPadding(24, 24, 24, 96);
			page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoMainActivity();
				}
			});
			mPages.add(page);
			RadioButton point = new RadioButton(this);
			// Dot ids start at 1, so page position p maps to dot p + 1. For example, the third
			// page (position 2) checks dot 3.
			point.setId(i + 1);
			point.setButtonDrawable(R.drawable.guide_point);
			// The dots are not clickable, so only the pager changes which one is selected.
			point.setClickable(false);
			mRadioGroup.addView(point);
		}
		// Marks the first dot at the start. With an empty list no dot has id 1, so none is
		// checked.
		mRadioGroup.check(1);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is the view itself, so the key returned by instantiateItem is that
				// same view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// All pages are built in advance in mPages; the adapter only attaches and detaches
				// them.
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mRadioGroup.check(position + 1);
			}
		});
	}

	private void gotoMainActivity() {
		Intent intent = new Intent(this, TransactionMainTabAct.class);
		intent.putExtra("INTENT_CHECK_UPDATE", true);
		startActivity(intent);
		/* 推送消息时打开对应文章 */
		if (isPush) {
			Intent news = new Intent(this, WebNewsHasCommentActivity.class);
			news.putExtra("INTENT_COLUMN_NAME", "");
			news.putExtra("INTENT_COLUMN_ID", 0L);
			news.putExtra("EXTRA_MODULE_ID", -1);
			news.putExtra("NEWS_DATA_LIST", mArticle);
			startActivity(news);
		}
		// Finishing here means Back from the main screen does not return to the guide.
		finish();
	}
}
