/*
 * Single callback, stored by JqGame.exit before the confirmation dialog is shown.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 退出游戏回调
 */
public interface OnExitListener {
    void onExit();
}
