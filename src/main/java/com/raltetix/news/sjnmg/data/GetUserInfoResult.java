/*
 * User info response: a Code, a Token and a nested Data object holding the account fields listed
 * below.
 */
package com.raltetix.news.sjnmg.data;

public class GetUserInfoResult {
	private int Code;
	private String Token;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public String getToken() {
		return Token;
	}

	public Data getData() {
		return Data;
	}

	/**
	 * Has only getters; nothing in this class sets its fields.
	 */
	public static class Data {
		private int ID;
		private String User_Name;
		private String MobilePhone;
		private int IsBindQQ;
		private int IsBindWeChat;
		private int IsBindWeiBo;
		private int IsTemp;

		public int getID() {
			return ID;
		}

		public String getUser_Name() {
			return User_Name;
		}

		public String getMobilePhone() {
			return MobilePhone;
		}

		public int getIsBindQQ() {
			return IsBindQQ;
		}

		public int getIsBindWeChat() {
			return IsBindWeChat;
		}

		public int getIsBindWeiBo() {
			return IsBindWeiBo;
		}

		public int getIsTemp() {
			return IsTemp;
		}
	}
}
