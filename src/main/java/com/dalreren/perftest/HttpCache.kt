package com.dalreren.perftest

/**
 * The response cache of the app's HTTP client.
 */
typealias HttpCache = okhttp3.Cache
