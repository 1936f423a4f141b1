/*
 * Declares a lookup that returns a TaskSource of T for any Key2.
 */
package com.dalreren.perftest

interface KeyedFlowProvider<out T> {
    fun flowFor(key: Key2<*>): TaskSource<@UnsafeVariance T>
}
