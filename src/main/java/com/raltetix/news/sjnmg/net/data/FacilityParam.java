/*
 * Carries device and user details for a single request, written through setters and never read
 * back in this class. Every field is a String, the group index included, so callers convert any
 * number before setting it. Nothing is validated, trimmed or defaulted, so an unset field stays
 * null.
 */
package com.raltetix.news.sjnmg.net.data;

public class FacilityParam {
	private String Key;
	private String DeviceToken;
	private String TelNumber;
	private String Mobileplat;
	private String OsVer;
	private String GPS;
	private String MobileType;
	private String NewspaperGroupIdx;
	private String ScreenPoint;
	private String KeyType;
	private String Uid;

	public void setKey(String Key) {
		this.Key = Key;
	}

	public void setDeviceToken(String DeviceToken) {
		this.DeviceToken = DeviceToken;
	}

	public void setTelNumber(String TelNumber) {
		this.TelNumber = TelNumber;
	}

	public void setMobileplat(String Mobileplat) {
		this.Mobileplat = Mobileplat;
	}

	public void setOsVer(String OsVer) {
		this.OsVer = OsVer;
	}

	public void setGPS(String GPS) {
		this.GPS = GPS;
	}

	public void setMobileType(String MobileType) {
		this.MobileType = MobileType;
	}

	public void setNewspaperGroupIdx(String NewspaperGroupIdx) {
		this.NewspaperGroupIdx = NewspaperGroupIdx;
	}

	/**
	 * The screen size goes in as one string, and its format is left entirely to the caller.
	 */
	public void setScreenPoint(String ScreenPoint) {
		this.ScreenPoint = ScreenPoint;
	}

	public void setKeyType(String KeyType) {
		this.KeyType = KeyType;
	}

	public void setUid(String Uid) {
		this.Uid = Uid;
	}
}
