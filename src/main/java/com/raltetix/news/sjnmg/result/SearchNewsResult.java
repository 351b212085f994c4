/*
 * Articles found by a search, as mapped from a response.
 */
package com.raltetix.news.sjnmg.result;

import com.raltetix.news.sjnmg.data.Article;

import java.util.List;

public class SearchNewsResult {
	private List<Article> Data;

	public List<Article> getData() {
		return Data;
	}
}
