/*
 * Plain data holder for the reply to the payment init request, carrying the agent number, merchant
 * order number and pay token, each a String that is null until set.
 */
package com.belvenor.jqgamesdk.bean.result;

public class ResultHeepayInitBody {
    /**
     * 代理 商 编号
     */
    private String agentId;
    /**
     * 商户订单号
     */
    private String orderId;
    /**
     * 支付TOKEN
     */
    private String payToken;

    public String getAgentId() {
        return agentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}
