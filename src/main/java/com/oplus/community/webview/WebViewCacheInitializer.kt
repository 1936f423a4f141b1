package com.oplus.community.webview

import android.content.Context
import androidx.startup.Initializer
import com.dalreren.perftest.RequestInterceptor
import com.dalreren.perftest.WebCacheInterceptor
import com.dalreren.perftest.WebCacheManager
import com.dalreren.perftest.WebViewCache

/**
 * Prepares the web page cache's folders, lets the in-app browser answer pages from it and
 * schedules its update, once WorkManager is set up.
 */
class WebViewCacheInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        WebCacheManager.setup(context)
        RequestInterceptor.install(WebCacheInterceptor)
        WebViewCache.enqueueUpdateWorker(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
