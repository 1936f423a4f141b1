package com.platform.usercenter.sdk.verifysystembasic.webview

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * Part of the stand-in for the vendor verify SDK's H5 face verification (a device service): sets a
 * WebView up for the face page's camera video and holds the page's pending video request.
 */
class WBH5FaceVerifySDK private constructor() {
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun setWebViewSettings(webView: WebView?, activity: Activity) {
        webView?.settings?.apply {
            mediaPlaybackRequiresUserGesture = false
            javaScriptEnabled = true
        }
    }

    /**
     * Answers a pending video request with nothing, so the page stops waiting.
     */
    fun resetReceive() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    companion object {
        private val INSTANCE = WBH5FaceVerifySDK()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
