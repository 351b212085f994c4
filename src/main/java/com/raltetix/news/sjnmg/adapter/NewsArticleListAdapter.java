/*
 * Binds a list of Article objects to rows of newitem_layout for a ListView, reusing recycled rows.
 * Each row shows the title, drawn in the read color once the article's read flag is 1. An image is
 * loaded with Glide only when the article has an image path.
 */
package com.raltetix.news.sjnmg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.data.Article;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 新闻列表：标题、图片，已读的标题变灰
 */
public class NewsArticleListAdapter extends BaseAdapter {
	private Activity context;
	private List<Article> mList;

	public NewsArticleListAdapter(Activity context, List<Article> list, boolean isDelete) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Article getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.newitem_layout, parent, false);
		}
		Article article = getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.news_title);
		ImageView image = (ImageView) convertView.findViewById(R.id.news_image);
		title.setText(article.getTitle());
		title.setTextColor(context.getResources().getColor(
				article.getIsReaded() == 1 ? R.color.read_text : R.color.news_title));
		// Both branches set visibility explicitly, because a recycled row may still carry the
		// state of a different article.
		if (TextUtils.isEmpty(article.getImgSrc())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			// The default image is set first so a recycled row does not show the previous picture
			// while Glide loads. The image path is appended to a fixed host.
			image.setImageResource(R.drawable.default_image);
			Glide.with(context.getApplicationContext()).load("http://cmsv3.example" + article.getImgSrc())
					.crossFade().into(image);
		}
		return convertView;
	}
}
