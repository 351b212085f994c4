/*
 * Shows the articles of one subject, identified by the SubjectId and title extras, as a plain list
 * of titles. GetSubjectTask fetches up to 100 articles in one request. On success it replaces the
 * article list and sets a new adapter built from their titles. The click handler reads that same
 * list by position, so each row matches the article it opens.
 */
package com.raltetix.news.sjnmg.page;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.SkipNewsDetail;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.data.Article;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题：专题下的文章列表（SubjectId：专题号，title：专题名），点击文章打开详情。
 */
public class ZhuangTiNew extends Activity {

	private ListView mList;
	private int mSubjectId;
	private String mTitle;
	private List<Article> mArticles = new ArrayList<Article>();

	/**
	 * Only Data is declared, so the article list is all this screen reads from the response.
	 */
	private static class SubjectListResult {
		private List<Article> Data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zttate_list);
		// A missing SubjectId becomes 0 and is still requested.
		mSubjectId = getIntent().getIntExtra("SubjectId", 0);
		mTitle = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.name_zt)).setText(mTitle);
		findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mList = (ListView) findViewById(R.id.lv);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new SkipNewsDetail(mArticles.get(position), ZhuangTiNew.this, mTitle, 0)
						.skipNewsDetailActivity();
			}
		});
		// Runs without a connectivity check; a failed request leaves the list empty and shows no
		// message.
		new GetSubjectTask().execute();
	}

	private class GetSubjectTask extends AsyncTask<Void, Void, SubjectListResult> {
		@Override
		protected SubjectListResult doInBackground(Void... params) {
			return new JSONAccessor(ZhuangTiNew.this, 2).execute(Settings.SUBJECTLIST_URL
					+ "?SubjectId=" + mSubjectId + "&PageSize=100", null, SubjectListResult.class);
		}

		@Override
		protected void onPostExecute(SubjectListResult result) {
			// A null result or a null Data leaves the screen unchanged.
			if (result != null && result.Data != null) {
				mArticles = result.Data;
				List<String> titles = new ArrayList<String>();
				for (Article article : mArticles) {
					titles.add(article.getTitle());
				}
				mList.setAdapter(new ArrayAdapter<String>(ZhuangTiNew.this,
						android.R.layout.simple_list_item_1, titles));
			}
		}
	}
}
