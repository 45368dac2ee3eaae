/*
 * Holds the table of endpoints and their HTTP methods, and starts requests. sendRequest wraps the
 * URL, listener, parameters and signing key in an HttpRequestTask, starts it at once and returns
 * it as a RequestHandle.
 */
package com.bridenor.api;

import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.HttpRequestTask;
import com.bridenor.http.RequestHandle;

import java.util.HashMap;
import java.util.Map;

// 实际的发送请求

public class ApiRequests {

    /**
     * Public and mutable. Every value is lowercase "post", which matches the strings
     * RequestFactory.buildRequest compares with; any value other than "get" or "post" makes that
     * method return null.
     */
    public static Map<String,String> apiMethods = new HashMap<String,String>();

    static {
        apiMethods.put("https://api.sdk.example/Api/Common/SdkInit", "post");
        apiMethods.put("https://api.sdk.example/Api/Common/SdkUpdate", "post");
        apiMethods.put("https://api.sdk.example/Api/Common/RequestSMS", "post");
        apiMethods.put("https://api.sdk.example/Api/Common/Register", "post");
        apiMethods.put("https://api.sdk.example/Api/Common/Login", "post");
        apiMethods.put("https://api.sdk.example/Api/Member/GetPay", "post");
        apiMethods.put("https://api.sdk.example/Api/Member/CenterToPay", "post");
        apiMethods.put("https://api.sdk.example/Api/Member/Loginout", "post");
        apiMethods.put("https://api.sdk.example/Api/Common/ResetPwd", "post");

        // ResponseParser.parseResponse has no branch for this URL, so its response parses to null.
        apiMethods.put("https://api.sdk.example/Api/Member/UpAppInfo", "post");
        apiMethods.put("https://api.sdk.example/Api/Rolemember/Roleinfo", "post");
    }


    public static RequestHandle sendRequest(String url, ApiRequestListener listener, HashMap<String, Object> params, String key){
        RequestHandle handle = new HttpRequestTask(url,listener,params,key);
        handle.start();
        return handle;
    }

}
