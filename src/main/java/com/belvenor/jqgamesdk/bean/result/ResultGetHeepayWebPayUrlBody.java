/*
 * Reply body with one payUrl, which LocalPayPresenter.payByWebUrl passes to showWebPay.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 银行卡网页支付地址应答
 */
public class ResultGetHeepayWebPayUrlBody {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
