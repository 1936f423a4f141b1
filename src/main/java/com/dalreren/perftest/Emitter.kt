package com.dalreren.perftest

/**
 * Receives emitted values.
 */
interface Emitter<in T> {
    /**
     * T is contravariant, so an Emitter<Any> can serve where an Emitter<String> is expected.
     */
    suspend fun emit(value: T)
}
