// Stand-in for the real platform (api.sdk.example) and SDK (jq.sdk.example) servers, used by tests
// and the start command. One in-process HTTPS server on 127.0.0.1:443; state lives in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    static final String QQ = "800012345", TEL = "400-800-1234";
    static final SecureRandom RND = new SecureRandom();
    static final Gson GSON = new Gson();
    // Shared by both APIs; each record has "api" = "platform" or "sdk".
    static final List<Map<String, String>> ROLES = new ArrayList<>(), ORDERS = new ArrayList<>();
    private static boolean started, unavailable;

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.jks"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::handle);
            s.start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath(), reply = null;
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            boolean post = "POST".equals(ex.getRequestMethod());
            synchronized (StubServer.class) {
                if (unavailable) {
                    ex.sendResponseHeaders(503, -1);
                    return;
                }
                if (post && host.equals("api.sdk.example")) reply = PlatformApi.handle(path, body);
                if (post && host.equals("jq.sdk.example")) reply = SdkApi.handle(path, body);
            }
            if (reply == null) {
                ex.sendResponseHeaders(post ? 404 : 405, -1);
                return;
            }
            byte[] out = reply.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    /** n random digits in the given radix (10 or 16). */
    static String rnd(int n, int radix) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Character.forDigit(RND.nextInt(radix), radix));
        return sb.toString();
    }

    /** JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    // ---- test hooks ----

    /** Clears all state of both APIs back to the defaults. */
    public static synchronized void reset() {
        PlatformApi.reset();
        SdkApi.reset();
        ROLES.clear();
        ORDERS.clear();
        unavailable = false;
    }

    /** While set, both APIs answer 503, as a server that is down. */
    public static synchronized void setUnavailable(boolean down) {
        unavailable = down;
    }

    /** Last code issued by RequestSMS for (phone, type), or null. */
    public static synchronized String smsCode(String phone, String type) {
        return PlatformApi.codes.get(phone + "/" + type);
    }

    /** Text of the last SMS "sent" to the phone (code or reset password), or null. */
    public static synchronized String lastSms(String phone) {
        return PlatformApi.sms.get(phone);
    }

    public static synchronized void setPlatformInitFails(boolean fails) {
        PlatformApi.initFails = fails;
    }

    /** fpwd in the SdkInit reply; "" means no reset page. */
    public static synchronized void setResetPageUrl(String url) {
        PlatformApi.fpwd = url;
    }

    /** null = no update, "2" = optional, "1" = forced. */
    public static synchronized void setPlatformUpdate(String updateType) {
        PlatformApi.updateType = updateType;
    }

    /** "valid" in login/register replies; "" = no real-name page. */
    public static synchronized void setRealNameUrl(String url) {
        PlatformApi.realNameUrl = url;
    }

    /** Creates a platform account directly; returns its uid. */
    public static synchronized String addAccount(String uname, String password, String phone) {
        return PlatformApi.newAccount(uname, password, phone).uid;
    }

    public static synchronized void setPlatformGold(String uid, long gold) {
        PlatformApi.gold.put(uid, BigDecimal.valueOf(gold));
    }

    /** Roles recorded by Roleinfo (platform) and role/commit (sdk). */
    public static synchronized List<Map<String, String>> roles() {
        return copy(ROLES);
    }

    /** Orders from CenterToPay (platform) and order/add, pay/* (sdk), with "status". */
    public static synchronized List<Map<String, String>> orders() {
        return copy(ORDERS);
    }

    /** SDK init switches: closeState "0"/"1", updateState "0"/"1"/"2". */
    public static synchronized void setInit(String closeState, String updateState, boolean floatDisabled) {
        SdkApi.closeState = closeState;
        SdkApi.updateState = updateState;
        SdkApi.floatOff = floatDisabled;
    }

    /** Response code of the SDK init reply in place of its checks, e.g. "30022"; null = none. */
    public static synchronized void setInitCode(String code) {
        SdkApi.initCode = code;
    }

    /** Whether the SDK API registered the account name. */
    public static synchronized boolean sdkAccount(String name) {
        return SdkApi.accounts.contains(name);
    }

    public static synchronized void banDevice(String deviceId) {
        SdkApi.banned.add(deviceId);
    }

    /** payWay "1" web cashier (payUrl used), "2" local pay, "3" platform. */
    public static synchronized void setPayWay(String way, String payUrl) {
        SdkApi.payWay = way;
        SdkApi.payUrl = payUrl;
    }

    /** SDK platform-currency balance of an SDK uid, a decimal string. */
    public static synchronized void setBalance(String uid, String balance) {
        SdkApi.balance.put(uid, new BigDecimal(balance));
    }

    public static synchronized String balance(String uid) {
        return SdkApi.balance(uid).toPlainString();
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> l) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> m : l) r.add(new LinkedHashMap<>(m));
        return r;
    }
}
