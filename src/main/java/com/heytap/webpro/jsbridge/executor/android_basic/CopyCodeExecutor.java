/*
 * Handles the copyCode web call: it reads the code parameter and places it on the clipboard
 * through the page's activity. It then answers the page with that same text under the content key.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.ClipboardUtils;
import com.dalreren.perftest.JsApiPermission;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * copy code
 */

@JsApiMethod(method = "copyCode", product = "vip")
@JsApiPermission(score = 30)
@Keep
public class CopyCodeExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(WebContext context, ApiParams param, JsonCallback callback) throws JSONException {
        String content = param.getString("code");
        ClipboardUtils.copyText(context.getActivity(), content);
        // The reply carries exactly the string that was copied, so the page sees what reached the
        // clipboard.
        JSONObject result = new JSONObject();
        result.put("content", content);
        invokeSuccess(callback, result);
    }
}
