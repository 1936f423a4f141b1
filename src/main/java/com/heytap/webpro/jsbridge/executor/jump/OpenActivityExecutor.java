/*
 * Handles the startActivity web call by passing action, pkgName and the extra object from the
 * parameters, together with the page's activity, to JumpUtils.startActivity, then reporting
 * success.
 */
package com.heytap.webpro.jsbridge.executor.jump;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.JsApiPermission;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.JumpUtils;
import com.dalreren.perftest.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * open activity
 */

@JsApiMethod(method = "startActivity", product = "vip")
@JsApiPermission(score = 1)
@Keep
public class OpenActivityExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(WebContext context, ApiParams param, JsonCallback callback) throws JSONException {
        String action = param.getString("action");
        String pkgName = param.getString("pkgName");
        JSONObject jsonObject = param.getJsonObject();
        // getJSONObject throws JSONException when extra is absent or not an object, so the call
        // fails before any activity is started.
        JSONObject extra = jsonObject.getJSONObject("extra");
        JumpUtils.startActivity(context.getActivity(), action, pkgName, extra);
        invokeSuccess(callback);
    }
}
