/*
 * Request for a collect action: an integer TypeValue plus string index, user, token and device
 * key, each set through its own setter and never read back.
 */
package com.raltetix.news.sjnmg.newparam;

public class CollectJsonParam {
	private int TypeValue;
	private String TypeIndex;
	private String UserIdx;
	private String Token;
	private String DeviceKey;

	public void setTypeValue(int TypeValue) {
		this.TypeValue = TypeValue;
	}

	public void setTypeIndex(String TypeIndex) {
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
}
