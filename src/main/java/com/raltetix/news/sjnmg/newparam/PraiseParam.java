/*
 * Request for a praise action: integer type value and index, string user, token and device key,
 * and an integer newspaper group. TypeIndex is an int here, whereas CollectJsonParam stores it as
 * a String.
 */
package com.raltetix.news.sjnmg.newparam;

public class PraiseParam {
	private int TypeValue;
	private int TypeIndex;
	private String UserIdx;
	private String Token;
	private String DeviceKey;
	private int NewspaperGroupIdx;

	public void setTypeValue(int TypeValue) {
		this.TypeValue = TypeValue;
	}

	public void setTypeIndex(int TypeIndex) {
		this.TypeIndex = TypeIndex;
	}

	public void setUserIdx(String UserIdx) {
		this.UserIdx = UserIdx;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}

	public void setDeviceKey(String DeviceKey) {
		this.DeviceKey = DeviceKey;
	}

	public void setNewspaperGroupIdx(int NewspaperGroupIdx) {
		this.NewspaperGroupIdx = NewspaperGroupIdx;
	}
}
