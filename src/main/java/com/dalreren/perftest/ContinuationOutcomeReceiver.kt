/*
 * Bridges an OutcomeReceiver callback to a coroutine Continuation. Whichever of onResult or
 * onError arrives first resumes the continuation.
 */
package com.dalreren.perftest

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : OutcomeReceiver<R, E>, AtomicBoolean(false) {

    override fun onError(error: E) {
        // compareAndSet on the inherited AtomicBoolean succeeds only once, so later callbacks
        // never resume a second time.
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
