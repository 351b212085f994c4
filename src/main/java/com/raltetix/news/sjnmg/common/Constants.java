/*
 * Mutable static fields hold the current sign-up order between screens. They start empty, with
 * ACTIONID at 0, and are lost when the process ends.
 */
package com.raltetix.news.sjnmg.common;

/**
 * 活动报名支付时在各界面之间传递的订单信息
 */
public class Constants {
	public static String SIGNUP_ORDERID = "";
	/** "1" 报名微信支付，"2" 重新支付 */
	public static String SIGNUP_FLAG = "";
	public static String SIGNUP_ACTIVITYNAME = "";
	public static String SIGNUP_DESCRIPTION = "";
	public static String SIGNUP_IMAGEURL = "";
	public static String SIGNUP_FINEURL = "";
	public static int SIGNUP_ACTIONID;
}
