/*
 * Loads the comments for one article once in the background and lists them in the platform's
 * two-line row. The top line shows the user name and time, and the bottom line shows the comment
 * text. The request asks for a single page of 100.
 */
package com.raltetix.news.sjnmg.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.common.Settings;
import com.raltetix.news.sjnmg.result.MyCommentResult;
import com.totyu.lib.communication.http.JSONAccessor;

/**
 * 文章的评论列表（Id：文章号，TypeValue_key：文章类型）。
 */
public class ListCommentActivity extends Activity {

	private ListView mList;
	private int mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listcomment);
		// Defaults to 0 when the Id extra is missing, and the request is then sent for id 0.
		mId = getIntent().getIntExtra("Id", 0);
		mList = (ListView) findViewById(R.id.comment_list);
		findViewById(R.id.pinlun_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		new GetCommentsTask().execute();
	}

	private class GetCommentsTask extends AsyncTask<Void, Void, MyCommentResult> {
		@Override
		protected MyCommentResult doInBackground(Void... params) {
			// For Id 42 and TypeValue_key "1", the url ends in 42?TypeValue=1&PageSize=100. The
			// type is not URL-encoded, and a missing one appears as the text null.
			return new JSONAccessor(ListCommentActivity.this, 2).execute(Settings.ARTICLE_COMMENTS_GET + mId
					+ "?TypeValue=" + getIntent().getStringExtra("TypeValue_key") + "&PageSize=100", null,
					MyCommentResult.class);
		}

		@Override
		protected void onPostExecute(MyCommentResult result) {
			// On failure or empty data the list is left without an adapter and no message is
			// shown.
			if (result != null && result.getData() != null) {
				mList.setAdapter(new ArrayAdapter<MyCommentResult.Comment>(ListCommentActivity.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, result.getData()) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// super.getView inflates or reuses the row and fills text1 from toString.
						// Both lines are then overwritten below.
						View view = super.getView(position, convertView, parent);
						MyCommentResult.Comment comment = getItem(position);
						((TextView) view.findViewById(android.R.id.text1)).setText(comment.getUser_Name()
								+ "  " + comment.getCreateTime());
						((TextView) view.findViewById(android.R.id.text2)).setText(comment.getDetail());
						return view;
					}
				});
			}
		}
	}
}
