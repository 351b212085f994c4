/*
 * Keyword search request within an Nid, with page index and page size left at 0 unless they are
 * set.
 */
package com.raltetix.news.sjnmg.newparam;

public class SearchNewsParam {
	private String Nid;
	private String Key;
	private int PageIndex;
	private int PageSize;

	public void setNid(String Nid) {
		this.Nid = Nid;
	}

	public void setKey(String Key) {
		this.Key = Key;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}
}
