/*
 * Single-method cancel callback; NOOP is a shared instance whose cancel does nothing.
 */
package com.dalreren.perftest

fun interface Cancelable {
    fun cancel()

    companion object {
        val NOOP = Cancelable { }
    }
}
