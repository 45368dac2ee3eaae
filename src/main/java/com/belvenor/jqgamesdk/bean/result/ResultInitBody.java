/*
 * Read-only body of the init reply. It holds the shutdown and update flags with their URLs, the
 * float-ball switch, and customer-service contacts. Each flag is a string compared against codes
 * such as "1", so a missing field reads as null and not as zero.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 初始化应答
 */
public class ResultInitBody {
    /**
     * "1" 关闭并跳转官网
     */
    private String closeState;
    /**
     * Page used together with closeState; it may be null when no shutdown is requested.
     */
    private String closeUrl;
    /**
     * "1" 可选更新，"2" 强制更新
     */
    private String updateState;
    private String updateUrl;
    /**
     * "1" 禁用悬浮球
     */
    private String isFloatDisable;
    private String linkQq;
    private String linkTel;

    public String getCloseState() {
        return closeState;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getUpdateState() {
        return updateState;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getIsFloatDisable() {
        return isFloatDisable;
    }

    public String getLinkQq() {
        return linkQq;
    }

    public String getLinkTel() {
        return linkTel;
    }
}
