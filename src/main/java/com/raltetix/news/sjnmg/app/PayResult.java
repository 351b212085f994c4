/*
 * Splits the raw pay result on ';' and keeps the resultStatus and result values; with null input
 * both stay null.
 */
package com.raltetix.news.sjnmg.app;

/**
 * 支付宝同步返回结果：resultStatus={...};result={...};memo={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String param : rawResult.split(";")) {
			if (param.startsWith("resultStatus=")) {
				resultStatus = getValue(param, "resultStatus=");
			} else if (param.startsWith("result=")) {
				result = getValue(param, "result=");
			}
		}
	}

	private String getValue(String param, String key) {
		// Takes the text between 'key={' and the last '}': for 'resultStatus={abc}', substring(14,
		// 17) gives 'abc'.
		return param.substring(key.length() + 1, param.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
