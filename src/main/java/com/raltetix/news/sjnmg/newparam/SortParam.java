/*
 * Paged request for a sorted list, filtered by newspaper code, city and column id; all five fields
 * are ints that stay 0 until set.
 */
package com.raltetix.news.sjnmg.newparam;

public class SortParam {
	private int NewspaperCodeIdx;
	private int CityID;
	private int ClassifyId;
	private int Page;
	private int PageSize;

	public void setNewspaperCodeIdx(int NewspaperCodeIdx) {
		this.NewspaperCodeIdx = NewspaperCodeIdx;
	}

	public void setCityID(int CityID) {
		this.CityID = CityID;
	}

	public void setClassifyId(int ClassifyId) {
		this.ClassifyId = ClassifyId;
	}

	public void setPage(int Page) {
		this.Page = Page;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}
}
