/*
 * Answers the getNetworkInfo web call with the device's connectivity state. handleJsApi hands the
 * work to a task run through ThreadUtils. That task builds a JSON object holding hasConnect and
 * networkType and sends it through the callback. An exception inside the task becomes a failure
 * reply carrying its message.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.AppUtils;
import com.dalreren.perftest.JsApiPermission;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.NetworkUtils;
import com.dalreren.perftest.ThreadUtils;
import com.dalreren.perftest.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get network info
 */

@JsApiMethod(method = "getNetworkInfo", product = "vip")
@JsApiPermission(score = 1)
@Keep
public class GetNetworkInfoExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(WebContext context, ApiParams param, JsonCallback callback) {
        ThreadUtils.execute(() -> {
            try {
                // Uses the application context from AppUtils rather than the page's WebContext, so
                // the lookup does not go through the activity.
                JSONObject result = getNetworkInfo(AppUtils.getContext());
                invokeSuccess(callback, result);
            } catch (Throwable e) {
                invokeFailed(callback, e.getMessage());
            }
        });
    }

    protected JSONObject getNetworkInfo(Context context) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("hasConnect", NetworkUtils.isConnected(context));
        result.put("networkType", NetworkUtils.getNetworkType(context));
        return result;
    }
}
