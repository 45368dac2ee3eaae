// Stand-in for the analytics SDK's (obfuscated) AppLog config builder; the SDK is not
// available anywhere. It only collects the values; a() returns the builder itself as the config.
package com.ss.android.common.applog;

import android.content.Context;

public class e {

    final Context context;
    String gameName;
    String channel;
    int appId;

    private e(Context context) {
        this.context = context;
    }

    public static e a(Context context) {
        return new e(context);
    }

    public e a(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public e b(String channel) {
        this.channel = channel;
        return this;
    }

    public e a(int appId) {
        this.appId = appId;
        return this;
    }

    /** Builds the config passed to b.a(e): the builder itself. */
    public e a() {
        return this;
    }
}
