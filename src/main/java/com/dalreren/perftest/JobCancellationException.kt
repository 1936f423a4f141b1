/*
 * Cancellation exception whose fillInStackTrace sets the trace from
 * StackTraceHelper.emptyStackTrace() and does not capture the call stack.
 */
package com.dalreren.perftest

import java.util.concurrent.CancellationException

internal abstract class JobCancellationException(
    message: String,
) : CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = StackTraceHelper.emptyStackTrace()
        return this
    }
}
