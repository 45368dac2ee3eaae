/*
 * Bridges a PermissionHandler to runtime permissions. checkAndRequest requests only the handler's
 * permissions that are not yet granted, and it calls onPermissionsGranted at once when none are
 * missing.
 */
package com.bridenor.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public class PermissionChecker {
    private Activity activity;
    private PermissionHandler callback;

    public PermissionChecker(@NonNull Activity activity, @NonNull PermissionHandler callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void checkAndRequest(Context ctx) {
        String[] deniesPermissions = PermissionUtils.getDeniedPermissions(activity, callback.getPermissions());
        // getDeniedPermissions returns null both below Android M and when everything is granted,
        // so both cases take the granted branch.
        if (deniesPermissions != null && deniesPermissions.length > 0) {
            PermissionUtils.requestPermissions(activity, deniesPermissions, callback.getRequestCode());
        } else {
            callback.onPermissionsGranted(ctx);
        }
    }
}
