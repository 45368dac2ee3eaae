/*
 * Success carries an untyped Object, which the game must cast; failure carries a message string.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 游戏接收SDK结果的回调
 */
public interface IResult {
    void onSuccess(Object msg);

    void onFail(String msg);
}
