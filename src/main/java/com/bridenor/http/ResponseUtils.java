/*
 * Returns the raw body stream of an Apache HttpResponse, wrapped in a GZIPInputStream when the
 * Content-Encoding header mentions gzip.
 */
package com.bridenor.http;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class ResponseUtils {

    /**
     * 应答内容，gzip压缩时解压
     */
    public static InputStream getInputStream(HttpResponse response) {
        try {
            InputStream in = response.getEntity().getContent();
            Header encoding = response.getFirstHeader("Content-Encoding");
            // The check is case-insensitive, so a header of "GZIP" also matches; with no header
            // the stream is returned as is.
            if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
                in = new GZIPInputStream(in);
            }
            return in;
        } catch (IOException e) {
            // An I/O failure, including a body whose gzip header is invalid, yields an empty
            // stream instead of an exception.
            e.printStackTrace();
            return new ByteArrayInputStream(new byte[0]);
        }
    }
}
