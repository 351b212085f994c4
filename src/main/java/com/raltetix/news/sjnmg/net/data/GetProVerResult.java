package com.raltetix.news.sjnmg.net.data;

import java.util.List;

/**
 * Response carrying a list of Ver entries, each exposing only an integer TypeId.
 */
public class GetProVerResult {
	private List<Ver> VerList;

	public List<Ver> getVerList() {
		return VerList;
	}

	public static class Ver {
		private int TypeId;

		public int getTypeId() {
			return TypeId;
		}
	}
}
