/*
 * Tests the platform HTTP layer: the signed POST body RequestFactory builds, the parser
 * ResponseParser picks by url, and the full ApiRequests path reporting an HTTP error code to its
 * listener. call turns the asynchronous listener into a blocking result for the test thread.
 */
package com.bridenor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridenor.api.ApiRequests;
import com.bridenor.model.LoginResponse;
import com.bridenor.utils.SignUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * The platform API path: ApiRequests -> HttpRequestTask -> RequestFactory -> HTTPS ->
 * ResponseParser -> JsonParser -> the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {
    private static final String KEY = "YOUR_APP_KEY";

    /**
     * Makes the call and waits for what reaches its listener: the parsed model, or the error code.
     */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<ApiRequestListener> request) throws InterruptedException {
        BlockingQueue<Object> reply = new LinkedBlockingQueue<>();
        request.accept(new ApiRequestListener() {
            @Override
            public void onSuccess(Object model) {
                // A LinkedBlockingQueue rejects null, so a null model is queued as the string
                // "null".
                reply.add(model == null ? "null" : model);
            }

            @Override
            public void onError(int errorCode) {
                reply.add(errorCode);
            }
        });
        // poll waits up to 15 seconds and gives null on timeout. The unchecked cast hands back
        // whatever arrived: a model, "null", or an Integer error code.
        return (T) reply.poll(15, TimeUnit.SECONDS);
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
        // The parameters go in unsorted; the body must list them as a, b, c, URL-encoded as UTF-8,
        // while the sign is taken over the raw values "1", "2", "三" followed by the key "k".
        HttpPost post = (HttpPost) RequestFactory.buildRequest("https://api.sdk.example/x", "post", params, "k");
        assertEquals("a=1&b=2&c=%E4%B8%89&sign=" + SignUtils.sign("12三k"), EntityUtils.toString(post.getEntity()));
    }

    @Test
    public void responseParserPicksTheParserByUrl() {
        HttpResponse init = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        // The body starts with a byte-order mark, which the parser must skip to read sessid as the
        // session id.
        init.setEntity(new StringEntity("\uFEFF{\"result\":true,\"msg\":\"ok\",\"data\":{\"sessid\":\"s1\"}}", "UTF-8"));
        LoginResponse parsed = (LoginResponse) ResponseParser.parseResponse("https://api.sdk.example/Api/Common/SdkInit", init);
        assertEquals("s1", parsed.getSessionId());

        HttpResponse other = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        other.setEntity(new StringEntity("{\"result\":true}", "UTF-8"));
        // This url is not mapped to a model, so the result is null even though the body is valid
        // JSON.
        assertNull(ResponseParser.parseResponse("https://api.sdk.example/Api/Member/UpAppInfo", other));
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        // The stub server must be started before the call; its 404 for this path must reach
        // onError as the int code.
        StubServer.start();
        assertEquals(404, (int) call(l -> ApiRequests.sendRequest("https://api.sdk.example/Api/Member/UpAppInfo", l, new HashMap<>(), KEY)));
    }
}
