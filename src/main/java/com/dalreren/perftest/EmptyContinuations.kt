/*
 * Holds one shared, zero-length array of Unit continuations.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation

internal object EmptyContinuations {
    val empty: Array<Continuation<Unit>> = emptyArray()
}
