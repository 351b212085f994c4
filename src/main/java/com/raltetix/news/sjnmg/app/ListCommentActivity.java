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
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.List;

/**
 * 文章的评论列表（Id：文章号，TypeValue_key：文章类型）。
 */
public class ListCommentActivity extends Activity {

	private ListView mList;
	private int mId;

	private static class CommentListResult {
		private List<Comment> Data;
	}

	private static class Comment {
		private String User_Name, Detail, CreateTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listcomment);
		mId = getIntent().getIntExtra("Id", 0);
		mList = (ListView) findViewById(R.id.comment_list);
		findViewById(R.id.pinlun_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		new GetCommentsTask().execute();
	}

	private class GetCommentsTask extends AsyncTask<Void, Void, CommentListResult> {
		@Override
		protected CommentListResult doInBackground(Void... params) {
			return new JSONAccessor(ListCommentActivity.this, 2).execute(Settings.ARTICLE_COMMENTS_GET + mId
					+ "?TypeValue=" + getIntent().getStringExtra("TypeValue_key") + "&PageSize=100", null,
					CommentListResult.class);
		}

		@Override
		protected void onPostExecute(CommentListResult result) {
			if (result != null && result.Data != null) {
				mList.setAdapter(new ArrayAdapter<Comment>(ListCommentActivity.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, result.Data) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						Comment comment = getItem(position);
						((TextView) view.findViewById(android.R.id.text1)).setText(comment.User_Name
								+ "  " + comment.CreateTime);
						((TextView) view.findViewById(android.R.id.text2)).setText(comment.Detail);
						return view;
					}
				});
			}
		}
	}
}
