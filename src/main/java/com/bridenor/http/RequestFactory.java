/*
 * Builds an HttpClient request from a URL, a method name, a parameter map and a signing key, and
 * always adds a "sign" parameter from SignUtils. Keys are sorted, so the parameters and the sign
 * input follow one fixed order. Any method other than "get" or "post" returns null. A parameter
 * value that is not a String throws ClassCastException.
 */
package com.bridenor.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.bridenor.utils.SignUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RequestFactory {

    public static HttpUriRequest buildRequest(String url, String method, HashMap<String, Object> params, String key) {

        HttpUriRequest request = null;
        // String keys sort lexicographically, e.g. "uid", "amount" becomes "amount", "uid".
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);

        if (method.equals("get")) {
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("?");
            for (Object k : keys) {
                String v = params.get(k) == null ? "" : (String)params.get(k);
                try {
                    // Each pair ends with "&" so the sign follows directly, e.g.
                    // url?amount=10&uid=7&sign=...; empty params give url?sign=....
                    urlBuilder.append(k).append("=").append(URLEncoder.encode(v, "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // In GET mode only the key is signed; a null key signs "null".
            String sign = SignUtils.sign(String.valueOf(key));
            urlBuilder.append("sign=").append(sign);
            request = new HttpGet(urlBuilder.toString());
        }
        else if (method.equals("post")) {
            List<NameValuePair> list = new ArrayList<NameValuePair>();

            StringBuilder signInput = new StringBuilder();
            for (Object k : keys) {
                String v = (String) params.get(k);
                list.add(new BasicNameValuePair((String) k, v));
                signInput.append(v);

            }
            // For {"uid":"7","amount":"10"} and key "K", the input is "107K"; a null value appends
            // "null".
            String sign = SignUtils.sign(signInput.append(key).toString());
            list.add(new BasicNameValuePair("sign", sign));
            request = new HttpPost(url);
            try {
                ((HttpPost) request).setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        return request;
    }

}
