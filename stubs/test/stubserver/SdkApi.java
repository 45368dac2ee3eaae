// Stand-in for the real SDK ("jq") server (https://jq.sdk.example/...), used by tests and the start
// command. JSON POST {head, body}; replies {head:{responseCode, responseMsg}, body}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.obj;

final class SdkApi {
    static final String BASE = "https://jq.sdk.example";

    static final Set<String> accounts = new HashSet<>(); // SDK account names
    static final Map<String, BigDecimal> balance = new HashMap<>();
    static final Set<String> banned = new HashSet<>();
    static String closeState, updateState, payWay, payUrl, initCode;
    static boolean floatOff;
    static int next;

    static {
        reset();
    }

    static void reset() {
        accounts.clear();
        balance.clear();
        banned.clear();
        closeState = "0";
        updateState = "0";
        floatOff = false;
        payWay = "3";
        payUrl = null;
        initCode = null;
        next = 1;
    }

    static BigDecimal balance(String uid) {
        return balance.getOrDefault(uid, BigDecimal.ZERO);
    }

    private static String reply(String code, String msg, JsonObject body) {
        JsonObject r = obj("head", obj("responseCode", code, "responseMsg", msg));
        if (body != null) r.add("body", body);
        return r.toString();
    }

    private static String ok(JsonObject body) {
        return reply("00000", "成功", body);
    }

    private static String bad() {
        return reply("30010", "参数错误", null);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean missing(JsonObject b, String... keys) {
        for (String k : keys) if (s(b, k).isEmpty()) return true;
        return false;
    }

    private static JsonObject part(JsonObject req, String k) {
        JsonElement e = req.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String handle(String path, String json) {
        JsonObject req = StubServer.GSON.fromJson(json, JsonObject.class);
        if (req == null) req = new JsonObject();
        JsonObject h = part(req, "head"), b = part(req, "body");
        switch (path) {
            case "/sdk/init": return init(h);
            case "/user/register": return register(b);
            case "/user/fusionLogin": return fusionLogin(b);
            case "/role/commit": return roleCommit(b);
            case "/order/add": return orderAdd(b);
            case "/pay/way": return missing(b, "uid") ? bad()
                    : ok(obj("payWay", payWay, "payUrl", !"1".equals(payWay) ? ""
                    : payUrl != null ? payUrl : BASE + "/cashier?uid=" + s(b, "uid")));
            case "/pay/balance": return missing(b, "uid") ? bad()
                    : ok(obj("balance", balance(s(b, "uid")).toPlainString()));
            case "/pay/deduct": return deduct(b);
            case "/pay/heepayInit": return heepayInit(b);
            case "/pay/webPayUrl": return webPayUrl(b);
            default: return null;
        }
    }

    private static String init(JsonObject h) {
        if (initCode != null) return reply(initCode, "系统维护中", null);
        if (banned.contains(s(h, "deviceId"))) return reply("30046", "设备已被封禁", null);
        return ok(obj("closeState", closeState, "closeUrl", "1".equals(closeState) ? BASE + "/notice" : "",
                "updateState", updateState, "updateUrl", "0".equals(updateState) ? "" : BASE + "/download/game.apk",
                "isFloatDisable", floatOff ? "1" : "0", "linkQq", StubServer.QQ, "linkTel", StubServer.TEL));
    }

    private static String register(JsonObject b) {
        String type = s(b, "registerType"), name = s(b, "account"), pwd = s(b, "pwd");
        int n = next++;
        if ("1".equals(type)) {
            name = "jqv" + n;
            pwd = StubServer.rnd(8, 16);
        } else if (!"2".equals(type) || name.isEmpty() || pwd.isEmpty()) {
            return bad();
        } else if (accounts.contains(name)) {
            return reply("30005", "账号已存在", null);
        }
        accounts.add(name);
        return ok(obj("uid", "jqs" + n, "userName", name, "pwd", pwd, "token", StubServer.rnd(32, 16)));
    }

    /** Checks the platform session held by PlatformApi in this process. */
    private static String fusionLogin(JsonObject b) {
        if (missing(b, "uid", "token", "sessid")) return bad();
        PlatformApi.Session ps = PlatformApi.sessions.get(s(b, "sessid"));
        if (ps == null || ps.user == null) return reply("30047", "登录已失效", null);
        if (!ps.user.uid.equals(s(b, "uid")) || !s(b, "token").equals(ps.gametoken)) {
            return reply("30002", "登录校验失败", null);
        }
        return ok(obj("uid", "jq" + ps.user.uid, "userName", ps.user.uname, "token", StubServer.rnd(32, 16)));
    }

    private static String roleCommit(JsonObject b) {
        if (missing(b, "uid")) return bad();
        Map<String, String> r = flat(b);
        r.put("api", "sdk");
        StubServer.ROLES.add(r);
        return ok(null);
    }

    private static Map<String, String> flat(JsonObject b) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : b.keySet()) m.put(k, s(b, k));
        return m;
    }

    private static Map<String, String> newOrder(JsonObject b) {
        Map<String, String> o = flat(b);
        o.put("api", "sdk");
        o.put("orderId", "JQ" + System.currentTimeMillis() + next++);
        o.put("status", "created");
        StubServer.ORDERS.add(o);
        return o;
    }

    /** The sdk order with this uid and cpBillNo, else a new one. */
    private static Map<String, String> order(JsonObject b) {
        for (Map<String, String> o : StubServer.ORDERS) {
            if ("sdk".equals(o.get("api")) && s(b, "uid").equals(o.get("uid"))
                    && s(b, "cpBillNo").equals(o.get("cpBillNo"))) return o;
        }
        return newOrder(b);
    }

    private static String orderAdd(JsonObject b) {
        if (missing(b, "uid", "orderAmount", "cpBillNo") || !s(b, "orderAmount").matches("\\d*\\.?\\d+")
                || new BigDecimal(s(b, "orderAmount")).signum() <= 0) return bad();
        return ok(obj("orderId", newOrder(b).get("orderId")));
    }

    private static String deduct(JsonObject b) {
        if (missing(b, "uid", "orderAmount", "cpBillNo")) return bad();
        BigDecimal amount;
        try {
            amount = new BigDecimal(s(b, "orderAmount"));
        } catch (NumberFormatException e) {
            return bad();
        }
        String uid = s(b, "uid");
        if (amount.signum() < 0) return bad();
        if (amount.compareTo(balance(uid)) > 0) return reply("30031", "余额不足", null);
        balance.put(uid, balance(uid).subtract(amount));
        order(b).put("status", "paid");
        return ok(null);
    }

    private static String heepayInit(JsonObject b) {
        if (missing(b, "uid", "orderAmount", "cpBillNo")) return bad();
        Map<String, String> o = order(b);
        o.put("status", "pending");
        o.put("payType", s(b, "payType"));
        return ok(obj("payToken", StubServer.rnd(32, 16), "agentId", "1664502", "orderId", o.get("orderId")));
    }

    private static String webPayUrl(JsonObject b) {
        if (missing(b, "uid", "orderAmount", "cpBillNo")) return bad();
        Map<String, String> o = order(b);
        o.put("status", "pending");
        o.put("payType", s(b, "payType"));
        return ok(obj("payUrl", BASE + "/pay/web?orderId=" + o.get("orderId") + "&payType=" + s(b, "payType")));
    }
}
