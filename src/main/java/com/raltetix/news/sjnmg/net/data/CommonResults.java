/*
 * Response holder exposing only a numeric Code, read through getCode.
 */
package com.raltetix.news.sjnmg.net.data;

public class CommonResults {
	private int Code;

	public int getCode() {
		return Code;
	}
}
