/*
 * Balance is kept as a string, and LocalPayPresenter.requestPlatformBalance shows it as is.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 平台币余额应答
 */
public class ResultGetPlatformBalanceBody {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
