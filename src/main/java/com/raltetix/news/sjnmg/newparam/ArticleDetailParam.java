/*
 * Request for one article's detail, built in a single constructor call; it has no setters, so its
 * values are fixed once it is constructed.
 */
package com.raltetix.news.sjnmg.newparam;

public class ArticleDetailParam {
	private long NewspaperGroupIdx;
	private String Token;
	private int ArticleId;

	public ArticleDetailParam(long NewspaperGroupIdx, String Token, int ArticleId) {
		this.NewspaperGroupIdx = NewspaperGroupIdx;
		this.Token = Token;
		this.ArticleId = ArticleId;
	}
}
