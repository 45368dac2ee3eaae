/*
 * PayPresenter branches on payWay; any value other than "1" or "2", including null, falls through
 * to fusion pay.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 支付方式应答："1" 网页收银台（payUrl），"2" 本地支付，"3" 融合SDK支付
 */
public class ResultPayWayBody {
    private String payWay;
    private String payUrl;

    public String getPayWay() {
        return payWay;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
