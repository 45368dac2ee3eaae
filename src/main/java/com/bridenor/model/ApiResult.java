/*
 * Shared result flag and message of the platform responses, which subclasses extend with endpoint
 * fields. isSuccess stays false until setResult(true) runs.
 */
package com.bridenor.model;

/**
 * 平台接口应答的公共部分：result 与 msg
 */
public class ApiResult {
    private boolean result;
    private String msg;

    public boolean isSuccess() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
