/*
 * Payment response with a Code, a Message and a Data object carrying one Package string.
 */
package com.raltetix.news.sjnmg.data;

public class PayZhiFuBaoResult {
	private int Code;
	private String Message;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public Data getData() {
		return Data;
	}

	public static class Data {
		private String Package;

		public String getPackage() {
			return Package;
		}
	}
}
