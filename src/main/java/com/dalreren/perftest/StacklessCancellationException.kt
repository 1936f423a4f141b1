/*
 * A cancellation exception whose stack trace comes from StackTraceFilter.stackTrace() instead of
 * being captured from the current thread.
 */
package com.dalreren.perftest

import java.util.concurrent.CancellationException

abstract class StacklessCancellationException(message: String) : CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = StackTraceFilter.stackTrace()
        return this
    }
}
