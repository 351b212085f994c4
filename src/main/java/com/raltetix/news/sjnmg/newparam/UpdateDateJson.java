/*
 * Response exposing one int TimeStamp, read through getTimeStamp.
 */
package com.raltetix.news.sjnmg.newparam;

public class UpdateDateJson {
	private int TimeStamp;

	public int getTimeStamp() {
		return TimeStamp;
	}
}
