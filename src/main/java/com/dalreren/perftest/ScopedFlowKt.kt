/*
 * Gives each flow collection its own coroutine scope. withScope starts the block undispatched in a
 * FlowCoroutine on the caller's context, and scopedFlow opens a new scope like this on every
 * collect call.
 */
package com.dalreren.perftest

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <R> withScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = FlowCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

fun <R> scopedFlow(block: suspend CoroutineScope.(FlowCollector<R>) -> Unit): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) = withScope {
        block(collector)
    }
}
