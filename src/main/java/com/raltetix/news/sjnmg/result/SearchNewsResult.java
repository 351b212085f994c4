package com.raltetix.news.sjnmg.result;

import com.raltetix.news.sjnmg.data.Article;

import java.util.List;

public class SearchNewsResult {
	private int Code;
	private List<Article> Data;

	public int getCode() {
		return Code;
	}

	public List<Article> getData() {
		return Data;
	}
}
