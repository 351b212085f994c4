/*
 * Response with a boolean Result and a Message, read through getters.
 */
package com.raltetix.news.sjnmg.newparam;

public class CollectResult {
	private boolean Result;
	private String Message;

	public boolean getResult() {
		return Result;
	}

	public String getMessage() {
		return Message;
	}
}
