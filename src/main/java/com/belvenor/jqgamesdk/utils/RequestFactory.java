/*
 * Eager singleton that wraps any body as the map {head, body}. The head is built fresh on each
 * call from Constants and the channel resource. A request made before login therefore carries an
 * empty token and uid.
 */
package com.belvenor.jqgamesdk.utils;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.fusion.body.ReqFusionLoginBody;
import com.bridenor.model.LoginMessageinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建SDK服务器请求：head带设备号、渠道、token和uid，body为业务参数
 */
public class RequestFactory {
    private static final RequestFactory instance = new RequestFactory();

    public static RequestFactory getInstance() {
        return instance;
    }

    /**
     * The body is stored as given, whether a Map or a bean, and is not copied.
     */
    public Map<String, Object> create(Object body) {
        Map<String, Object> head = new HashMap<>();
        head.put("deviceId", Constants.deviceId);
        head.put("channelId", AppUtils.getString(AppUtils.getResId("default_channel_id", "string")));
        head.put("token", Constants.token);
        head.put("uid", Constants.uid);
        Map<String, Object> request = new HashMap<>();
        request.put("head", head);
        request.put("body", body);
        return request;
    }

    public Map<String, Object> createInit() {
        // Init sends an empty map as its body.
        return create(new HashMap<String, Object>());
    }

    /**
     * 用融合SDK的登录信息换取SDK账号
     */
    public Map<String, Object> createFusionLogin(int appId, LoginMessageinfo messageinfo) {
        ReqFusionLoginBody body = new ReqFusionLoginBody();
        body.setAdId(AppUtils.getString(AppUtils.getResId("default_ad_id", "string")));
        body.setUid(messageinfo.getUid());
        // The fusion game token is sent as the token field.
        body.setToken(messageinfo.getGametoken());
        // appId is converted to a decimal string; for example, 1001 becomes "1001".
        body.setAppid(appId + "");
        body.setSessid(messageinfo.getSessid());
        body.setTime(messageinfo.getTime());
        return create(body);
    }

    public Map<String, Object> createAddOrder(PaymentInfo paymentInfo) {
        return create(paymentInfo);
    }

    public Map<String, Object> createRoleInfoRequest(RoleInfo roleInfo) {
        return create(roleInfo);
    }
}
