package com.dalreren.perftest

/**
 * A stream of values that can be collected.
 */
interface Flow<out T> {

    /**
     * Delivers the values of this stream to [collector].
     */
    suspend fun collect(collector: Emitter<T>)
}
