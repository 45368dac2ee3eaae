/*
 * Pay-info response that KLPayActivity reads for message 6: gold fills the balance text, and
 * payList fills the channel list.
 */
package com.bridenor.model;

import java.util.List;

/**
 * 支付渠道列表与平台币余额（GetPay）
 */
public class PayInfo extends ApiResult {
    private long gold;
    /**
     * money and rate are only written; no getter reads them.
     */
    private long money;
    private long rate;
    private List<PayItem> payList;

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public List<PayItem> getPayList() {
        return payList;
    }

    public void setPayList(List<PayItem> payList) {
        this.payList = payList;
    }
}
