/*
 * Decides whether a given value, possibly null, may be saved.
 */
package com.dalreren.perftest

interface ValueSaveGuard {
    fun canBeSaved(value: Any?): Boolean
}
