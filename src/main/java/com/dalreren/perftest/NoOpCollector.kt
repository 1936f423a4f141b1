/*
 * An Emitter that accepts any value, including null, and discards it.
 */
package com.dalreren.perftest

object NoOpCollector : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        // No op
    }
}
