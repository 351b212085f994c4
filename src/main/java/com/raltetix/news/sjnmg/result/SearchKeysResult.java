/*
 * List of search keyword strings, filled reflectively from a response.
 */
package com.raltetix.news.sjnmg.result;

import java.util.List;

public class SearchKeysResult {
	private List<String> Data;

	public List<String> getData() {
		return Data;
	}
}
