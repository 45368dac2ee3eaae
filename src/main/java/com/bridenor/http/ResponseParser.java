/*
 * Reads an HttpResponse body into a string, removes a leading byte order mark, and picks a
 * JsonParser method by exact URL match. An unmatched URL returns null; this includes UpAppInfo and
 * any URL with a query string or trailing slash. Any exception from parsing is printed and also
 * returns null, so a null result covers both cases.
 */
package com.bridenor.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ResponseParser {

    public static Object parseResponse(String url ,HttpResponse resp) {
        // The body is read in full before the URL is checked, so it is consumed even when no
        // parser matches.
        String s = stripBom(readStream(ResponseUtils.getInputStream(resp)));
        Object obj = null;
        try {

            // equals is an exact character match; Register and Login share parseAccount.
            if (url.equals("https://api.sdk.example/Api/Common/SdkInit"))
                obj = JsonParser.parseInit(s);
            else if (url.equals("https://api.sdk.example/Api/Common/SdkUpdate"))
                obj = JsonParser.parseUpdate(s);
            else if (url.equals("https://api.sdk.example/Api/Common/RequestSMS"))
                obj = JsonParser.parseSmsResult(s);
            else if (url.equals("https://api.sdk.example/Api/Common/Register"))
                obj = JsonParser.parseAccount(s);
            else if (url.equals("https://api.sdk.example/Api/Common/Login"))
                obj = JsonParser.parseAccount(s);
            else if (url.equals("https://api.sdk.example/Api/Member/GetPay"))
                obj = JsonParser.parsePayInfo(s);
            else if (url.equals("https://api.sdk.example/Api/Member/CenterToPay"))
                obj = JsonParser.parseCenterPay(s);
            else if (url.equals("https://api.sdk.example/Api/Member/Loginout"))
                obj = JsonParser.parseBasicResult(s);
            else if (url.equals("https://api.sdk.example/Api/Common/ResetPwd"))
                obj = JsonParser.parseBasicResult(s);
            else if (url.equals("https://api.sdk.example/Api/Rolemember/Roleinfo"))
                obj = JsonParser.parseBasicResult(s);
        }catch (Exception e){
            // Catching Exception also absorbs the NullPointerException from a true result that has
            // no "data" object.
            e.printStackTrace();
        }


        return obj;
    }

    /**
     * Line breaks are dropped when lines are joined. The stream is decoded with the platform
     * default charset and is never closed here. An IOException returns "", dropping whatever was
     * read so far.
     */
    private static String readStream(InputStream is) {
        String s ="";
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String line = bf.readLine();
            while (line != null) {
                sb.append(line);
                line = bf.readLine();
            }
            s = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * JSONObject rejects text that starts with U+FEFF, because the text must begin with "{"; only
     * one leading mark is removed.
     */
    private static String stripBom(String str) {
        if (str.startsWith("\uFEFF")) {
            return str.substring(1);
        }
        return str;
    }
}
