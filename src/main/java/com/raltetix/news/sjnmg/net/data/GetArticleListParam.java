/*
 * Paging request for a column's article list. The column index is a long, while the type and
 * paging values are ints that stay 0 until their setters run.
 */
package com.raltetix.news.sjnmg.net.data;

public class GetArticleListParam {
	private long ClassifyIdx;
	private int ClassifyType;
	private int Type;
	private int PageIndex;
	private int PageSize;

	public void setClassifyIdx(long ClassifyIdx) {
		this.ClassifyIdx = ClassifyIdx;
	}

	public void setClassifyType(int ClassifyType) {
		this.ClassifyType = ClassifyType;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}
}
