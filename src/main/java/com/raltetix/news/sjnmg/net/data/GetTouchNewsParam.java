/*
 * Request carrying a single string Nid, set through its only setter.
 */
package com.raltetix.news.sjnmg.net.data;

public class GetTouchNewsParam {
	private String Nid;

	public void setNid(String Nid) {
		this.Nid = Nid;
	}
}
