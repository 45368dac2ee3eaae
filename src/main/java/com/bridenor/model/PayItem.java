/*
 * One pay-channel row. getType returns payChar, which KLPayActivity maps to pay type "5" for
 * platform and "1" otherwise; getName returns the display name.
 */
package com.bridenor.model;

/**
 * 支付渠道
 */
public class PayItem {
    /**
     * overdrawn has a setter only.
     */
    private long overdrawn;
    /**
     * 渠道类型，如 alipaywap、wechat、deposit、credit；platform 为平台币
     */
    private String payChar;
    private String payName;

    public void setOverdrawn(long overdrawn) {
        this.overdrawn = overdrawn;
    }

    public String getType() {
        return payChar;
    }

    public void setPayChar(String payChar) {
        this.payChar = payChar;
    }

    public String getName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
