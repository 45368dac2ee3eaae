/*
 * A Thread that carries out one platform request. run builds the request from the URL, the method
 * registered for that URL in ApiRequests, the params and the key. It executes the request with
 * Apache HttpClient and reports the result to the listener on this worker thread. Each run creates
 * its own client, with 15-second connect and read timeouts and an https scheme on port 443 backed
 * by TlsSocketFactory.
 */
package com.bridenor.http;

import com.bridenor.api.ApiRequests;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.security.KeyStore;
import java.util.HashMap;

/**
 * 在自己的线程上发出请求：200 的应答解析后交给 onSuccess，其它状态码或异常交给 onError
 */
public class HttpRequestTask extends Thread implements RequestHandle {
    private final String url;
    private final ApiRequestListener listener;
    private final HashMap<String, Object> params;
    private final String key;

    public HttpRequestTask(String url, ApiRequestListener listener, HashMap<String, Object> params, String key) {
        this.url = url;
        this.listener = listener;
        this.params = params;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            DefaultHttpClient client = new DefaultHttpClient(httpParams);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new TlsSocketFactory(keyStore), 443));
            // The url also serves as the key into ApiRequests.apiMethods.
            HttpResponse response = client.execute(RequestFactory.buildRequest(url, ApiRequests.apiMethods.get(url), params, key));
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
                listener.onSuccess(ResponseParser.parseResponse(url, response));
            } else {
                listener.onError(status);
            }
            // Reached only when nothing threw. Any exception, including one thrown by the
            // listener's own onSuccess, goes to onError(-1) instead.
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1);
        }
    }
}
