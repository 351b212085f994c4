/*
 * Holds the user profile and event details sent with an SDK request, along with a listener for web
 * view callbacks. HzSDK.trigger and HzSDKBannerView.disPlayWithBean take a filled bean and pass it
 * on to HzSDKHttpRequest off the main thread.
 */
package com.pelnovik.hezisdk.bean;

import com.pelnovik.hezisdk.listener.HzSDKListener;

/**
 * Stands in for the Hezi ad SDK's bean (its ad server is not rebuilt): the user and event sent
 * with a trigger or banner request.
 */
public class HzSDKBean {
    /**
     * Every field is a plain string stored exactly as given, with no checks. A field that was
     * never set reads as null.
     */
    private String event;
    private String userName;
    private String sex;
    private String mobile;
    private String nickName;
    private String province;
    private String city;
    private String points;
    private String positionKey;
    /**
     * The listener is only stored here. Nothing in this class calls it.
     */
    private HzSDKListener hzSDKListener;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoints() {
        return points;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public void setHzSDKListener(HzSDKListener hzSDKListener) {
        this.hzSDKListener = hzSDKListener;
    }
}
