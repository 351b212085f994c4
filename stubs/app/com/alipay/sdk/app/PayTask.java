// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the served SDK has no pay(String)):
// the payment is never made, pay answers the "cancelled by user" result (resultStatus 6001);
// only a test's own call to answerPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
