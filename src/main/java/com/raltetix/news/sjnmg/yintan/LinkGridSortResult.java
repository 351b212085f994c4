/*
 * Wraps a ServiceLink list in the field Data, readable only through getData.
 */
package com.raltetix.news.sjnmg.yintan;

import java.util.List;

import com.raltetix.news.sjnmg.result.ServiceLink;

public class LinkGridSortResult {
	private List<ServiceLink> Data;

	public List<ServiceLink> getData() {
		return Data;
	}
}
