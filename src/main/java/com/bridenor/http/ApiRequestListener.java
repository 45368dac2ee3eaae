package com.bridenor.http;

/**
 * 请求结果回调，在请求线程上调用
 */
public interface ApiRequestListener {
    /**
     * @param model 解析出的应答，无法解析时为null
     */
    void onSuccess(Object model);

    /**
     * @param errorCode HTTP状态码，网络异常时为-1
     */
    void onError(int errorCode);
}
