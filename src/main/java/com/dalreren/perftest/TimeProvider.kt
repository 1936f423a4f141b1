package com.dalreren.perftest

object TimeProvider {
    /**
     * The wall-clock time in milliseconds.
     */
    fun now(): Long = System.currentTimeMillis()
}
