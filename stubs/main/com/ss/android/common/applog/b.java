// Stand-in for the analytics SDK's (obfuscated) AppLog entry point; the SDK is not available
// anywhere. It sends nothing: it records the calls in static fields and logs them.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class b {

    private static final String TAG = "AppLog";

    public static String gameName;
    public static String channel;
    public static int appId;
    /** Last value given to a(boolean). */
    public static boolean flag;
    public static String userUniqueId;
    public static boolean resumed;

    /** Init with a config built by e. */
    public static void a(e config) {
        gameName = config.gameName;
        channel = config.channel;
        appId = config.appId;
        Log.d(TAG, "init appId=" + appId + " gameName=" + gameName + " channel=" + channel);
    }

    public static void a(boolean value) {
        flag = value;
        Log.d(TAG, "flag=" + value);
    }

    /** onResume */
    public static void a(Context context) {
        resumed = true;
        Log.d(TAG, "onResume");
    }

    /** onPause */
    public static void b(Context context) {
        resumed = false;
        Log.d(TAG, "onPause");
    }

    /** Sets the user unique id. */
    public static void a(String id) {
        userUniqueId = id;
        Log.d(TAG, "userUniqueId=" + id);
    }
}
