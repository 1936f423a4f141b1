/*
 * Wraps a cancellation callback so that it runs at most once. The first onCancel call wins a
 * compare-and-set of the invoked flag from 0 to 1 and calls the handler with the cause; any later
 * or concurrent call finds the flag at 1 and does nothing.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class InvokeOnceHandler(private val handler: (Throwable?) -> Unit) : CancelHandlerNode() {
    // Accessed only through INVOKED_UPDATER, which looks the field up by this name
    @Volatile
    private var `_invoked$volatile` = 0

    override val isSingleUse: Boolean
        get() = true

    override fun onCancel(cause: Throwable?) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    companion object {
        private val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnceHandler::class.java,
            "_invoked\$volatile"
        )
    }
}
