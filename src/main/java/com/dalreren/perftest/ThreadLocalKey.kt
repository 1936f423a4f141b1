/*
 * Coroutine context key that identifies an element by its ThreadLocal. Because this is a data
 * class, keys over the same ThreadLocal are equal.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalStateImpl<*>>
