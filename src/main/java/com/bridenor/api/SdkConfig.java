/*
 * Process-wide static state shared by the platform classes: app credentials set by BRIDENOR,
 * values from the init and login responses, and saved account maps. Nothing here is persisted or
 * synchronized, so every value returns to its default when the process restarts.
 */
package com.bridenor.api;

import android.content.Context;

import java.util.HashMap;

/**
 * 平台SDK的全局配置与登录状态
 */
public class SdkConfig {
    public static int appId;
    public static String appKey;

    /**
     * 初始化下发
     */
    public static String sessionId;
    public static String token;
    public static String resetPasswordUrl;
    public static String strategySite;
    public static String agreementUrl;
    public static HashMap<String, String> userInfo = new HashMap<>();

    /**
     * 登录下发
     */
    public static String userId;
    public static String userAccount;
    public static String loginToken;
    public static String timestamp;
    public static String gameToken;
    public static String nickname;
    public static String realNameUrl;
    /**
     * BRIDENOR's handler sets this to false, and empties userId and gameToken, when a logout
     * succeeds. BRIDENOR.onResume shows the floating view only while it is true.
     */
    public static boolean loggedIn = false;

    /**
     * 注册成功的账号（user、password），回到登录界面后自动登录
     */
    public static HashMap<String, String> savedUserMap = new HashMap<>();
    public static boolean autoLogin = false;
    /**
     * 当前账号（user、pwd、uid）
     */
    public static HashMap<String, String> savedPwdMap = new HashMap<>();

    public static boolean isLandscape = false;
    public static boolean passwordReset = false;
    public static boolean pluginCopied = false;

    /**
     * Looks up a resource by name at runtime in the host app's package and returns 0 when nothing
     * matches.
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Overwrites the same three keys on every call, so only the latest account is kept.
     * BRIDENOR.saveUserToSd reads them back.
     */
    public static void saveAccount(String user, String pwd, String uid) {
        savedPwdMap.put("user", user);
        savedPwdMap.put("pwd", pwd);
        savedPwdMap.put("uid", uid);
    }
}
