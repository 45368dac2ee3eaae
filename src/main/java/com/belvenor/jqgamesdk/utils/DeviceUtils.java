/*
 * Provides the device identifier and screen size, all read through the context held by AppUtils.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * 设备号：IMEI，取不到时用ANDROID_ID
     */
    public static String getDeviceId() {
        Context context = AppUtils.getContext();
        String deviceId = null;
        try {
            // Without the phone-state permission this call throws SecurityException. The exception
            // is caught, and the ANDROID_ID fallback below applies.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null or empty IMEI also falls back to ANDROID_ID.
        return TextUtils.isEmpty(deviceId)
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : deviceId;
    }

    public static int getScreenWidth() {
        // Pixel size for the current configuration, so width and height swap when the screen
        // rotates.
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
