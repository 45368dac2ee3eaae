/*
 * Order-creation reply that carries only the server's order ID.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * 下单应答
 */
public class ResultAddOrderBody {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
