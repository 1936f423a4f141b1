package com.dalreren.perftest

/**
 * Timeouts of the app's HTTP client, in milliseconds.
 */
object TimeoutConfig {
    const val connectTimeout: Long = 15_000
    const val readTimeout: Long = 30_000
    const val writeTimeout: Long = 30_000
}
