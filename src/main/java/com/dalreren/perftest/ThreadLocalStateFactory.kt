/*
 * Binds a ThreadLocal and a value into a ThreadLocalState.
 */
@file:JvmName("ThreadLocalStateFactory")

package com.dalreren.perftest

fun <T> ThreadLocal<T>.threadLocalState(
    value: T
): ThreadLocalState<T> = ThreadLocalStateImpl(value, this)
