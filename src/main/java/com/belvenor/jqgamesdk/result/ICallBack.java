/*
 * Internal callback that reports success with a typed result, or failure with a message.
 */
package com.belvenor.jqgamesdk.result;

/**
 * SDK内部的回调
 */
public interface ICallBack<T> {
    void onSuccess(T result);

    void onFail(String message);
}
