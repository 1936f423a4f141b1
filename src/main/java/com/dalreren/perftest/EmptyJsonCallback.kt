/*
 * JsonCallback whose success and both error handlers ignore their arguments and return Unit.
 */
package com.dalreren.perftest

import org.json.JSONObject

class EmptyJsonCallback : JsonCallback {
    override fun onSuccess(obj: JSONObject) = Unit

    override fun onError(code: Any, message: String) = Unit

    override fun onErrorWithData(code: Any, message: String, obj: JSONObject) = Unit
}
