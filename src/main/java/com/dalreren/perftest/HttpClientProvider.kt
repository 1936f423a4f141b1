package com.dalreren.perftest

import okhttp3.OkHttpClient

/**
 * A plain HTTP client for downloads made before the app's API client is set up.
 */
object HttpClientProvider {
    private val sharedClient: OkHttpClient by lazy { OkHttpClient() }

    fun getClient(): OkHttpClient = sharedClient
}
