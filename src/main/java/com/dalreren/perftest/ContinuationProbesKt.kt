package com.dalreren.perftest

import kotlin.coroutines.Continuation

// Debug probes without hooks: continuations pass through unchanged.
fun <T> probeCreated(completion: Continuation<T>): Continuation<T> {
    return completion
}

/**
 * Does nothing; resume and suspend events are not recorded.
 */
fun probeResumed(frame: Continuation<*>) {
}

fun probeSuspended(frame: Continuation<*>) {
}
