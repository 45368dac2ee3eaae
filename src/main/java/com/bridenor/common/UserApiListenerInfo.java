package com.bridenor.common;

/**
 * 账号状态回调，游戏按需覆写
 */
public class UserApiListenerInfo {
    /**
     * 账号已登出（注销或切换账号）
     */
    public void onLogout(Object data) {
    }
}
