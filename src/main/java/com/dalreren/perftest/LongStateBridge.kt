/*
 * Inline helper that forwards a Long to a runtime call and returns its result.
 */
package com.dalreren.perftest

@Suppress("NOTHING_TO_INLINE")
internal inline fun create(value: Long) = androidx.compose.runtime.c.a(value)
