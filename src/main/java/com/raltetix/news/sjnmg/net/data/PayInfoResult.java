/*
 * Response envelope whose Data carries payment-related values as strings: app and merchant ids, a
 * prepay id, a nonce, a timestamp, a package, a signature and an order id. All of them are read
 * only through getters. The timestamp stays a String and is not parsed into a number.
 */
package com.raltetix.news.sjnmg.net.data;

public class PayInfoResult {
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
		private String AppId;
		private String Mch_Id;
		private String PrePayID;
		private String Nonce_Str;
		private String Time_Stamp;
		private String Package;
		private String Sign;
		private String OrderID;

		public String getAppId() {
			return AppId;
		}

		public String getMch_Id() {
			return Mch_Id;
		}

		public String getPrePayID() {
			return PrePayID;
		}

		public String getNonce_Str() {
			return Nonce_Str;
		}

		public String getTime_Stamp() {
			return Time_Stamp;
		}

		public String getPackage() {
			return Package;
		}

		public String getSign() {
			return Sign;
		}

		public String getOrderID() {
			return OrderID;
		}
	}
}
