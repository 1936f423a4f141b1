package com.dalreren.perftest

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Level values rise from NONE to BODY, each logging more than the one before.
 */
class HttpLogInterceptor : Interceptor {
    fun setLevel(logLevel: Level) {
        throw NullPointerException()
    }

    /**
     * The level stays NONE, so requests pass through unlogged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    /**
     * Logging level enum
     */
    enum class Level {
        /**
         * close
         */
        NONE,

        /**
         * basic
         */
        BASIC,

        /**
         * basic plus headers
         */
        HEADERS,

        /**
         * all
         */
        BODY
    }
}
