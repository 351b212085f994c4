/*
 * Response holding the top article list and the regular list; either is null when missing.
 */
package com.raltetix.news.sjnmg.data;

import java.util.List;

public class GetArticleListResult {
	private List<Article> TopArticle;
	private List<Article> ArticleList;

	public List<Article> getTopArticle() {
		return TopArticle;
	}

	public List<Article> getArticleList() {
		return ArticleList;
	}
}
