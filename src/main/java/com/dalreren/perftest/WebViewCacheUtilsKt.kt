package com.dalreren.perftest

import com.oplus.community.webview.net.repository.WebViewCacheService

/**
 * Extension on NetworkDefaults that returns a new WebViewCacheServiceImpl on each call.
 */
fun NetworkDefaults.createCacheService(cls: Class<out WebViewCacheService>): WebViewCacheServiceImpl {
    return WebViewCacheServiceImpl()
}
