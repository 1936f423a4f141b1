/*
 * Forwards each WebViewController call directly to the wrapped WebView, passing the context,
 * background color, JavaScript interface, force-dark and script calls straight through.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * 包装器，将 WebView 适配为 WebViewController.
 */
class WebViewHost(private val webView: WebView) : WebViewController {
    override val context: Context
        get() = webView.context

    override fun setBackgroundColor(color: Int) {
        webView.setBackgroundColor(color)
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }

    override fun setForceDarkAllowed(allow: Boolean) {
        webView.setForceDarkAllowed(allow)
    }

    override fun evaluateJavascript(script: String?, resultCallback: () -> Unit) {
        // A null script is skipped, and any result the script returns is discarded by
        // NoOpValueCallback.
        if (script != null) {
            webView.evaluateJavascript(script, NoOpValueCallback)
        }
    }
}
