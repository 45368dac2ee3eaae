/*
 * Receives the outcome of the init flow that BRIDENOR.initInterface hands to InitController.
 */
package com.bridenor.common;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
