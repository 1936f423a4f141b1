/*
 * Handles the operateClipboard web call by branching on the required type field of the parameter
 * object. Only set does work: it copies content to the clipboard and echoes it back under content.
 * A get request raises UnimplementedParamException, and any other value raises
 * InvalidParamException. Both exceptions propagate out of handleJsApi to its caller rather than
 * being answered here.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import androidx.annotation.Keep;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.dalreren.perftest.ApiParams;
import com.dalreren.perftest.JsApiMethod;
import com.dalreren.perftest.ClipboardUtils;
import com.dalreren.perftest.JsApiPermission;
import com.dalreren.perftest.InvalidParamException;
import com.dalreren.perftest.JsonCallback;
import com.dalreren.perftest.UnimplementedParamException;
import com.dalreren.perftest.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * operate clipboard
 */

@JsApiMethod(method = "operateClipboard", product = "vip")
@JsApiPermission(score = 30)
@Keep
public class OperateClipboardExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(WebContext context, ApiParams param, JsonCallback callback) throws InvalidParamException, UnimplementedParamException, JSONException {
        JSONObject jsonObject = param.getJsonObject();
        // getString throws JSONException when type is missing, so an absent type fails before any
        // branch runs.
        String type = jsonObject.getString("type");
        if ("set".equals(type)) {
            // content is also required; a missing key throws JSONException before the clipboard is
            // touched.
            String content = jsonObject.getString("content");
            ClipboardUtils.copyText(context.getActivity(), content);
            JSONObject result = new JSONObject();
            result.put("content", content);
            invokeSuccess(callback, result);
        } else if ("get".equals(type)) {
            throw new UnimplementedParamException("get not implement");
        } else {
            throw new InvalidParamException("param type is error");
        }
    }
}
