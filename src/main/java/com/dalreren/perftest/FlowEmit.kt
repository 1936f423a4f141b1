package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Wraps this [Emitter] so that it emits in [emitContext].
 */
public fun <T> Emitter<T>.asSafeFlowCollector(emitContext: CoroutineContext): Emitter<T> =
    toSafeCollector(emitContext)

// Channel and no-op collectors are returned as they are, any other one gets wrapped
private fun <T> Emitter<T>.toSafeCollector(emitContext: CoroutineContext): Emitter<T> =
    when (this) {
        is ChannelFlowCollector<T> -> this
        is NoOpCollector<T> -> this
        else -> SafeEmitter(this, emitContext)
    }

/**
 * Invokes the given [block] with the given [value] in [newContext]
 * suspending until it is completed, using [countOrElement] to update the context state.
 */
suspend fun <T, V> emitInContext(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any? = contextCountOrElement(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    // Apply the new context state
    val oldState = updateContext(newContext, countOrElement)
    // The try starts only after updateContext, so restoreContext always gets oldState, whether
    // block returns, suspends or throws.
    try {
        // Invoke block
        val cont = ScopeContinuation(uCont, newContext)
        // If block suspends, this returns the suspension marker, and the finally block restores
        // the old state at once, before block resumes.
        block.startCoroutineUninterceptedOrReturn(value, cont)
    } finally {
        // Restore the previous context state
        restoreContext(newContext, oldState)
    }
}
