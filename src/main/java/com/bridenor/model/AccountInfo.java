/*
 * Login and registration response. The setters follow the response's field names, while the
 * getters expose the same values under SDK-side names. The result flag and message come from
 * ApiResult.
 */
package com.bridenor.model;

/**
 * 登录、注册应答
 */
public class AccountInfo extends ApiResult {
    private String gameToken;
    private String time;
    private String uid;
    private String userUrl;
    /**
     * orderUrl, libaoUrl and service are written by their setters and read only by toString.
     */
    private String orderUrl;
    private String uname;
    private String pwd;
    private String libaoUrl;
    private String service;
    /**
     * 实名认证页面地址，无需认证时为空
     */
    private String valid;

    public String getGameToken() {
        return gameToken;
    }

    /**
     * Returns the same gameToken value as getGameToken; there is no separate login-token field.
     */
    public String getLoginToken() {
        return gameToken;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    /**
     * Returns the response's time field.
     */
    public String getTimestamp() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getAccount() {
        return uname;
    }

    /**
     * Same value as getAccount: both return uname.
     */
    public String getNickname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPassword() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setLibaoUrl(String libaoUrl) {
        this.libaoUrl = libaoUrl;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Returns the valid field under an SDK-side name.
     */
    public String getRealNameUrl() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Omits gameToken, pwd and valid, along with the ApiResult fields.
        return "AccountInfo{uid='" + uid + "', uname='" + uname + "', time='" + time + "', userUrl='" + userUrl
                + "', orderUrl='" + orderUrl + "', libaoUrl='" + libaoUrl + "', service='" + service + "'}";
    }
}
