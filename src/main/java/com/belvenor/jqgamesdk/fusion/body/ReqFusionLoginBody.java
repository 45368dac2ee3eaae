/*
 * Request body for the fusion login call, holding ad id, uid, token, app id, session id and time
 * as strings, with a plain getter and setter for each field.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * Fields stay null until set; the class does no checking or conversion.
 */
public class ReqFusionLoginBody {

    private String adId;
    private String uid;
    private String token;
    private String appid;
    private String sessid;
    private String time;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
