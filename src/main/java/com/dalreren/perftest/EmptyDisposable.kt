/*
 * A single shared Disposer.Handle whose release and cancel do nothing.
 */
package com.dalreren.perftest

internal object EmptyDisposable : Disposer.Handle {
    override fun release() {
    }

    override fun cancel() {
    }
}
