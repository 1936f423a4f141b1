/*
 * Bundles a suspending transform with its result sink, prior state and caller context.
 */
package com.dalreren.perftest

sealed class ScopedTransform<out T : Any> {
    class Impl<T : Any>(
        val transform: suspend (T) -> T,
        val ack: ResultSink<T>,
        val lastState: DataState<T>?,
        val callerContext: CallerContext,
    ) : ScopedTransform<T>()
}
