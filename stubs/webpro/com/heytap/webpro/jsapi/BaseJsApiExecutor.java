package com.heytap.webpro.jsapi;

import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiCallException;
import com.dalreren.perftest.JsApiHandleException;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the web bridge framework's executor base (WebPro jsapi). {@link JsApiRegister} hands
 * each call to {@link #execute}; a subclass answers it in {@link #handleJsApi}. An exception thrown
 * there is answered to the page as an error with its message.
 */
public abstract class BaseJsApiExecutor {

    public final void execute(WebContext context, ApiParams params, JsonCallback callback) {
        try {
            handleJsApi(context, params, callback);
        } catch (Exception e) {
            invokeFailed(callback, String.valueOf(e.getMessage()));
        }
    }

    /**
     * The base serves no call: a subclass that cannot answer for this host falls through to here.
     */
    protected void handleJsApi(WebContext context, ApiParams params, JsonCallback callback)
            throws JsApiHandleException, JsApiCallException, JSONException {
        throw new JsApiCallException("not supported by " + getClass().getSimpleName());
    }

    protected void invokeSuccess(JsonCallback callback) {
        JsApiResponse.invokeSuccess(callback, new JSONObject());
    }

    protected void invokeSuccess(JsonCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    protected void invokeFailed(JsonCallback callback) {
        JsApiResponse.invokeFailed(callback, "failed");
    }

    protected void invokeFailed(JsonCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }

    protected void invokeFailed(JsonCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
