/*
 * Keeps the application Context in a static field and resolves resources by name through it. init
 * must run before any other method here; until then context is null.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 应用上下文与按名称查找资源
 */
public class AppUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context and not the given Activity, so this static field keeps no
        // Activity alive.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getResId(String name, String type) {
        // Returns 0 when no resource of that name and type exists; for example,
        // getResId("missing", "string") returns 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static int getInteger(int resId) {
        return context.getResources().getInteger(resId);
    }

    public static float getDimension(int resId) {
        return context.getResources().getDimension(resId);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // This flag is needed because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String urlDecode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If decoding is not possible, the input is returned as is.
            return url;
        }
    }
}
