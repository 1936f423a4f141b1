/*
 * A Deferred result that callers can also complete with a value or an error.
 */
package com.dalreren.perftest

import kotlinx.coroutines.Deferred

interface ResultSink<T> : Deferred<T> {
    fun acceptValue(value: T): Boolean

    fun rejectError(exception: Throwable): Boolean
}
