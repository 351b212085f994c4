/*
 * Response envelope holding a code, a message, and a Promotion payload with a title and a double
 * price, all read through getters.
 */
package com.raltetix.news.sjnmg.net.data;

/**
 * 促销商品详情
 */
public class PromotionResult {
	private int Code;
	private String Message;
	private Promotion Data;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public Promotion getData() {
		return Data;
	}

	public static class Promotion {
		private String Title;
		private double Price;

		public String getTitle() {
			return Title;
		}

		public double getPrice() {
			return Price;
		}
	}
}
