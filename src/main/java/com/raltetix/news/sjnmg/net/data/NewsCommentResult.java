/*
 * Response with a string Result and a Message, both read through getters.
 */
package com.raltetix.news.sjnmg.net.data;

public class NewsCommentResult {
	private String Result;
	private String Message;

	public String getResult() {
		return Result;
	}

	public String getMessage() {
		return Message;
	}
}
