/*
 * Coroutine that runs a block with itself as both receiver and completion. The body is created up
 * front without interception and started cancellably in onStartCancellable.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

private class ScopedCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : BaseScopeCoroutine<T>(parentContext, false) {
    private val body = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStartCancellable() {
        body.startCancellable(this)
    }
}
