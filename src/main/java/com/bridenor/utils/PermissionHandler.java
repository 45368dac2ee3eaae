/*
 * Tells PermissionChecker what to request, with which code, and whom to notify.
 */
package com.bridenor.utils;

import android.content.Context;

public interface PermissionHandler {
    int getRequestCode();

    void onPermissionsGranted(Context ctx);

    String[] getPermissions();
}
