/*
 * Holds one payment's parameters in a shared instance, sends them to the server and reports the
 * results as Messages on the Handler given to setup. queryPayInfo fetches pay information and
 * posts 6 with the PayInfo, or 7 with a text. submitPay creates an order and posts 8 when payType
 * is "5", 18 for any other type, or 9 with a text on failure. Each setup call overwrites every
 * field it assigns.
 */
package com.bridenor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.model.PayInfo;
import com.bridenor.model.PayOrder;
import com.bridenor.utils.DeviceUtils;

/**
 * Process-wide singleton. setup must run before queryPayInfo or submitPay, because both read the
 * fields it stores, including context and messageHandler.
 */
public class PayManager {
    private static PayManager instance;
    private Context context;
    private int appId;
    private String appKey = "";
    private String userId;
    private String extraInfo = "";
    private String billNo = "";
    private String amount = "";
    private String payPackage;
    private String payType;
    private Handler messageHandler;
    private String payVersion;
    private String payTarget = "";
    private String payChar = "";
    private String subject = "";
    private String serverId = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String pwd;
    private String isTest;
    private String payExtra;

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Obtains the Message from the target handler, so the result is handled on that handler's
     * thread.
     */
    public static void sendMessage(int what, Object object, Handler messageHandler){
        Message message=messageHandler.obtainMessage();
        message.what=what;
        message.obj=object;
        message.sendToTarget();
    }

    /**
     * Only stores references; no request is sent until queryPayInfo or submitPay is called.
     */
    public void setup(Context context, int appId, String appKey, String userId, String billNo,
                      String subject, String amount, String payType, String payPackage,
                      String extraInfo, String payTarget, String payChar,
                      String roleServer, String pwd, String isTest, String extra, String payExtra,
                      String payVersion, Handler messageHandler
    ) {
        this.context = context;
        this.appId = appId;
        this.userId = userId;
        this.appKey = appKey;
        this.payType = payType;
        this.extraInfo = extraInfo;
        this.billNo = billNo;
        this.amount = amount;
        this.payPackage = payPackage;
        this.payTarget = payTarget;
        this.payChar = payChar;
        this.subject = subject;
        // The role server is kept as serverId and later goes out under the order's "serverid" key.
        this.serverId = roleServer;
        this.messageHandler = messageHandler;
        this.pwd = pwd;
        this.isTest = isTest;
        this.payExtra = payExtra;
        this.payVersion = payVersion;
    }

    public void queryPayInfo(final RequestHandle payHandle) {
        // Arguments bind by position to getPay(context, appId, appKey, version, listener).
        ApiClient.getInstance().getPay(context, appId, appKey, payVersion, new ApiRequestListener() {
            @Override
            public void onSuccess(Object model) {
                // On success the model is cast to PayInfo, and that cast depends on what
                // ApiRequests returns for this endpoint.
                PayInfo payInfo = (PayInfo) model;
                if (payInfo.isSuccess()) {
                    sendMessage(6, model, messageHandler);
                } else {
                    // Prefixing "" turns a null server message into the text "null", so obj is
                    // always a String for code 7.
                    sendMessage(7, "" + payInfo.getMessage(), messageHandler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendMessage(7, "网络连接失败，请检查您的网络连接", messageHandler);
            }
        });

    }

    public void submitPay(final RequestHandle payRequest) {
        // Read from the stored context each time an order is submitted.
        String packageName=DeviceUtils.getPackageName(context);
        // Arguments bind by position to centerToPay's parameter list, so each value must sit at
        // the position of its own key.
        ApiClient.getInstance().centerToPay(context, appId, appKey, payVersion, userId,
                amount, payTarget, payChar, pwd, billNo, extraInfo,
                subject, serverId, isTest, roleName, roleLevel, roleId, packageName,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object model) {
                        // payType must be non-null. The field is read when the response arrives,
                        // not when submitPay was called, so a setup call in between changes the
                        // branch taken.
                        if (payType.equals("5")) {
                            PayOrder payOrder = (PayOrder) model;
                            if (payOrder.isSuccess()) {
                                sendMessage(8, model, messageHandler);
                            } else {
                                sendMessage(9, "" + payOrder.getMessage(), messageHandler);
                            }

                        } else {
                            PayOrder payOrder = (PayOrder) model;
                            if (payOrder.isSuccess()) {
                                sendMessage(18, model, messageHandler);
                            } else {
                                // Both payType branches report a rejected order the same way, with
                                // code 9 and the server message as text.
                                sendMessage(9, "" + payOrder.getMessage(), messageHandler);
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        // The error code is ignored; every network failure posts the same fixed
                        // text with code 9.
                        sendMessage(9, "网络连接失败，请检查您的网络连接", messageHandler);
                    }
                });
    }
}
