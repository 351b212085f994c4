package com.raltetix.news.sjnmg.result;

import java.util.List;

public class SearchKeysResult {
	private int Code;
	private List<String> Data;

	public int getCode() {
		return Code;
	}

	public List<String> getData() {
		return Data;
	}
}
