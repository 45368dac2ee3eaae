/*
 * Static settings plus mutable session state shared by the whole SDK. RequestFactory puts
 * deviceId, token and uid from here into every request head, so requests made before these are set
 * carry empty strings.
 */
package com.belvenor.jqgamesdk.config;

/**
 * SDK的配置与运行时状态
 */
public class Constants {
    /**
     * SDK服务器地址
     */
    public static final String BASE_URL = "https://jq.sdk.example/";
    /**
     * 登录后保存的用户信息（悬浮球用户中心使用）
     */
    public static final String KEY_USER_JSON = "key_user_json";
    /**
     * Fallback for KEY_USER_JSON: an empty JSON object.
     */
    public static final String DEFAULT_USER_JSON = "{}";

    public static String deviceId = "";
    public static String uid = "";
    public static String token = "";
    public static String userName = "";
    public static String account = "";
    public static boolean floatDisabled = false;
    /**
     * 客服QQ与电话，由初始化下发
     */
    public static String customerServiceQq = "";
    public static String customerServicePhone = "";
}
