package com.dalreren.perftest

object TimeProvider {
    /**
     * The wall-clock time in milliseconds.
     */
    fun now(): Long = System.currentTimeMillis()

    fun currentTime(): Long = now()
}

/**
 * The clock as the main screen names it: `TimeUtils.currentTime()`.
 */
typealias TimeUtils = TimeProvider
