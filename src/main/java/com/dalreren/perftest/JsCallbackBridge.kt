/*
 * Receives boolean results from JavaScript and passes each one on the main thread to the listener
 * stored under its request ID.
 */
package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class JsCallbackBridge {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val requestCounter = AtomicLong(0)
    private val pendingCallbacks = ConcurrentHashMap<Long, BooleanValueListener>()

    /**
     * JS 通过此方法回传布尔值结果，回调切换到主线程执行。
     */
    @JavascriptInterface
    fun sendBooleanValue(requestId: Long, value: Boolean) {
        mainHandler.post {
            // Because the entry is removed before the call, each ID fires at most once, and an
            // unknown or already used ID does nothing.
            pendingCallbacks.remove(requestId)?.let { callback ->
                callback.onValueChanged(value)
            }
        }
    }
}
