/*
 * Closes a nullable resource; when a cause is given, a close failure is added to that cause as
 * suppressed instead of being thrown.
 */
package com.dalreren.perftest

public inline fun AutoCloseable?.closeAndSuppress(cause: Throwable?) {
    if (this == null) return

    if (cause == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
