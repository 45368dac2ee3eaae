/*
 * Carries the login outcome to the game. BRIDENOR's handler treats a result of "success" as a
 * success and then passes this object to the login listener. msg has a setter only.
 */
package com.bridenor.model;

/**
 * 登录结果，交给游戏的登录回调
 */
public class LoginMessageinfo {
    private String result;
    private String msg;
    private String uid;
    private String time;
    private String gametoken;
    /**
     * Read back through getSessid; the other fields follow the same get/set pattern.
     */
    private String sessid;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGametoken() {
        return gametoken;
    }

    public void setGametoken(String gametoken) {
        this.gametoken = gametoken;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }
}
