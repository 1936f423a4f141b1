package com.platform.account.webview.fragment

import com.heytap.webpro.core.WebProFragment

/**
 * Stand-in for the account web kit's page fragment: a web bridge page (style "verify_sys") that
 * loads the "url" argument.
 */
class AccountWebViewFragment : WebProFragment() {
    override fun onResume() {
        super.onResume()
        val url = arguments?.getString("url")
        if (!url.isNullOrEmpty() && mWebView?.url == null) {
            mWebView?.loadUrl(url)
        }
    }
}
