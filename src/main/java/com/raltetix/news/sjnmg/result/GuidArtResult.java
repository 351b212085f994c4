/*
 * Carries a list of articles; with no setter, the field is only filled reflectively when a
 * response is mapped onto it.
 */
package com.raltetix.news.sjnmg.result;

import java.io.Serializable;
import java.util.List;

import com.raltetix.news.sjnmg.data.Article;

public class GuidArtResult implements Serializable {
	private List<Article> TouchArticleList;

	public List<Article> getTouchArticleList() {
		return TouchArticleList;
	}
}
