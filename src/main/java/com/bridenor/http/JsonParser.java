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
     * Returns a LoginResponse even though the method is named parseInit. Data fields are read only
     * when result is true; a true result with no "data" object throws a NullPointerException,
     * which is not a JSONException.
     */
    public static Object parseInit(String s) throws JSONException {
        LoginResponse initResponse = new LoginResponse();
        JSONObject loginor = new JSONObject(s);
        boolean result = loginor.optBoolean("result");
        initResponse.setResult(result);
        initResponse.setMsg(loginor.optString("msg"));

        if (result)  {
            JSONObject data = loginor.optJSONObject("data");
            initResponse.setToken(data.optString("token"));
            initResponse.setSessid(data.optString("sessid"));
            initResponse.setQq(data.optString("qq"));
            initResponse.setPhone(data.optString("phone"));
            initResponse.setFpwd(data.optString("fpwd"));
            initResponse.setStrategySite(data.optString("strategy_site"));


             // Writes to a global setting as a side effect of parsing.
             SdkConfig.agreementUrl = data.optString("agree");

        }
        return initResponse;
    }

        public static Object parseUpdate(String s) throws JSONException {
        InitResponse initResponse = new InitResponse();
        JSONObject loginor = new JSONObject(s);
        boolean result = loginor.optBoolean("result");
        initResponse.setResult(result);
        initResponse.setMsg(loginor.optString("msg"));
        if (result) {
            JSONObject data = loginor.optJSONObject("data");

            // The key is spelled "announcemenstatus", exactly as it is read from the response.
            initResponse
                    .setAnnouncementStatus(data.optBoolean("announcemenstatus"));
            initResponse.setAnnouncementUrl(data.optString("announcementurl"));
            initResponse.setUpdateContent(data.optString("updatecontent"));
            initResponse.setNewVersion(data.optBoolean("newversion")) ;
            initResponse.setVersionUrl(data.optString("versionurl"));
            // getString throws JSONException if "updatetype" is missing, unlike the opt calls
            // above.
            initResponse.setUpdateType(data.getString("updatetype"));
        }

        return initResponse;
    }

    public static Object parseSmsResult(String s) throws JSONException {
        ApiResult result = new ApiResult();
        JSONObject loginor = new JSONObject(s);

        result.setResult(loginor.optBoolean("result"));
        result.setMsg(loginor.optString("msg"));
        return result;
    }

    public static Object parseAccount(String s) throws JSONException {
        AccountInfo account = new AccountInfo();
        JSONObject loginor = new JSONObject(s);

        boolean result = loginor.optBoolean("result");
        account.setResult(result);
        account.setMsg(loginor.optString("msg"));

        if (result) {
            JSONObject data = loginor.optJSONObject("data");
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
        JSONObject loginor = new JSONObject(s);

        boolean result = loginor.optBoolean("result");
        info.setResult(result);
        info.setMsg(loginor.optString("msg"));
        if (result) {
            JSONObject data = loginor.optJSONObject("data");
            // The gold value is read from the key "glod".
            info.setGold(data.optLong("glod"));
            info.setMoney(data.optLong("money"));
            info.setRate(data.optLong("rate"));

            JSONArray ar = data.optJSONArray("paylist");
            // A missing "paylist" leaves ar null and throws a NullPointerException; an element
            // that is not a JSONObject fails the cast.
            for (int i = 0; i < ar.length(); i++) {
                JSONObject o = (JSONObject) ar.opt(i);
                PayItem item = new PayItem();
                item.setOverdrawn(o.optLong("overdrawn"));
                item.setPayChar(o.optString("paychar"));
                item.setPayName(o.optString("payname"));

                items.add(item);
            }

            info.setPayList(items);
        }

        return info;
    }

    public static Object parseCenterPay(String s) throws JSONException {
        PayOrder order = new PayOrder();

        JSONObject loginor = new JSONObject(s);
        boolean result = loginor.optBoolean("result");
        order.setResult(result);
        order.setMsg(loginor.optString("msg"));
        if (result) {
            JSONObject data = loginor.optJSONObject("data");
            // This parser alone tolerates a missing data object; the "" + prefix still yields
            // strings.
            if (data != null) {
                order.setPayUrl("" + data.optString("PayUrl"));
                order.setBillno("" + data.optString("Billno"));
            }
        }

        return order;
    }

    public static Object parseBasicResult(String s) throws JSONException {
        ApiResult result = new ApiResult();
        JSONObject loginor = new JSONObject(s);

        result.setResult(loginor.optBoolean("result"));
        result.setMsg(loginor.optString("msg"));
        return result;
    }




}
