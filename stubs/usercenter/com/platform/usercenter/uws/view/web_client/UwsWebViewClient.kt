package com.platform.usercenter.uws.view.web_client

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import com.heytap.webpro.core.WebProFragment

/**
 * Stand-in for the vendor user-centre web kit's WebViewClient (usercenter uws): web links load in
 * the page; other schemes go to the app that handles them.
 */
open class UwsWebViewClient(protected val fragment: WebProFragment) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
        if (url == null || URLUtil.isNetworkUrl(url)) {
            return false
        }
        return try {
            webView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: Exception) {
            false
        }
    }
}
