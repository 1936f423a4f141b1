package com.oplus.community.jsbridge.base

/**
 * The answering side of a JS bridge: turns a response [T] into the script that hands it to the
 * page, and runs it.
 */
interface IBaseBridgeCallBack<T> {

    /**
     * Hands [body] to the page's pending call (or the page method it names).
     */
    fun evaluateJavascript(body: T?)

    /**
     * Calls the window method [body] names with its params.
     */
    fun evaluateWindowMethod(body: T)

    fun createJavascript(body: T?): String
}
