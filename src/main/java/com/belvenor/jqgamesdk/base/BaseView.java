/*
 * View contract through which a presenter attaches itself to its view, as PayPresenter and
 * LocalPayPresenter do.
 */
package com.belvenor.jqgamesdk.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
