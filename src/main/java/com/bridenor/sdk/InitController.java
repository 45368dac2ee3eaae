/*
 * Drives SDK start-up as a chain of Handler messages, begun from the constructor. The chain sends
 * an init request, stores the returned session in SdkConfig and the account store, sets up
 * activities, then checks for an update and may show a dialog before reporting to the
 * InitListener. Network callbacks only post messages, so each step and each listener call runs on
 * the thread that built this object, which owns the Handler. Code 20 at any stage shows the error
 * text and calls fail. A second path, 36 then 37, copies a plugin apk from assets and waits for it
 * before joining the chain at 103.
 */
package com.bridenor.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bridenor.api.SdkConfig;
import com.bridenor.common.InitListener;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.model.InitResponse;
import com.bridenor.model.LoginResponse;
import com.bridenor.utils.AccountManager;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.ActivityUtils;
import com.bridenor.utils.DeviceUtils;
import com.bridenor.view.UpdataDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InitController {
    private Context context;
    private String channel;
    private InitListener initListener;
    private boolean autoInit;
    private AccountStore sessionStore;
    private AccountManager accountManager;
    private RequestHandle initRequest;
    private RequestHandle updateRequest;
    public static boolean sdkInitialized = false;
    private String deviceId = "";
    private int noSavedAccount;
    private boolean pendingFlag = false;
    /**
     * Always true here. Together with autoInit it decides whether a "success" callback fires when
     * no update is needed.
     */
    private boolean showSuccessTip = true;
    public UpdataDialog updateDialog;
    public UpdataDialog forceUpdateDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread running this field initializer,
     * the constructor's thread, which must therefore have one.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Init chain: 34 request init, 38 store login data, 103 init activities, 35 read
            // device info and request update, 32 handle update result. Code 20 ends the chain with
            // fail().
            switch (msg.what) {
                case 20:
                    // Code 20 is always posted with a String in obj, and the cast depends on that.
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    initListener.fail("fail");
                    break;
                case 32: {
                    InitResponse initResponse = (InitResponse) msg.obj;
                    handleUpdateResult(initResponse.isNeedUpdate(), initResponse.getUpdateType(),
                            initResponse.getDownloadUrl(), initResponse.getUpdateMessage());
                    break;
                }
                case 34:
                    startInit();
                    break;
                case 35:
                    loadDeviceInfo();
                    break;
                case 36:
                    copyPlugin();
                    break;
                case 37: {
                    // keep re-posting until the plugin apk has been copied
                    if (SdkConfig.pluginCopied) {
                        // The copy has finished, so the flow joins the main chain at activity
                        // setup, which then leads to the update check.
                        messageHandler.sendEmptyMessage(103);
                    } else {
                        messageHandler.sendEmptyMessage(37);
                    }
                    break;
                }
                case 38: {
                    LoginResponse loginResponse = (LoginResponse) msg.obj;
                    saveLoginInfo(loginResponse);
                    break;
                }
                case 103: {
                    ActivityUtils.init(context);
                    messageHandler.sendEmptyMessage(35);
                    break;
                }
            }
        }
    };

    /**
     * autoInit is a Boolean that is unboxed into the boolean field, so passing null throws before
     * any message is posted.
     */
    public InitController(Context context, String channel, Boolean autoInit, InitListener initListener) {
        this.context = context;
        this.channel = channel;
        this.initListener = initListener;
        this.autoInit = autoInit;
        this.sessionStore = new AccountStore(context);
        this.accountManager = new AccountManager();
        // noSavedAccount is 1 only when both checks return false.
        if (!this.sessionStore.hasSavedAccount() && !this.accountManager.hasAccounts()) {
            this.noSavedAccount = 1;
        } else {
            this.noSavedAccount = 0;
        }
        // Only queues the first step. The init request is sent when the Handler processes 34,
        // after the constructor has returned.
        messageHandler.sendEmptyMessage(34);
    }

    public void startInit() {
        requestInit();
    }

    public void sendMessage(int what, Object obj, Handler messageHandler) {
        Message message = messageHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Copies the token and session id into SdkConfig so that later ApiClient requests carry them,
     * saves both under "game" in the account store, then posts 103. If any step throws, the
     * exception is only printed: 103 is not posted and the listener hears nothing more.
     */
    public void saveLoginInfo(LoginResponse loginData) {
        try {
            // String.valueOf stores a null value as the text "null" in userInfo, while
            // SdkConfig.token below receives the raw value.
            SdkConfig.userInfo.put("token", String.valueOf(loginData.getToken()));
            SdkConfig.userInfo.put("sessid", String.valueOf(loginData.getSessionId()));
            SdkConfig.userInfo.put("qq", String.valueOf(loginData.getQq()));
            SdkConfig.userInfo.put("phone", String.valueOf(loginData.getPhone()));
            SdkConfig.token = loginData.getToken();
            SdkConfig.sessionId = loginData.getSessionId();
            SdkConfig.resetPasswordUrl = loginData.getFpwd();
            SdkConfig.strategySite = loginData.getStrategySite();
            sessionStore.save("game", "sessid", loginData.getSessionId());
            sessionStore.save("game", "token", loginData.getToken());
            messageHandler.sendEmptyMessage(103);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null isNeedUpdate throws on unboxing, and a null updateType throws when an update is
     * needed. Update type "2" opens the dialog built with false and reports "success". Any other
     * type opens the dialog built with true and reports "update".
     */
    public void handleUpdateResult(Boolean isNeedUpdate, String updateType, String downloadUrl, String updateMessage) {
        if (isNeedUpdate) {
            if ((updateType.equals("2"))) {
                showUpdateDialog(updateMessage, downloadUrl);
                initListener.Success("success");
            } else {
                showForceUpdateDialog(updateMessage, downloadUrl);
                initListener.Success("update");
            }
        } else {
            // With no update, "success" is reported only when both flags are true. Otherwise this
            // step calls no listener method at all.
            if (autoInit && showSuccessTip) {
                initListener.Success("success");
            }
        }

        // Shown after every branch, the update ones included.
        Toast.makeText(context, "初始化成功", Toast.LENGTH_SHORT).show();

    }


    /**
     * A failed update request or a null model shows a toast and ends init with fail().
     */
    public void requestUpdate(String version) {
        // The version comes from loadDeviceInfo: either the app version or the channel. The handle
        // is stored but not read elsewhere in this class.
        updateRequest = ApiClient.getInstance().requestSdkUpdate(context, SdkConfig.appId, SdkConfig.appKey, version, new ApiRequestListener() {
            @Override
            public void onSuccess(Object model) {
                if (model != null) {
                    InitResponse initResponse = (InitResponse) model;
                    if (initResponse.isSuccess()) {
                        sendMessage(32, model, messageHandler);
                    } else {
                        sendMessage(20, initResponse.getMessage(), messageHandler);
                    }
                } else {
                    sendMessage(20, "请求错误!", messageHandler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendMessage(20, "网络连接失败，请检查您的网络连接!", messageHandler);
            }

        });
    }

    /**
     * Both buttons close the dialog; the update button first opens the download URL. Button ids
     * are resolved by name at click time through SdkConfig.getResId.
     */
    public void showUpdateDialog(String message, final String url) {
        updateDialog = new UpdataDialog(context, SdkConfig.getResId(context, "kl_MyDialog", "style"), message, false,
                new UpdataDialog.UpdataListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == SdkConfig.getResId(context, "button_updata", "id")) {
                            openUrl(url);
                            updateDialog.dismiss();
                        } else if (view.getId() == SdkConfig.getResId(context, "next_button_updata", "id")) {
                            updateDialog.dismiss();
                        }
                    }
                });

        // Without cancel, back and outside taps leave the dialog open, so one of its two buttons
        // is the only way to close it.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * Copies an asset to destPath in 1 KB chunks and returns true on success. Any IOException,
     * including a missing asset, shows a toast and returns false.
     */
    public boolean copyAssetFile(Context context, String fileName, String destPath) {
        try {

            File destFile = new File(destPath);
            InputStream inputStream = context.getAssets().open(fileName);

            // createNewFile has no effect when the file already exists. FileOutputStream then
            // truncates it, so an earlier copy is overwritten.
            destFile.createNewFile();
            FileOutputStream out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            while ((count = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            inputStream.close();
            return true;
        } catch (IOException e) {
            Toast.makeText(context, "assets目录下缺失文件", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }


    public void requestInit() {
        // The channel string is passed in the version slot, so the server receives it as "ver".
        initRequest = ApiClient.getInstance().requestSdkInit(context, SdkConfig.appId, SdkConfig.appKey, this.channel, new ApiRequestListener() {
            @Override
            public void onSuccess(Object model) {
                if (model != null) {
                    // On success the model is cast to LoginResponse, and that cast depends on what
                    // ApiRequests returns for this endpoint.
                    LoginResponse response = (LoginResponse) model;
                    if (response.isSuccess()) {
                        sendMessage(38, model, messageHandler);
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

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW for it, started from the stored
     * context.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Same button handling as showUpdateDialog. The only difference is that the dialog is built
     * with true instead of false.
     */
    public void showForceUpdateDialog(String message, final String url) {
        forceUpdateDialog = new UpdataDialog(context, SdkConfig.getResId(context, "kl_MyDialog", "style"), message, true,
                new UpdataDialog.UpdataListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == SdkConfig.getResId(context, "button_updata", "id")) {
                            openUrl(url);
                            forceUpdateDialog.dismiss();
                        } else if (view.getId() == SdkConfig.getResId(context, "next_button_updata", "id")) {
                            forceUpdateDialog.dismiss();
                        }
                    }
                });

        forceUpdateDialog.setCancelable(false);
        forceUpdateDialog.show();
    }

    /**
     * With an empty channel the app version is sent as the update's "ver", otherwise the channel
     * is. If either DeviceUtils call throws, no update request is made and init fails.
     */
    public void loadDeviceInfo() {
        try {
            deviceId = DeviceUtils.getDeviceId(this.context);
            String appVersion = DeviceUtils.getVersion(this.context);
            if ("".equals(this.channel)) {
                requestUpdate(appVersion);
            } else {
                requestUpdate(this.channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            initListener.fail("fail");
        }
    }

    /**
     * Copies the plugin asset to temp.apk in the cache directory, stores the result in
     * SdkConfig.pluginCopied and then posts 37, which checks that flag.
     */
    public void copyPlugin() {
        String apkSavePath = context.getCacheDir().getAbsolutePath() + "/temp.apk";
        SdkConfig.pluginCopied = copyAssetFile(context, "HeepayService.apk", apkSavePath);
        messageHandler.sendEmptyMessage(37);
    }
}
