/*
 * Handles the openApp web call. It asks JumpUtils to open the package named by pkgName from the
 * page's activity, then reports success or a failure with the message jump fail, depending on the
 * boolean result.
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

/**
 * openApp
 */

@JsApiMethod(method = "openApp", product = "vip")
@JsApiPermission(score = 1)
@Keep
public class OpenAppExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(WebContext context, ApiParams param, JsonCallback callback) {
        String pkgName = param.getString("pkgName");
        boolean openResult = JumpUtils.openApp(context.getActivity(), pkgName);
        // Only a false return maps to failure; exceptions from openApp are not caught here.
        if (openResult) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback, "jump fail");
        }
    }
}
