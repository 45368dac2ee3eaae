/*
 * Wraps runtime permission checks so that below Android M every permission counts as granted and
 * requests are skipped.
 */
package com.bridenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean hasPermission(Context ctx, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String[] getDeniedPermissions(Context ctx, String[] permissions) {
        // Returns null rather than an empty array, both here and when nothing is denied, so
        // callers must test for null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        ArrayList<String> canNotAccessPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ctx.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                canNotAccessPermissions.add(permission);
            }
        }
        // Copies the denied names out in their input order.
        return (canNotAccessPermissions.size() > 0 ? canNotAccessPermissions.toArray(new String[canNotAccessPermissions.size()]) : null);
    }
}
