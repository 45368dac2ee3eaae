/*
 * Shows short toasts through the application context from AppUtils, from either a text or a string
 * resource resolved by AppUtils.
 */
package com.belvenor.jqgamesdk.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppUtils.getString(resId));
    }
}
