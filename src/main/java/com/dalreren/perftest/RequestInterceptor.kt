package com.dalreren.perftest

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Answers the in-app browser's page requests from files the app keeps (the web page cache) instead
 * of the network. The browser asks the installed one ([current]); null answers go to the network.
 */
interface RequestInterceptor {

    fun interceptRequest(request: WebResourceRequest): WebResourceResponse?

    fun interceptUrl(url: String): WebResourceResponse?

    companion object {
        @Volatile
        private var installed: RequestInterceptor? = null

        fun current(): RequestInterceptor? = installed

        fun install(interceptor: RequestInterceptor?) {
            installed = interceptor
        }
    }
}
