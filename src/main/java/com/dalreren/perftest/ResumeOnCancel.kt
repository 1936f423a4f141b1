/*
 * Resumes the wrapped continuation with Unit whenever handle runs, whatever the cause.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeOnCancel(
    private val continuation: Continuation<Unit>
) : CancelHandler() {
    override fun isOnCancelling(): Boolean {
        return false
    }

    override fun handle(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
