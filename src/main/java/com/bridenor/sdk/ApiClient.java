/*
 * Builds one form-parameter map per server endpoint and passes it, with the app key and the
 * caller's listener, to ApiRequests.sendRequest, returning the handle that call gives back. A
 * single lazily created instance holds one DeviceInfo, built from the first Context any request
 * method receives. Every request carries appid, ver, device and a millisecond requestid. Most also
 * carry udid, a fixed sdkversion of "2.0", pkversion, and the session id and token that SdkConfig
 * holds at the moment of the call. Requests that need a session therefore have to run after those
 * SdkConfig fields are filled.
 */
package com.bridenor.sdk;

import android.content.Context;

import com.bridenor.analytics.AppLogManager;
import com.bridenor.api.ApiRequests;
import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.utils.DeviceInfo;

import java.util.HashMap;

public class ApiClient {
    /**
     * Created by the first getInstance call and then returned to every caller in the process, so
     * the cached deviceInfo is shared by all of them.
     */
    private static ApiClient instance;
    /**
     * Built once, from whichever Context reaches a request method first. Later calls reuse it and
     * ignore the Context they pass.
     */
    DeviceInfo deviceInfo;
    /**
     * Sent as the "device" parameter of each request. Nothing here changes it, so the value is
     * always "1".
     */
    private static int deviceType = 1;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private ApiClient() {
    }

    /**
     * Sends the fullest device profile of any request: udid, IMEI, IMSI, serial, screen, model,
     * system info and versions, plus fixed placeholders for idfa, idfv, ua and iscrack. Unlike the
     * other requests it sends neither session id nor token, so it can run before any session
     * exists.
     */
    public RequestHandle requestSdkInit(Context context, int appId, String appKey, String version,
                                        ApiRequestListener listener) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        // Concatenating with "" turns the int into its decimal text, so an appId of 1001 is sent
        // as "1001".
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        // Every getter result is concatenated with "", so a null value is sent as the four-letter
        // text "null" rather than left out.
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("imei", deviceInfo.getImei() + "");
        params.put("screen", deviceInfo.getScreen() + "");
        params.put("serial", deviceInfo.getSerial() + "");
        params.put("mobile", deviceInfo.getMobile() + "");
        params.put("systeminfo", deviceInfo.getSystemInfo() + "");
        // The current time in milliseconds serves as the request id, so two requests built in the
        // same millisecond carry the same value.
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sysversion", deviceInfo.getSysVersion() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", deviceInfo.getPkVersion() + "");
        params.put("model", deviceInfo.getModel() + "");
        params.put("imsi", deviceInfo.getImsi() + "");
        // The value stored under the "mac" key comes from getIpAddress().
        params.put("mac", deviceInfo.getIpAddress() + "");
        params.put("idfa", "");
        params.put("idfv", "");
        params.put("iscrack", "1");
        params.put("ua", "");
        // Records the raw IMEI as the analytics user id before the request goes out, without the
        // "" concatenation, so a null IMEI is passed on as null.
        AppLogManager.getInstance().setUserUniqueId(deviceInfo.getImei());
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Common/SdkInit", listener, params, appKey);
    }

    /**
     * Asks for a verification code for the given mobile number. The type string is sent unchanged
     * under "type", and the current session id and token go with it.
     */
    public RequestHandle requestSms(Context context, int appId, String appKey, String version, String mobile,
                                    String type, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        // Read from SdkConfig when this method runs. Until a successful init stores a session,
        // these hold whatever SdkConfig starts with, and a null is sent as "null".
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");
        params.put("mobile", mobile + "");
        params.put("type", type + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Common/RequestSMS", listener, params, appKey);
    }

    /**
     * Sends the username, password, verification code and visitor value together with the common
     * session fields to the Register endpoint.
     */
    public RequestHandle register(Context context, int appId, String appKey, String version, String uname,
                                  String password, String verifycode, String visitor, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");
        params.put("uname", uname + "");
        params.put("password", password + "");
        params.put("verifycode", verifycode + "");
        params.put("visitor", visitor + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Common/Register", listener, params, appKey);
    }

    /**
     * Reports the player's role under the given uid. It sends sessid and an empty idfa but no
     * sdkversion, pkversion, requestid or token, so the server receives a smaller common set here
     * than for the other session requests.
     */
    public RequestHandle reportRoleInfo(Context context, int appId, String appKey, String version, String uid,
                                        String roleServer, String roleServerName, String roleId, String roleName, String roleLevel, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("serverid", roleServer + "");
        params.put("servername", roleServerName + "");
        params.put("roleid", roleId + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("uid", uid + "");
        params.put("idfa", "");
        params.put("rolename", roleName + "");
        params.put("rolelevel", roleLevel + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Rolemember/Roleinfo", listener, params, appKey);
    }

    /**
     * Every argument is a String bound by position and copied to exactly one key: roleServer
     * becomes "serverid", packageName becomes "package", and so on. Because the types all match,
     * two swapped arguments still compile and are sent under each other's keys.
     */
    public RequestHandle centerToPay(Context context, int appId, String appKey, String version, String uid,
                                     String amount, String payTarget, String payChar, String pwd, String billNo, String extraInfo, String subject, String roleServer,
                                     String isTest, String roleName, String roleLevel, String roleId, String packageName, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");
        params.put("uid", uid + "");
        params.put("amount", amount + "");
        params.put("paytarget", payTarget + "");
        params.put("paychar", payChar + "");
        params.put("pwd", pwd + "");
        params.put("billno", billNo + "");
        params.put("extrainfo", extraInfo + "");
        params.put("subject", subject + "");
        params.put("serverid", roleServer + "");
        params.put("istest", isTest + "");
        params.put("rolename", roleName + "");
        params.put("rolelevel", roleLevel + "");
        params.put("roleid", roleId + "");
        params.put("package", packageName + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Member/CenterToPay", listener, params, appKey);
    }

    /**
     * Checks for an SDK update. No udid is sent. The version argument is whatever the caller
     * chose, which may be a channel string rather than an app version.
     */
    public RequestHandle requestSdkUpdate(Context context, int appId, String appKey, String version, ApiRequestListener listener) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        // Unlike the other requests, the token is put without the "" concatenation, so a null
        // token sits in the map as null instead of the text "null".
        params.put("token", SdkConfig.token);
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Common/SdkUpdate", listener, params, appKey);
    }


    /**
     * Sends the username and password with the common session fields. The response reaches the
     * listener, and nothing is stored here.
     */
    public RequestHandle login(Context context, int appId, String appKey, String version, String uname, String password, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");
        params.put("uname", uname + "");
        params.put("password", password + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Common/Login", listener, params, appKey);
    }

    /**
     * Carries only the common device and session fields, so the answer depends on the session, not
     * on any payment detail.
     */
    public RequestHandle getPay(Context context, int appId, String appKey, String version, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");

        return ApiRequests.sendRequest("https://api.sdk.example/Api/Member/GetPay", listener, params, appKey);
    }

    /**
     * The code argument is sent under the "verifycode" key, the same key the registration request
     * uses.
     */
    public RequestHandle resetPassword(Context context, int appId, String appKey, String version, String mobile, String code, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");
        params.put("mobile", mobile + "");
        params.put("verifycode", code + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Common/ResetPwd", listener, params, appKey);
    }

    /**
     * Sends only the common session fields to the Member/Loginout endpoint. No local state is
     * cleared here.
     */
    public RequestHandle logout(Context context, int appId, String appKey, String version, ApiRequestListener listener) {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId + "");
        params.put("ver", version + "");
        params.put("device", deviceType + "");
        params.put("udid", this.deviceInfo.getUdid() + "");
        params.put("sdkversion", "2.0");
        params.put("pkversion", this.deviceInfo.getPkVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", SdkConfig.sessionId + "");
        params.put("token", SdkConfig.token + "");
        return ApiRequests.sendRequest("https://api.sdk.example/Api/Member/Loginout", listener, params, appKey);
    }
}
