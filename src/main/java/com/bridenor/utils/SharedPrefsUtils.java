/*
 * A process-wide singleton over the kl_login_state preferences that records the last username,
 * password and save time.
 */
package com.bridenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 最近一次登录的账号与时间
 */
public class SharedPrefsUtils {
    private static SharedPrefsUtils instance;
    private final SharedPreferences prefs;

    private SharedPrefsUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("kl_login_state", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot create two instances; only the first caller's
     * context is used.
     */
    public static synchronized SharedPrefsUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsUtils(context);
        }
        return instance;
    }

    public void saveLoginState(String username, String password) {
        // The time is wall-clock epoch milliseconds at the moment of saving.
        prefs.edit().putString("user", username).putString("password", password)
                .putLong("time", System.currentTimeMillis()).apply();
    }
}
