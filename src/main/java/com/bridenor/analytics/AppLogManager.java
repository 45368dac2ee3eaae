/*
 * Turns an analytics library on or off by the app's distribution channel. init reads the channel
 * through DeviceUtils and sets the shared static flag only when the channel contains "ttsdk_".
 * When the flag is set and the code runs in the main process, init builds a configuration from the
 * context, game name, channel and app id. The other public methods do nothing until init has set
 * the flag, so init must run first.
 */
package com.bridenor.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bridenor.utils.DeviceUtils;
import com.ss.android.common.applog.e;

public class AppLogManager {


    private static volatile AppLogManager instance;

    private AppLogManager() {
    }

    /**
     * Static, so every caller of getInstance shares it; checkChannel is its only writer.
     */
    private static boolean enabled = false;

    public static AppLogManager getInstance() {
        if (instance == null)
            synchronized (AppLogManager.class) {
                if (instance ==null)
                    instance =  new AppLogManager();
            }
        return instance;
    }

    /**
     * Null or empty gives false; otherwise this is a substring test, e.g. "ttsdk_01" gives true
     * and "store" gives false.
     */
    private void checkChannel(String channel){
        if(TextUtils.isEmpty(channel)) {
            enabled = false;
            return;
        }
        if(channel.contains("ttsdk_"))
            enabled = true;
        else
            enabled = false;
    }


    public void init(Context context) {
        if(context==null)
            return;
        // 获取渠道
        String channel = DeviceUtils.getChannel(context);
        checkChannel(channel);
        // The flag is set even outside the main process, so the other methods still call the
        // library there although the setup below is skipped.
        if (enabled){

            int appId = DeviceUtils.getAppId(context);
            String gameName = DeviceUtils.getGameName(context);
            Log.d("bridenor","appId gameName channel："+appId+"，"+gameName + "，"+ channel);
            // Only the main process initialises AppLog
            if (context.getPackageName().equals(ProcessNameUtils.getProcessName(context))) {
                com.ss.android.common.applog.b.a(e.a(context)
                        .a(gameName)
                        .b(channel)
                        .a(appId)
                        .a());
                com.ss.android.common.applog.b.a(false);

            }
        }
    }

    public void setAppTag(String tag){
        if (enabled){
            com.ss.android.common.d.b.a(tag, true);
        }

    }

    public void onResume(@NonNull Context context) {
        if (enabled){
            com.ss.android.common.applog.b.a(context);
        }
    }

    public void setUserUniqueId(@NonNull String uniqueId) {
        if (enabled){
            Log.d("bridenor","setUserUniqueID  " + uniqueId);
            com.ss.android.common.applog.b.a(uniqueId);
        }
    }

    public void onPause(@NonNull Context context) {
        if (enabled)
            com.ss.android.common.applog.b.b(context);
    }
}
