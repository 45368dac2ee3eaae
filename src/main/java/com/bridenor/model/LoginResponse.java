/*
 * Init response: session id, token, support contacts, and the password-reset and guide-site
 * addresses, plus the result flag and message from ApiResult.
 */
package com.bridenor.model;

/**
 * 初始化应答（SdkInit）
 */
public class LoginResponse extends ApiResult {
    private String token;
    private String sessid;
    private String qq;
    private String phone;
    /**
     * 找回密码页面地址
     */
    private String fpwd;
    private String strategySite;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the response's sessid field under an SDK-side name.
     */
    public String getSessionId() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns fpwd under its response name.
     */
    public String getFpwd() {
        return fpwd;
    }

    public void setFpwd(String fpwd) {
        this.fpwd = fpwd;
    }

    public String getStrategySite() {
        return strategySite;
    }

    public void setStrategySite(String strategySite) {
        this.strategySite = strategySite;
    }
}
