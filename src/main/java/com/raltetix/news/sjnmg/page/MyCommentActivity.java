/*
 * Lists comments fetched for the logged-in user, and serves as the base for other comment lists
 * that override getUrl. onCreate attaches the adapter. Then, when the device is online,
 * CommentTask requests getUrl with the session token appended and, on success, appends the
 * returned comments and refreshes the list. Errors show a toast: a generic one when there is no
 * response, and the server's message for a non-zero code.
 */
package com.raltetix.news.sjnmg.page;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.app.BaseActivity;
import com.raltetix.news.sjnmg.common.AppContents;
import com.raltetix.news.sjnmg.result.MyCommentResult;
import com.raltetix.news.sjnmg.util.NetUtils;
import com.raltetix.news.sjnmg.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/** 我的跟帖：登录用户发表的评论 */
public class MyCommentActivity extends BaseActivity {

	/**
	 * Shared by the task and the adapter; only the UI thread touches it, because onPostExecute
	 * runs there.
	 */
	private List<MyCommentResult.Comment> mComments = new ArrayList<MyCommentResult.Comment>();
	private CommentAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypage_comment);
		mAdapter = new CommentAdapter();
		((ListView) findViewById(R.id.myment_list)).setAdapter(mAdapter);
		if (NetUtils.isConnected(this)) {
			new CommentTask().execute();
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}
	}

	/** 评论列表的地址 */
	protected String getUrl() {
		// Subclasses override this to reuse the whole screen with another endpoint.
		return "http://api.example/api/CommentApi/GetCommentsByUser";
	}

	private class CommentTask extends AsyncTask<Void, Void, MyCommentResult> {

		@Override
		protected MyCommentResult doInBackground(Void... params) {
			// The session id is appended as the Token query parameter, and no parameter object is
			// sent.
			return new JSONAccessor(MyCommentActivity.this, 2).execute(
					getUrl() + "?Token=" + AppContents.getUserInfo().getSessionId(), null, MyCommentResult.class);
		}

		@Override
		protected void onPostExecute(MyCommentResult result) {
			if (result == null) {
				MyToast.showToast(MyCommentActivity.this, "服务器请求失败").show();
			} else if (result.getCode() != 0) {
				MyToast.showToast(MyCommentActivity.this, result.getMessage()).show();
			} else {
				// Appends rather than replaces, so each completed task adds to whatever is already
				// listed.
				mComments.addAll(result.getData());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mComments.size();
		}

		@Override
		public MyCommentResult.Comment getItem(int position) {
			return mComments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused; every text field is overwritten, so no text
			// carries over from a recycled row.
			if (convertView == null) {
				convertView = View.inflate(MyCommentActivity.this, R.layout.item_ey_comment, null);
			}
			MyCommentResult.Comment comment = getItem(position);
			((TextView) convertView.findViewById(R.id.nicheng_text)).setText(comment.getUser_Name());
			((TextView) convertView.findViewById(R.id.pinlun_detail)).setText(comment.getDetail());
			// 回复显示被回复的评论，自己的评论显示文章标题
			((TextView) convertView.findViewById(R.id.pinlun_shutext))
					.setText(comment.getReplyTo() != null ? comment.getReplyTo() : comment.getTitle());
			((TextView) convertView.findViewById(R.id.postime_pinlun)).setText(comment.getCreateTime());
			return convertView;
		}
	}
}
