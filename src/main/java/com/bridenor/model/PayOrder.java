/*
 * Order response: when KLPayActivity receives it as message 18, payUrl opens in
 * KLUserinfoActivity.
 */
package com.bridenor.model;

/**
 * 下单应答（CenterToPay）：收银台地址与订单号
 */
public class PayOrder extends ApiResult {
    private String payUrl;
    private String billno;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }
}
