/*
 * Boolean flag backed by AtomicBoolean, so reads and writes are atomic across threads.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlag(initialValue: Boolean) {
    private val flag = AtomicBoolean(initialValue)

    fun isEnabled(): Boolean = flag.get()

    fun setEnabled(value: Boolean) {
        flag.set(value)
    }
}
