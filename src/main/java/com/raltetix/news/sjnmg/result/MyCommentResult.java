/*
 * One response shape serves the three comment lists: a code, a message and the comments. Each
 * comment holds the author name, the text, the article title, the reply target and the creation
 * time.
 */
package com.raltetix.news.sjnmg.result;

import java.util.List;

/** 评论列表：文章的评论、我的跟帖、回复我的 */
public class MyCommentResult {
	private int Code;
	private String Message;
	private List<Comment> Data;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public List<Comment> getData() {
		return Data;
	}

	public static class Comment {
		private String User_Name;
		private String Detail;
		private String Title;
		private String ReplyTo;
		/**
		 * The time stays text; nothing here parses it into a date.
		 */
		private String CreateTime;

		public String getUser_Name() {
			return User_Name;
		}

		public String getDetail() {
			return Detail;
		}

		public String getTitle() {
			return Title;
		}

		public String getReplyTo() {
			return ReplyTo;
		}

		public String getCreateTime() {
			return CreateTime;
		}
	}
}
