/*
 * Lets the user search news by keyword. On start, HotKeyTask loads hot keywords into a grid.
 * Typing a keyword or tapping a hot one calls search, which runs SearchTask in the background.
 * SearchTask refills mList, the same list the ListView adapter was built on, so clearing and
 * refilling it and then notifying the adapter redraws the results. Tapping a result opens its
 * detail page.
 */
package com.raltetix.news.sjnmg.app;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.adapter.NewsArticleListAdapter;
import com.raltetix.news.sjnmg.adapter.SkipNewsDetail;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.newparam.SearchNewsParam;
import com.raltetix.news.sjnmg.result.SearchKeysResult;
import com.raltetix.news.sjnmg.result.SearchNewsResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索：热门关键字，按关键字搜索新闻
 */
public class SearchNewsActivity extends BaseActivity {
	private EditText mSearchEdit;
	private View mHotNews;
	private GridView mHotGrid;
	/**
	 * Shared with mAdapter: change it only on the main thread, and notify the adapter afterwards.
	 */
	private List<Article> mList = new ArrayList<Article>();
	private NewsArticleListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		String themeColor = getSharedPreferences("PrefsFile", MODE_PRIVATE).getString("ThemeColor", "#e76414");
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		mSearchEdit = (EditText) findViewById(R.id.search_news_edit);
		mHotNews = findViewById(R.id.search_hotNews);
		mHotGrid = (GridView) findViewById(R.id.search_hotNews_grid);
		ListView listView = (ListView) findViewById(R.id.search_news_listview);
		mAdapter = new NewsArticleListAdapter(this, mList, false);
		listView.setAdapter(mAdapter);

		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sousuo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button trims surrounding spaces, so a blank entry counts as empty.
				search(mSearchEdit.getText().toString().trim());
			}
		});
		mHotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid items are Strings because the grid's adapter is an ArrayAdapter<String>.
				String key = (String) parent.getItemAtPosition(position);
				// Puts the hot keyword into the box so the shown text matches the search.
				mSearchEdit.setText(key);
				search(key);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new SkipNewsDetail(mAdapter.getItem(position), SearchNewsActivity.this, "", 0L).skipNewsDetailActivity();
			}
		});
		new HotKeyTask().execute();
	}

	private void search(String key) {
		// An empty keyword shows a hint and starts no request.
		if (key.length() == 0) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		new SearchTask().execute(key);
	}

	private class HotKeyTask extends AsyncTask<Void, Void, SearchKeysResult> {
		@Override
		protected SearchKeysResult doInBackground(Void... params) {
			return new JSONAccessor(SearchNewsActivity.this, 2).execute(Settings.SEARCH_HOT_NEWS, null,
					SearchKeysResult.class);
		}

		@Override
		protected void onPostExecute(SearchKeysResult result) {
			// A failed request or empty data leaves the grid without items.
			if (result != null && result.getData() != null) {
				mHotGrid.setAdapter(new ArrayAdapter<String>(SearchNewsActivity.this,
						android.R.layout.simple_list_item_1, result.getData()));
			}
		}
	}

	private class SearchTask extends AsyncTask<String, Void, SearchNewsResult> {
		@Override
		protected SearchNewsResult doInBackground(String... params) {
			SearchNewsParam param = new SearchNewsParam();
			param.setNid("8012");
			param.setKey(params[0]);
			// Asks for the first page of at most 50 matches; later pages are never requested.
			param.setPageIndex(1);
			param.setPageSize(50);
			return new JSONAccessor(SearchNewsActivity.this, 2).execute(Settings.SEARCH_ALL_NEWS, param,
					SearchNewsResult.class);
		}

		@Override
		protected void onPostExecute(SearchNewsResult result) {
			// Each search replaces the previous results; a null result counts as no matches.
			mList.clear();
			if (result != null && result.getData() != null) {
				mList.addAll(result.getData());
			}
			mAdapter.notifyDataSetChanged();
			// Hot keywords stay hidden once any search has finished, even one with no matches.
			mHotNews.setVisibility(View.GONE);
			if (mList.size() == 0) {
				Toast.makeText(SearchNewsActivity.this, "没有找到相关新闻", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
