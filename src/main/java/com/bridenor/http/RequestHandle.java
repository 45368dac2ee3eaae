/*
 * Lets a caller start a prepared request. HttpRequestTask inherits start from Thread, so starting
 * it runs the request on a new thread.
 */
package com.bridenor.http;

/**
 * 一个已发出的平台请求
 */
public interface RequestHandle {
    void start();
}
