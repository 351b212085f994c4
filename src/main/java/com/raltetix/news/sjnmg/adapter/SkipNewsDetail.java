/*
 * Picks the detail screen for an article from its media type and starts it from the given
 * activity, with the extras that screen reads. Only the default branch passes the column name and
 * id, and it hands over the whole Article. The other branches copy single fields out of the
 * article instead.
 */
package com.raltetix.news.sjnmg.adapter;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivity;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.page.ZhiboWebActivity;
import com.raltetix.news.sjnmg.page.ZhuangTiNew;
import com.raltetix.news.sjnmg.test.DefineWebView;

/**
 * 按文章的媒体类型打开详情：7 专题，8 直播，5 自定义网页，其余为带评论的文章页。
 */
public class SkipNewsDetail {

	private Article article;
	private Activity activity;
	private String columnName;
	private long columnId;

	public SkipNewsDetail(Article article, Activity activity, String columnName, long columnId) {
		this.article = article;
		this.activity = activity;
		this.columnName = columnName;
		this.columnId = columnId;
	}

	public void skipNewsDetailActivity() {
		Intent intent;
		switch (article.getMediaType()) {
		case 7:
			intent = new Intent(activity, ZhuangTiNew.class);
			// The long id is cast to int, so any id above Integer.MAX_VALUE wraps around.
			intent.putExtra("SubjectId", (int) article.getId());
			intent.putExtra("title", article.getTitle());
			break;
		case 5:
			intent = new Intent(activity, DefineWebView.class);
			// TypeValue and MediaType go out as strings, so the receiver must read them with
			// getStringExtra.
			intent.putExtra("TypeValue", String.valueOf(article.getTypeValue()));
			intent.putExtra("ImgSrc", article.getImgSrc());
			intent.putExtra("Id", (int) article.getId());
			intent.putExtra("Url", article.getUrl());
			intent.putExtra("MediaType", String.valueOf(article.getMediaType()));
			intent.putExtra("Title", article.getTitle());
			intent.putExtra("Description", article.getDescription());
			break;
		default:
			intent = new Intent(activity, article.getMediaType() == 8
					? ZhiboWebActivity.class : WebNewsHasCommentActivity.class);
			intent.putExtra("INTENT_COLUMN_NAME", columnName);
			intent.putExtra("INTENT_COLUMN_ID", columnId);
			// The whole Article is sent as a serialized extra under NEWS_DATA_LIST. GuideActivity
			// reads that same key the same way.
			intent.putExtra("NEWS_DATA_LIST", article);
		}
		activity.startActivity(intent);
	}
}
