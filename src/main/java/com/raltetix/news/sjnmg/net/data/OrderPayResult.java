/*
 * Response envelope holding a code, a message, and an OrderPay payload with a double price and an
 * integer IsPay flag.
 */
package com.raltetix.news.sjnmg.net.data;

/**
 * 订单支付结果
 */
public class OrderPayResult {
	private int Code;
	private String Message;
	private OrderPay Data;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public OrderPay getData() {
		return Data;
	}

	public static class OrderPay {
		private double Price;
		private int IsPay;

		public double getPrice() {
			return Price;
		}

		public int getIsPay() {
			return IsPay;
		}
	}
}
