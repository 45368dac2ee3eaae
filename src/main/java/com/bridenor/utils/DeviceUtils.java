/*
 * Static helpers that read app details from the package manager and manifest, plus a small
 * kl_account preference file holding the logged-in uid and the user-center URL. The device id
 * comes from a DeviceInfo kept in a static field, which init creates once from the first activity
 * passed in. saveAccount writes the URL that getUserUrl returns later, e.g. when the float view
 * opens the user center.
 */
package com.bridenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bridenor.model.AccountInfo;

/**
 * 设备与应用信息；渠道与应用id取自清单的 meta-data（bridenor_channel、bridenor_appid）
 */
public class DeviceUtils {
    /**
     * Created once and kept for the life of the process; later init calls with another activity
     * change nothing.
     */
    private static DeviceInfo deviceInfo;

    public static void init(Activity activity) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(activity);
        }
    }

    public static String getDeviceId(Context context) {
        // The context must be an Activity on every call, because the cast runs before init checks
        // the cached instance.
        init((Activity) context);
        return deviceInfo.getUdid();
    }

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getGameName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getChannel(Context context) {
        Bundle metaData = getMetaData(context);
        // A missing meta-data bundle or missing key both give an empty string.
        return metaData == null ? "" : metaData.getString("bridenor_channel", "");
    }

    public static int getAppId(Context context) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt returns 0 when the key is absent or not stored as an int, the same value
        // used when there is no bundle.
        return metaData == null ? 0 : metaData.getInt("bridenor_appid");
    }

    private static Bundle getMetaData(Context context) {
        try {
            // Without GET_META_DATA the returned metaData would be null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 保存登录账号的用户中心地址，平台悬浮窗打开
     */
    public static void saveAccount(Context context, AccountInfo account) {
        // apply writes to disk asynchronously, but reads in the same process see the new uid and
        // URL at once.
        context.getSharedPreferences("kl_account", Context.MODE_PRIVATE).edit()
                .putString("uid", account.getUid()).putString("user_url", account.getUserUrl()).apply();
    }

    public static String getUserUrl(Context context) {
        return context.getSharedPreferences("kl_account", Context.MODE_PRIVATE).getString("user_url", "");
    }
}
