package com.dalreren.perftest

/**
 * Level values rise from NONE to BODY, each logging more than the one before.
 */
class HttpLogInterceptor : okhttp3.c {
    fun setLevel(logLevel: Level) {
        throw NullPointerException()
    }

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
