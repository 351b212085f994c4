/*
 * Prepay request with order id, pay way and token; it has only setters, so it is filled here and
 * passed on.
 */
package com.raltetix.news.sjnmg.data;

public class PrepayParam {
	private String OrderID;
	private String PayWay;
	private String Token;

	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}

	public void setPayWay(String PayWay) {
		this.PayWay = PayWay;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}
}
