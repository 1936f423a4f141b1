/*
 * JS API executor, exposed as vip.getStartTime with permission score 50, that replies to the
 * caller with the fragment's start time.
 */
package com.heytap.webpro.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.dalreren.perftest.WebContext;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.JsApiCallException;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.JsApiHandleException;
import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiPermission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the fragment's start time to the JS caller.
 */
@JsApiMethod(product = "vip", method = "getStartTime")
@JsApiPermission(score = 50)
@Keep
public class GetStartTimeExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(WebContext executor, ApiParams transport, JsonCallback callback) throws JsApiHandleException, JsApiCallException, JSONException {
        // Only a WebProFragment supplies a start time; any other context falls back to the base
        // executor's handling.
        if (executor instanceof WebProFragment) {
            WebProFragment webProFragment = (WebProFragment) executor;
            JSONObject jsonObject = new JSONObject();
            // The reply is a new one-key JSON object whose key is the same as the method name.
            jsonObject.put("getStartTime", webProFragment.getStartTime());
            callback.invoke(jsonObject);
        } else {
            super.handleJsApi(executor, transport, callback);
        }
    }
}
