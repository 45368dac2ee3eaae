/*
 * Register reply: the new account's uid, user name, password and token, as strings with no
 * setters.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 注册应答
 */
public class ResultRegisterBody {
    private String uid;
    private String userName;
    private String pwd;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }
}
