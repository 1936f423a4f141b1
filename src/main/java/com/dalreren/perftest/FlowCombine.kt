/*
 * Combines two flows by passing both of them, a null-returning provider and a block to kb2.a; the
 * block casts each pair back to T1 and T2, transforms it and emits the result.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One shared function that always returns null, reused by nullProvider for every element type.
 */
object NullResultFunction : () -> Nothing? {
    override fun invoke(): Nothing? = null
}

private fun <T> nullProvider(): () -> Array<T>? = NullResultFunction

fun <T1, T2, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            kb2.a(collector, arrayOf(flow, flow2), nullProvider()) { (a, b) ->
                val tmpA: T1 = a as T1
                val tmpB: T2 = b as T2
                emit(transform(tmpA, tmpB))
            }
        }
    }
}
