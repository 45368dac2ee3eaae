/*
 * Lazy singleton over the jq_game_sdk SharedPreferences, plus builders that assemble request
 * bodies. Each builder wraps its body with RequestFactory, which adds the common head. getInstance
 * requires AppUtils.init to have run first, because the constructor reads the context from
 * AppUtils.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.req.ReqHeepayInitBody;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的本地存储，以及注册、支付请求参数
 */
public class PrefsHelper {
    private static PrefsHelper instance;
    private final SharedPreferences prefs;

    private PrefsHelper() {
        prefs = AppUtils.getContext().getSharedPreferences("jq_game_sdk", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads cannot both create an instance.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk asynchronously, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public Map<String, Object> createRegisterParams(String account, String pwd, String registerType, String phone) {
        Map<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("pwd", pwd);
        body.put("registerType", registerType);
        body.put("phone", phone);
        return RequestFactory.getInstance().create(body);
    }

    public Map<String, Object> createBalanceParams(String uid) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        return RequestFactory.getInstance().create(body);
    }

    public Map<String, Object> createDeductParams(PaymentInfo paymentInfo) {
        // The PaymentInfo itself becomes the body, with no field mapping.
        return RequestFactory.getInstance().create(paymentInfo);
    }

    public Map<String, Object> createHeepayInitParams(String payType, PaymentInfo paymentInfo) {
        ReqHeepayInitBody body = new ReqHeepayInitBody();
        body.setCpBillNo(paymentInfo.getCpBillNo());
        body.setExtraInfo(paymentInfo.getExtraInfo());
        // isCoin and isTest are always "0" here, and orderType and payType both receive payType.
        body.setIsCoin("0");
        body.setIsTest("0");
        body.setOrderAmount(paymentInfo.getOrderAmount());
        body.setOrderPlatform(AppUtils.getString(AppUtils.getResId("os_type_android", "string")));
        body.setOrderType(payType);
        body.setPayType(payType);
        body.setRemark(paymentInfo.getRemark());
        body.setRoleName(paymentInfo.getRoleName());
        body.setServerId(paymentInfo.getServerId());
        body.setSubject(paymentInfo.getSubject());
        body.setUid(paymentInfo.getUid());
        return RequestFactory.getInstance().create(body);
    }

    /**
     * 银行卡网页支付即银行卡类型的 Heepay 请求
     */
    public Map<String, Object> createWebPayParams(PaymentInfo paymentInfo) {
        // Reuses the Heepay body, with the bank-card type string as payType.
        return createHeepayInitParams(AppUtils.getString(AppUtils.getResId("heepay_type_bank_card", "string")), paymentInfo);
    }
}
