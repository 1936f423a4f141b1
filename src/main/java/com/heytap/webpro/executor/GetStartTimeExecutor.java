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
import org.json.JSONObject;

/**
 * Returns the fragment's start time to the JS caller.
 */
@JsApi(product = "vip", method = "getStartTime")
@JsApiScore(score = 50)
@Keep
public class GetStartTimeExecutor extends BaseJsApiExecutor {
    /**
     * Only a WebProFragment has a start time. Any other fragment falls through to the base
     * handling.
     */
    @Override
    protected void handleJsApi(IJsApiFragment executor, JsApiObject transport, JsApiCallback callback) throws JsApiHandleException, JsApiCallException, JSONException {
        if (executor instanceof WebProFragment) {
            WebProFragment webProFragment = (WebProFragment) executor;
            JSONObject jsonObject = new JSONObject();
            // The result key repeats the method name, so JS reads the value as getStartTime. The
            // object goes to callback.invoke directly, not through invokeSuccess.
            jsonObject.put("getStartTime", webProFragment.getStartTime());
            callback.invoke(jsonObject);
        } else {
            super.handleJsApi(executor, transport, callback);
        }
    }
}
