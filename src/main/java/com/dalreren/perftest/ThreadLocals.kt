package com.dalreren.perftest

/**
 * Creates a new [ThreadLocal]; [name] is not used.
 */
fun <T> newThreadLocal(name: Symbol): ThreadLocal<T> = ThreadLocal()
