/*
 * Response envelope whose Data holds an order index string, a double price and a list of PayWays
 * strings, all read through getters.
 */
package com.raltetix.news.sjnmg.net.data;

import java.util.List;

public class SignUpIdResult {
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
		private String Order_Idx;
		private double Price;
		private List<String> PayWays;

		public String getOrder_Idx() {
			return Order_Idx;
		}

		public double getPrice() {
			return Price;
		}

		public List<String> getPayWays() {
			return PayWays;
		}
	}
}
