/*
 * Outcome of a like request: a public success flag and a message.
 */
package com.raltetix.news.sjnmg.result;

public class PraiseJsonResult {
	public boolean Result;
	public String Message;

	public String getMessage() {
		return Message;
	}
}
