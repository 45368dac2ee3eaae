/*
 * Starts app analytics once per process, before any Activity is created, so BRIDENOR's lifecycle
 * calls find AppLogManager ready.
 */
package com.bridenor.common;

import android.app.Application;

import com.bridenor.analytics.AppLogManager;

/**
 * 接入平台SDK的应用需继承此Application：按应用渠道初始化统计
 */
public class KLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogManager.getInstance().init(this);
    }
}
