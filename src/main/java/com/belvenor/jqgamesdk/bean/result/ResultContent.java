/*
 * Generic envelope for SDK server replies. It has no setters and is filled from outside. Callers
 * check head.responseCode before they read body, and T is chosen per request, for example
 * ResultPayWayBody.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * SDK服务器的应答：head带应答码，body为业务数据
 */
public class ResultContent<T> {
    private Head head;
    private T body;

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    public static class Head {
        /**
         * "00000" 表示成功
         */
        private String responseCode;
        /**
         * Message that comes with responseCode; the shown callers ignore it and show their own
         * resource strings instead.
         */
        private String responseMsg;

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }
    }
}
