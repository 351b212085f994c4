/*
 * Start-up settings from a response: a code plus a data block with int flags, a theme colour
 * string and a list of version entries. Each version entry carries a type id, a version, a link
 * and an info text. No field has a setter, so all values come from reflective mapping.
 */
package com.raltetix.news.sjnmg.result;

import java.util.List;

public class LoginMessjson {
	private int Code;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public Data getData() {
		return Data;
	}

	public static class Data {
		private int IsLoginFirst;
		private String ThemeColor;
		private int IsOpenWechatLogin;
		private int IsSendRegistSMS;
		private List<VerList> VerList;

		public int getIsLoginFirst() {
			return IsLoginFirst;
		}

		public String getThemeColor() {
			return ThemeColor;
		}

		public int getIsOpenWechatLogin() {
			return IsOpenWechatLogin;
		}

		public int getIsSendRegistSMS() {
			return IsSendRegistSMS;
		}

		public List<VerList> getVerList() {
			return VerList;
		}

		public static class VerList {
			private int TypeId;
			private String Ver;
			private String Url;
			private String Info;

			public int getTypeId() {
				return TypeId;
			}

			public String getVer() {
				return Ver;
			}

			public String getUrl() {
				return Url;
			}

			public String getInfo() {
				return Info;
			}
		}
	}
}
