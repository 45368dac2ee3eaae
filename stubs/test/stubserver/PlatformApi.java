// Stand-in for the real platform API (https://api.sdk.example/Api/...), used by tests and the start
// command. Form POST with an MD5 sign; replies {result, msg, data}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static stubserver.StubServer.obj;

final class PlatformApi {
    static final String BASE = "https://api.sdk.example";
    static final Map<String, String> APPS = Map.of("0", "YOUR_APP_KEY");
    static final Map<String, Function<Map<String, String>, String>> ROUTES = Map.of(
            "/Api/Common/SdkInit", p -> init(), "/Api/Common/SdkUpdate", p -> update(),
            "/Api/Common/RequestSMS", PlatformApi::requestSms, "/Api/Common/Register", PlatformApi::register,
            "/Api/Common/Login", PlatformApi::login, "/Api/Common/ResetPwd", PlatformApi::resetPwd,
            "/Api/Member/Loginout", PlatformApi::logout, "/Api/Rolemember/Roleinfo", PlatformApi::roleInfo,
            "/Api/Member/GetPay", PlatformApi::getPay, "/Api/Member/CenterToPay", PlatformApi::centerToPay);
    static final String[] PAYS = {"alipaywap", "支付宝", "wechat", "微信支付", "deposit", "储蓄卡",
            "credit", "信用卡", "platform", "平台币"};

    static final class Account {
        String uname, pwd, uid, phone;
    }

    static final class Session {
        String sessid, token, gametoken, time;
        Account user;
    }

    static final Map<String, Account> accounts = new HashMap<>(); // by uname
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>(), sms = new HashMap<>();
    static final Map<String, BigDecimal> gold = new HashMap<>(); // by uid
    static boolean initFails;
    static String fpwd, updateType, realNameUrl;
    static int nextUid, nextVisitor, nextBill;

    static {
        reset();
    }

    static void reset() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        sms.clear();
        gold.clear();
        initFails = false;
        fpwd = BASE + "/Api/Common/FindPwd";
        updateType = null;
        realNameUrl = "";
        nextUid = 10001;
        nextVisitor = 100001;
        nextBill = 1;
    }

    static String handle(String path, String form) {
        Function<Map<String, String>, String> route = ROUTES.get(path);
        if (route == null) return null;
        Map<String, String> p = parse(form);
        String key = APPS.get(p.get("appid"));
        return key == null || !sign(p, key).equals(p.get("sign")) ? fail("签名错误") : route.apply(p);
    }

    /** A key without "=" is a null value (signed as "null" by the client). */
    static Map<String, String> parse(String form) {
        Map<String, String> p = new HashMap<>();
        for (String part : form.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            p.put(dec(i < 0 ? part : part.substring(0, i)), i < 0 ? null : dec(part.substring(i + 1)));
        }
        return p;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String sign(Map<String, String> p, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.append(key).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte b : d) h.append(String.format("%02x", b));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s;
    }

    /** Record of the given fields for roles()/orders(). */
    private static Map<String, String> pick(Map<String, String> p, String... keys) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("api", "platform");
        for (String k : keys) r.put(k, v(p, k));
        return r;
    }

    private static String ok(String msg, JsonObject data) {
        return obj("result", true, "msg", msg, "data", data).toString();
    }

    private static String fail(String msg) {
        return obj("result", false, "msg", msg).toString();
    }

    /** Session named by sessid; if a token is sent it must be the session token. */
    private static Session session(Map<String, String> p) {
        Session s = sessions.get(v(p, "sessid"));
        return s != null && (!p.containsKey("token") || s.token.equals(p.get("token"))) ? s : null;
    }

    static BigDecimal gold(String uid) {
        return gold.getOrDefault(uid, BigDecimal.ZERO);
    }

    static Account newAccount(String uname, String pwd, String phone) {
        Account a = new Account();
        a.uname = uname;
        a.pwd = pwd;
        a.phone = phone;
        a.uid = String.valueOf(nextUid++);
        accounts.put(uname, a);
        return a;
    }

    private static JsonObject initData(Session s) {
        return obj("token", s.token, "sessid", s.sessid, "qq", StubServer.QQ, "phone", StubServer.TEL,
                "fpwd", fpwd, "strategy_site", BASE + "/strategy", "agree", BASE + "/agreement");
    }

    private static String init() {
        if (initFails) return fail("初始化失败");
        Session s = new Session();
        s.sessid = StubServer.rnd(32, 16);
        s.token = StubServer.rnd(32, 16);
        sessions.put(s.sessid, s);
        return ok("成功", initData(s));
    }

    private static String update() {
        boolean nv = updateType != null;
        return ok("成功", obj("announcemenstatus", false, "announcementurl", "",
                "updatecontent", nv ? "发现新版本" : "", "newversion", nv,
                "versionurl", nv ? BASE + "/download/game.apk" : "", "updatetype", nv ? updateType : "0"));
    }

    private static String requestSms(Map<String, String> p) {
        String m = v(p, "mobile");
        if (m.isEmpty()) return fail("请输入手机号");
        String code = StubServer.rnd(6, 10);
        codes.put(m + "/" + v(p, "type"), code);
        sms.put(m, "您的验证码是" + code);
        return ok("验证码已发送", new JsonObject());
    }

    private static String register(Map<String, String> p) {
        Session s = session(p);
        if (s == null) return fail("会话无效");
        String u = v(p, "uname"), pw = v(p, "password"), code = v(p, "verifycode"), phone = "";
        if ("1".equals(v(p, "visitor"))) {
            do u = "kl" + nextVisitor++; while (accounts.containsKey(u));
            pw = StubServer.rnd(8, 16);
        } else {
            if (u.isEmpty() || pw.isEmpty()) return fail("参数错误");
            if (accounts.containsKey(u)) return fail("账号已存在");
            if (!code.isEmpty()) {
                if (!code.equals(codes.get(u + "/1"))) return fail("验证码错误");
                codes.remove(u + "/1");
                phone = u;
            }
        }
        return loggedIn(s, newAccount(u, pw, phone), "注册成功");
    }

    private static String login(Map<String, String> p) {
        Session s = session(p);
        if (s == null) return fail("会话无效");
        Account a = accounts.get(v(p, "uname"));
        if (a == null) return fail("账号不存在");
        if (!a.pwd.equals(v(p, "password"))) return fail("密码错误");
        return loggedIn(s, a, "登录成功");
    }

    private static String loggedIn(Session s, Account a, String msg) {
        s.user = a;
        s.gametoken = StubServer.rnd(32, 16);
        s.time = String.valueOf(System.currentTimeMillis() / 1000);
        return ok(msg, obj("gametoken", s.gametoken, "time", s.time, "uid", a.uid,
                "userurl", BASE + "/Api/Member/Center?uid=" + a.uid, "orderurl", BASE + "/Api/Member/Orders?uid=" + a.uid,
                "uname", a.uname, "pwd", a.pwd, "libaourl", BASE + "/Api/Gift/List", "service", BASE + "/Api/Service",
                "valid", realNameUrl));
    }

    private static String resetPwd(Map<String, String> p) {
        String m = v(p, "mobile"), code = v(p, "verifycode");
        if (code.isEmpty() || !code.equals(codes.get(m + "/3"))) return fail("验证码错误");
        Account a = null;
        for (Account x : accounts.values()) if (m.equals(x.phone)) a = x;
        if (a == null) return fail("账号不存在");
        codes.remove(m + "/3");
        a.pwd = StubServer.rnd(8, 16);
        sms.put(m, "您的新密码是" + a.pwd);
        return ok("密码已重置，新密码已通过短信发送", new JsonObject());
    }

    private static String logout(Map<String, String> p) {
        Session s = session(p);
        if (s == null) return fail("会话无效");
        s.user = null;
        s.gametoken = null;
        return ok("已退出", new JsonObject());
    }

    private static String roleInfo(Map<String, String> p) {
        Session s = session(p);
        if (s == null) return fail("会话无效");
        StubServer.ROLES.add(pick(p, "uid", "serverid", "servername", "roleid", "rolename", "rolelevel"));
        return ok("成功", initData(s));
    }

    private static String getPay(Map<String, String> p) {
        Session s = session(p);
        if (s == null || s.user == null) return fail("请先登录");
        BigDecimal g = gold(s.user.uid);
        JsonObject data = obj("glod", g, "money", g.divide(BigDecimal.TEN), "rate", 10);
        JsonArray list = new JsonArray();
        for (int i = 0; i < PAYS.length; i += 2) list.add(obj("paychar", PAYS[i], "payname", PAYS[i + 1], "overdrawn", 0));
        data.add("paylist", list);
        return ok("成功", data);
    }

    private static String centerToPay(Map<String, String> p) {
        Session s = session(p);
        if (s == null || s.user == null) return fail("请先登录");
        BigDecimal amount;
        try {
            amount = new BigDecimal(v(p, "amount"));
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        if (amount.signum() <= 0) return fail("参数错误");
        String uid = s.user.uid, bill = "KL" + System.currentTimeMillis() + nextBill++;
        boolean platform = v(p, "paychar").equals("platform");
        if (platform) {
            if (amount.compareTo(gold(uid)) > 0) return fail("余额不足");
            gold.put(uid, gold(uid).subtract(amount));
        }
        Map<String, String> o = pick(p, "amount", "paychar", "billno", "subject", "serverid", "roleid", "extrainfo");
        o.put("orderId", bill);
        o.put("status", platform ? "paid" : "pending");
        o.put("uid", uid);
        StubServer.ORDERS.add(o);
        return ok("成功", obj("PayUrl", platform ? "" : BASE + "/Api/Cashier/Pay?billno=" + bill, "Billno", bill));
    }
}
