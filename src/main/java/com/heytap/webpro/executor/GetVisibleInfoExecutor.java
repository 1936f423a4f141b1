/*
 * JS API executor, exposed as vip.getVisibleInfo with permission score 0, so it needs no extra
 * permission score, that returns the fragment's visible info to the caller.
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

/**
 * Returns the fragment's visible info to the JS caller.
 */
@JsApiMethod(product = "vip", method = "getVisibleInfo")
@JsApiPermission(score = 0)
@Keep
public class GetVisibleInfoExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(WebContext executor, ApiParams transport, JsonCallback callback) throws JsApiHandleException, JsApiCallException, JSONException {
        // Only a WebProFragment provides visible info; other contexts fall back to the base
        // executor's handling.
        if (executor instanceof WebProFragment) {
            WebProFragment webProFragment = (WebProFragment) executor;
            // The info is passed straight to invokeSuccess instead of being put into a new
            // JSONObject here, as getStartTime does.
            invokeSuccess(callback, webProFragment.getVisibleInfo());
        } else {
            super.handleJsApi(executor, transport, callback);
        }
    }
}
