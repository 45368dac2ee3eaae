/*
 * Sends the logout request through ApiClient, using the app id and key from SdkConfig, and turns
 * its outcome into a Message on the caller's Handler. On success the Message is what 11 and
 * carries the ApiResult; in every other case it is what 20 and carries a text.
 */
package com.bridenor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.model.ApiResult;
import com.bridenor.utils.DeviceUtils;

/**
 * All members are static, so one logoutRequest handle is shared and each logout replaces it.
 */
public class ConfigFetcher {
    public static RequestHandle logoutRequest;

    /**
     * Obtains the Message from the handler itself, so sendToTarget delivers it on that handler's
     * thread, whatever thread the network callback runs on.
     */
    public static void sendMessage(int what, Object obj, Handler messageHandler){
        Message message=messageHandler.obtainMessage();
        message.what=what;
        message.obj=obj;
        message.sendToTarget();
    }

    public static void logout(Context appContext, final Handler messageHandler) {
        String version="";
        // If the version lookup throws, the exception is swallowed and the logout still goes out
        // with an empty version string.
        try {
            version = DeviceUtils.getVersion(appContext);
        } catch (Exception e) {
        }
        logoutRequest = ApiClient.getInstance().logout(appContext, SdkConfig.appId, SdkConfig.appKey, version, new ApiRequestListener() {
            @Override
            public void onSuccess(Object model) {
                // A null model is handled like a network failure and posts the same fixed text as
                // onError.
                if (model != null) {
                    ApiResult response = (ApiResult) model;
                    if (response.isSuccess()) {
                        sendMessage(11, model, messageHandler);
                    } else {
                        sendMessage(20, response.getMessage(), messageHandler);
                    }
                } else {
                    sendMessage(20, "网络连接失败，请检查您的网络连接!", messageHandler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendMessage(20, "网络连接失败，请检查您的网络连接!", messageHandler);
            }
        });
    }
}
