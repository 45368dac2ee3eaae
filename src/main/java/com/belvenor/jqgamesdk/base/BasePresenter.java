/*
 * Presenter contract with one entry point, start(), which begins the presenter's work.
 */
package com.belvenor.jqgamesdk.base;

public interface BasePresenter {
    void start();
}
