package com.heytap.webpro.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.dalreren.perftest.IJsApiFragment;
import com.dalreren.perftest.JsApi;
import com.dalreren.perftest.JsApiCallException;
import com.dalreren.perftest.JsApiCallback;
import com.dalreren.perftest.JsApiHandleException;
import com.dalreren.perftest.JsApiObject;
import com.dalreren.perftest.JsApiScore;

import org.json.JSONException;

/**
 * Returns the fragment's visible info to the JS caller.
 */
@JsApi(product = "vip", method = "getVisibleInfo")
@JsApiScore(score = 0)
@Keep
public class GetVisibleInfoExecutor extends BaseJsApiExecutor {
    /**
     * Only a WebProFragment supplies visible info. Other fragments fall back to the base handling.
     */
    @Override
    protected void handleJsApi(IJsApiFragment executor, JsApiObject transport, JsApiCallback callback) throws JsApiHandleException, JsApiCallException, JSONException {
        if (executor instanceof WebProFragment) {
            WebProFragment webProFragment = (WebProFragment) executor;
            // Unlike getStartTime, this result goes through invokeSuccess rather than a bare
            // callback.invoke.
            invokeSuccess(callback, webProFragment.getVisibleInfo());
        } else {
            super.handleJsApi(executor, transport, callback);
        }
    }
}
