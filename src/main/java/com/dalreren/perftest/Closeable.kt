/*
 * Closes a nullable Closeable; when a cause is given, a failure while closing is added to that
 * cause as suppressed instead of being thrown.
 */
package com.dalreren.perftest

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> Unit
    cause == null -> this.close()
    else ->
        try {
            this.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
