package com.dalreren.perftest;

import org.json.JSONObject;

/**
 * Stand-in for the web bridge framework's call arguments (WebPro jsapi; the tree also names them
 * JsApiObject and ApiArguments): the JSON object a page passed with its call.
 */
public class ApiParams {
    private final JSONObject jsonObject;

    public ApiParams(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JSONObject getJson() {
        return jsonObject;
    }

    public JSONObject json() {
        return jsonObject;
    }

    public String getString(String key) {
        return jsonObject.optString(key);
    }

    public int getInt(String key, int defaultValue) {
        return jsonObject.optInt(key, defaultValue);
    }
}
