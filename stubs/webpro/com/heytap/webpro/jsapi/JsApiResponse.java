package com.heytap.webpro.jsapi;

import com.dalreren.perftest.JsonCallback;

import org.json.JSONObject;

/**
 * Stand-in for the web bridge framework's reply helpers (WebPro jsapi): answers a page's call with
 * success data or an error. A null callback means the page wants no answer.
 */
public final class JsApiResponse {
    public static final int CODE_FAILED = -1;

    private JsApiResponse() {
    }

    public static void invokeSuccess(JsonCallback callback, JSONObject data) {
        if (callback != null) {
            callback.onSuccess(data != null ? data : new JSONObject());
        }
    }

    public static void invokeFailed(JsonCallback callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message != null ? message : "");
        }
    }

    public static void invokeFailed(JsonCallback callback, String message) {
        invokeFailed(callback, CODE_FAILED, message);
    }
}
