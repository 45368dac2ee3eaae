/*
 * The one callback the game supplies for login and payment results. On a failed login it receives
 * null.
 */
package com.bridenor.common;

/**
 * 登录、支付结果回调
 */
public interface ApiListenerInfo {
    void onSuccess(Object data);
}
