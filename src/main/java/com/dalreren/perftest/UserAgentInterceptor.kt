/*
 * Sits in the OkHttp chain and forwards every request, supplying the configured value when the
 * header is missing.
 */
package com.dalreren.perftest

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that adds the User-Agent header to requests that have none.
 */
class UserAgentInterceptor(private val mUserAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val userAgentValue = originRequest.header("User-Agent")
        // An empty header value counts as missing, and a request that already has a non-empty
        // User-Agent passes through unchanged.
        if (userAgentValue.isNullOrEmpty()) {
            return chain.proceed(
                originRequest.newBuilder()
                    .header("User-Agent", mUserAgent)
                    .build(),
            )
        }
        return chain.proceed(originRequest)
    }
}
