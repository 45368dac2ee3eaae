package com.bridenor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.bridenor.api.ApiRequests;
import com.bridenor.api.SdkConfig;
import com.bridenor.model.AccountInfo;
import com.bridenor.model.ApiResult;
import com.bridenor.model.InitResponse;
import com.bridenor.model.LoginResponse;
import com.bridenor.model.PayInfo;
import com.bridenor.model.PayOrder;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.SignUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * The platform API path: ApiClient -> ApiRequests -> HttpRequestTask -> RequestFactory -> HTTPS ->
 * ResponseParser -> JsonParser -> the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {
    private static final String KEY = "YOUR_APP_KEY";
    private final ApiClient api = ApiClient.getInstance();
    private Activity activity;

    @Before
    public void phone() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes the call and waits for what reaches its listener: the parsed model, or the error code.
     */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<ApiRequestListener> request) throws InterruptedException {
        BlockingQueue<Object> reply = new LinkedBlockingQueue<>();
        request.accept(new ApiRequestListener() {
            @Override
            public void onSuccess(Object model) {
                reply.add(model == null ? "null" : model);
            }

            @Override
            public void onError(int errorCode) {
                reply.add(errorCode);
            }
        });
        return (T) reply.poll(15, TimeUnit.SECONDS);
    }

    @Test
    public void eachCallGetsItsModelBack() throws Exception {
        StubServer.start();
        StubServer.reset();
        LoginResponse init = call(l -> api.requestSdkInit(activity, 0, KEY, "ttsdk_demo", l));
        assertTrue(init.isSuccess());
        SdkConfig.sessionId = init.getSessionId();
        SdkConfig.token = init.getToken();
        assertTrue(init.getInitExtra().startsWith("https://"));
        InitResponse update = call(l -> api.requestSdkUpdate(activity, 0, KEY, "1.0", l));
        assertTrue(update.isSuccess() && !update.isNeedUpdate());

        ApiResult sms = call(l -> api.requestSms(activity, 0, KEY, "1.0", "13900000001", "1", l));
        assertTrue(sms.isSuccess());
        String code = StubServer.smsCode("13900000001", "1");
        AccountInfo registered = call(l -> api.register(activity, 0, KEY, "1.0", "13900000001", "pw1", code, "", l));
        assertEquals("13900000001", registered.getAccount());
        AccountInfo login = call(l -> api.login(activity, 0, KEY, "1.0", "13900000001", "pw1", l));
        assertEquals(registered.getUid(), login.getUid());
        assertFalse(login.getGameToken().isEmpty());

        LoginResponse role = call(l -> api.reportRoleInfo(activity, 0, KEY, "1.0", login.getUid(), "S1", "一区", "R1", "Hero", "9", l));
        assertTrue(role.isSuccess());
        assertEquals("Hero", StubServer.roles().get(0).get("rolename"));

        PayInfo payInfo = call(l -> api.getPay(activity, 0, KEY, "1.0", l));
        assertEquals(5, payInfo.getPayList().size());
        PayOrder order = call(l -> api.centerToPay(activity, 0, KEY, "1.0", login.getUid(), "6", "game", "wechat", "",
                "B1", "extra", "元宝", "S1", "0", "Hero", "9", "R1", "com.example.game", l));
        assertTrue(order.getPayUrl().endsWith(order.getBillno()));

        call(l -> api.requestSms(activity, 0, KEY, "1.0", "13900000001", "3", l));
        ApiResult reset = call(l -> api.resetPassword(activity, 0, KEY, "1.0", "13900000001", StubServer.smsCode("13900000001", "3"), l));
        assertTrue(reset.isSuccess());
        ApiResult logout = call(l -> api.logout(activity, 0, KEY, "1.0", l));
        assertTrue(logout.isSuccess());
        AccountInfo oldPassword = call(l -> api.login(activity, 0, KEY, "1.0", "13900000001", "pw1", l));
        assertFalse(oldPassword.isSuccess());
    }

    /**
     * Values joined in ascending key order, the key appended; the sign goes last in the form.
     */
    @Test
    public void postIsSignedOverTheSortedValues() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "三");
        HttpPost post = (HttpPost) RequestFactory.buildRequest("https://api.sdk.example/x", "post", params, "k");
        assertEquals("a=1&b=2&c=%E4%B8%89&sign=" + SignUtils.sign("12三k"), EntityUtils.toString(post.getEntity()));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.sign("abc"));
    }

    @Test
    public void responseParserPicksTheParserByUrl() {
        HttpResponse init = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        init.setEntity(new StringEntity("\uFEFF{\"result\":true,\"msg\":\"ok\",\"data\":{\"sessid\":\"s1\"}}", "UTF-8"));
        LoginResponse parsed = (LoginResponse) ResponseParser.parseResponse("https://api.sdk.example/Api/Common/SdkInit", init);
        assertEquals("s1", parsed.getSessionId());

        HttpResponse other = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        other.setEntity(new StringEntity("{\"result\":true}", "UTF-8"));
        assertNull(ResponseParser.parseResponse("https://api.sdk.example/Api/Member/UpAppInfo", other));
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        StubServer.start();
        assertEquals(404, (int) call(l -> ApiRequests.sendRequest("https://api.sdk.example/Api/Member/UpAppInfo", l, new HashMap<>(), KEY)));
    }
}
