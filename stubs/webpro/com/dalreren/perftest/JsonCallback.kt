package com.dalreren.perftest

import org.json.JSONObject

/**
 * Stand-in for the web bridge framework's reply channel to the calling page (WebPro jsapi; the tree
 * also names it JsApiCallback). [invoke] sends a JSON object as it is; the others send the framework's
 * success and error envelopes.
 */
interface JsonCallback {
    fun onSuccess(obj: JSONObject)

    fun onError(code: Any, message: String)

    fun onErrorWithData(code: Any, message: String, obj: JSONObject)

    fun invoke(result: JSONObject) = onSuccess(result)
}
