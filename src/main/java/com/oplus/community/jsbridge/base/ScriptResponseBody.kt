package com.oplus.community.jsbridge.base

/**
 * An answer to the page: the [params] (JSON) of call [callId], or a call of page method
 * [jsMethodName].
 */
data class ScriptResponseBody(
    val callId: String? = null,
    val params: String? = null,
    val jsMethodName: String? = null,
) {
    /**
     * Whether this calls a method the page registered in its handler map rather than answering a
     * call.
     */
    fun isCallJsMethodInMap(): Boolean = params == CALL_JS_METHOD_IN_MAP && !jsMethodName.isNullOrEmpty()

    companion object {
        const val CALL_JS_METHOD_IN_MAP = "call_js_method_in_map"
    }
}
