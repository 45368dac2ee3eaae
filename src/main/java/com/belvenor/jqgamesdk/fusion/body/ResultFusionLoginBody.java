/*
 * Fusion login reply: the SDK account's uid, user name and token, as read-only strings.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * 融合登录应答
 */
public class ResultFusionLoginBody {
    private String uid;
    private String userName;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
