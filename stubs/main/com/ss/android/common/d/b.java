// Stand-in for the analytics SDK's (obfuscated) app tag setter; the SDK is not available
// anywhere. It records the last tag in static fields and logs it.
package com.ss.android.common.d;

import android.util.Log;

public class b {

    public static String tag;
    public static boolean value;

    public static void a(String tag, boolean value) {
        b.tag = tag;
        b.value = value;
        Log.d("AppLog", "tag=" + tag + " " + value);
    }
}
