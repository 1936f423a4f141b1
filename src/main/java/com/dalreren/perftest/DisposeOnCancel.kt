/*
 * Adapts a disposable handle into a cancel handler that disposes it on invocation.
 */
package com.dalreren.perftest

private class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString() = "DisposeOnCancel[$handle]"
}
