/*
 * Turns JSON response bodies into model objects. Every parser reads the top-level "result" boolean
 * and "msg" string, and reads the "data" object only when result is true. The opt getters return
 * "", false or 0 for missing keys, so absent fields do not throw. Invalid JSON throws
 * JSONException. A true result without a "data" object throws NullPointerException in parseInit,
 * parseUpdate, parseAccount and parsePayInfo. ResponseParser picks the parser by URL and returns
 * the Object for the caller to cast.
 */
package com.bridenor.http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridenor.api.SdkConfig;
import com.bridenor.model.AccountInfo;
import com.bridenor.model.ApiResult;
import com.bridenor.model.InitResponse;
import com.bridenor.model.LoginResponse;
import com.bridenor.model.PayInfo;
import com.bridenor.model.PayItem;
import com.bridenor.model.PayOrder;

public class JsonParser {

    /**
     * Returns a LoginResponse, not an InitResponse, and also writes SdkConfig.agreementUrl as a
     * side effect.
     */
    public static Object parseInit(String s) throws JSONException {
        LoginResponse initResponse = new LoginResponse();
        JSONObject json = new JSONObject(s);
        boolean result = json.optBoolean("result");
        initResponse.setResult(result);
        initResponse.setMsg(json.optString("msg"));

        if (result)  {
            JSONObject data = json.optJSONObject("data");
            initResponse.setToken(data.optString("token"));
            initResponse.setSessid(data.optString("sessid"));
            initResponse.setQq(data.optString("qq"));
            initResponse.setPhone(data.optString("phone"));
            initResponse.setFpwd(data.optString("fpwd"));
            initResponse.setStrategySite(data.optString("strategy_site"));


             // Shared static state, overwritten by each successful response; it becomes "" when
             // "agree" is absent.
             SdkConfig.agreementUrl = data.optString("agree");

        }
        return initResponse;
    }

        /**
         * Fills an InitResponse with announcement and version-update fields.
         */
        public static Object parseUpdate(String s) throws JSONException {
        InitResponse initResponse = new InitResponse();
        JSONObject json = new JSONObject(s);
        boolean result = json.optBoolean("result");
        initResponse.setResult(result);
        initResponse.setMsg(json.optString("msg"));
        if (result) {
            JSONObject data = json.optJSONObject("data");

            initResponse
                    .setAnnouncementStatus(data.optBoolean("announcemenstatus"));
            initResponse.setAnnouncementUrl(data.optString("announcementurl"));
            initResponse.setUpdateContent(data.optString("updatecontent"));
            initResponse.setNewVersion(data.optBoolean("newversion")) ;
            initResponse.setVersionUrl(data.optString("versionurl"));
            // Unlike the opt calls, getString throws JSONException when "updatetype" is missing,
            // which fails the whole parse; ResponseParser catches it and returns null.
            initResponse.setUpdateType(data.getString("updatetype"));
        }

        return initResponse;
    }

    /**
     * Same body as parseBasicResult: only result and msg are read.
     */
    public static Object parseSmsResult(String s) throws JSONException {
        ApiResult result = new ApiResult();
        JSONObject json = new JSONObject(s);

        result.setResult(json.optBoolean("result"));
        result.setMsg(json.optString("msg"));
        return result;
    }

    /**
     * Used for both Register and Login responses.
     */
    public static Object parseAccount(String s) throws JSONException {
        AccountInfo account = new AccountInfo();
        JSONObject json = new JSONObject(s);

        boolean result = json.optBoolean("result");
        account.setResult(result);
        account.setMsg(json.optString("msg"));

        if (result) {
            JSONObject data = json.optJSONObject("data");
            account.setGameToken(data.optString("gametoken"));
            account.setTime(data.optString("time"));
            account.setUid(data.optString("uid"));
            account.setUserUrl(data.optString("userurl"));
            account.setOrderUrl(data.optString("orderurl"));
            account.setUname(data.optString("uname"));
            account.setPwd(data.optString("pwd"));
            account.setLibaoUrl(data.optString("libaourl"));
            account.setService(data.optString("service"));
            account.setValid(data.optString("valid"));
        }
        return account;
    }

    public static Object parsePayInfo(String s) throws JSONException {
        PayInfo info = new PayInfo();
        List<PayItem> items = new ArrayList<PayItem>();
        JSONObject json = new JSONObject(s);

        boolean result = json.optBoolean("result");
        info.setResult(result);
        info.setMsg(json.optString("msg"));
        if (result) {
            JSONObject data = json.optJSONObject("data");
            // The key is read as spelled ("glod"); optLong gives 0 when the key is absent and
            // drops any fraction, so 9.9 becomes 9.
            info.setGold(data.optLong("glod"));
            info.setMoney(data.optLong("money"));
            info.setRate(data.optLong("rate"));

            JSONArray payList = data.optJSONArray("paylist");
            // A missing "paylist" leaves payList null and throws a NullPointerException; an element
            // that is not a JSONObject fails the cast.
            for (int i = 0; i < payList.length(); i++) {
                JSONObject o = (JSONObject) payList.opt(i);
                PayItem item = new PayItem();
                item.setOverdrawn(o.optLong("overdrawn"));
                item.setPayChar(o.optString("paychar"));
                item.setPayName(o.optString("payname"));

                items.add(item);
            }

            // Set only on success; on a false result the list keeps PayInfo's default.
            info.setPayList(items);
        }

        return info;
    }

    public static Object parseCenterPay(String s) throws JSONException {
        PayOrder order = new PayOrder();

        JSONObject json = new JSONObject(s);
        boolean result = json.optBoolean("result");
        order.setResult(result);
        order.setMsg(json.optString("msg"));
        if (result) {
            JSONObject data = json.optJSONObject("data");
            // This parser alone tolerates a missing data object.
            if (data != null) {
                // Key lookup is case-sensitive, and these two keys start with capitals, unlike the
                // other parsers' keys.
                order.setPayUrl(data.optString("PayUrl"));
                order.setBillno(data.optString("Billno"));
            }
        }

        return order;
    }

    /**
     * Used for Loginout, ResetPwd and Roleinfo responses.
     */
    public static Object parseBasicResult(String s) throws JSONException {
        ApiResult result = new ApiResult();
        JSONObject json = new JSONObject(s);

        result.setResult(json.optBoolean("result"));
        result.setMsg(json.optString("msg"));
        return result;
    }




}
