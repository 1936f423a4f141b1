/*
 * Relays host lifecycle to the page: onStop sets a flag, and the next onResume clears it and asks
 * the current bridge callback to run the JS method "onResume".
 */
package com.oplus.community.jsbridge.entity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.jsbridge.bridge.ComBridgeCallback

/**
 * WebView生命周期监听 -> JS回调生命周期方法
 */
class WebViewLifecycleObserver(private var getComBridgeCallback: (() -> ComBridgeCallback?)? = null) :
    DefaultLifecycleObserver {
    /** 页面从后台回到前台时是否需要通知JS刷新 */
    private var isNotifyJSRefresh: Boolean = false
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // webView onCreate
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // webView onDestroy
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // webView onPause
    }

    /**
     * The flag starts false, so the first resume after creation sends nothing; only a return from
     * a stop notifies JS.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // webView onResume
        if (isNotifyJSRefresh) {
            isNotifyJSRefresh = false
            // The provider is asked at call time, so a callback attached later is still reached; a
            // null provider or a null result skips the call.
            getComBridgeCallback?.invoke()?.callMethodForJs(TYPE_RESUME_METHOD_JS)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // webView onStart
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // webView onStop
        isNotifyJSRefresh = true
    }

    companion object {
        private const val TAG = "WebViewLifecycleObserver"
        private const val TYPE_RESUME_METHOD_JS = "onResume"
    }
}
