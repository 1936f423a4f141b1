/*
 * Blocks the calling thread until this coroutine finishes, running events from an optional event
 * loop between parks. If another thread cancels it, that thread unparks the blocked one so the
 * loop can see the result.
 */
package com.dalreren.perftest

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingEventLoopCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : BaseCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun onCancelling(state: Any?) {
        // The blocked thread is not parked while it runs this itself, so only other threads need
        // to unpark it.
        if (Thread.currentThread() != blockedThread) {
            EventLoopHolder.register()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        var parkNanos: Long
        EventLoopHolder.register()
        try {
            eventLoop?.incrementUseCount()
            try {
                // runs queued events and parks the thread until this coroutine completes
                while (true) {
                    // With no event loop the park has no time limit, so the thread sleeps until it
                    // is unparked.
                    parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    EventLoopHolder.register()
                    LockSupport.parkNanos(this, parkNanos)
                    // An interrupt cancels the coroutine instead of throwing, and the loop waits
                    // on until isCompleted.
                    if (Thread.interrupted()) cancelInterrupted(InterruptedException())
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            EventLoopHolder.register()
        }
        val state = this.state.unbox<T>()
        // A failed coroutine rethrows its cause on the blocked thread.
        if (state is CompletedExceptionally) throw state.cause
        return state as T
    }
}
