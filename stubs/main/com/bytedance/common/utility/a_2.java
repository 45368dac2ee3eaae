// Stand-in for the analytics SDK's (obfuscated) debug logger; the SDK is not available anywhere.
// Debug logging is on when android.util.Log says the "AppLog" tag is loggable at DEBUG.
package com.bytedance.common.utility;

import android.util.Log;

public class a_2 {

    /** Whether debug logging is on. */
    public static boolean a() {
        return Log.isLoggable("AppLog", Log.DEBUG);
    }

    /** Debug log. */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
