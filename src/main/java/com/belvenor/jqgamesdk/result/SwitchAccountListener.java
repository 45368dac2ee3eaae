/*
 * Single callback, kept in JqGame.sSwitchAccountListener through setSwitchAccountListener.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 切换账号回调：账号已登出，游戏应回到登录前的状态
 */
public interface SwitchAccountListener {
    void onLogout();
}
