package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Besides being collected, its current values can be read without suspending through snapshot.
 */
interface ListFlow<TResult> : Flow<TResult> {
    override suspend fun collect(collector: FlowCollector<TResult>)

    /**
     * @return snapshot of the currently held values
     */
    fun snapshot(): List<TResult>?
}
