/*
 * Wraps an already-known value as a Lazy via InitializedValue.
 */
package com.dalreren.perftest

open class StateFactory : LazyInitKt() {
    companion object {
        @JvmStatic
        fun <T> of(value: T):Lazy<T> = InitializedValue(value)
    }
}
