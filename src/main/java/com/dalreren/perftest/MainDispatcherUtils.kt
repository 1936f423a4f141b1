/*
 * Wraps a call to b on a factory list and rethrows any failure, and also offers a check and an
 * error for a missing Main dispatcher.
 */
package com.dalreren.perftest

/**
 * Rethrows cause when one is given and otherwise throws the missing-dispatcher error, so it never
 * returns normally.
 */
private fun throwOrFallback(cause: Throwable? = null, errorHint: String? = null): sg9 {
    if (cause != null) {
        throw cause
    } else {
        throwMissingMainDispatcher()
    }
}

fun up8.createDispatcherOrFallback(
    factories: List<up8>
): tp8 {
    return try {
        b(factories)
    } catch (e: Throwable) {
        throwOrFallback(e, a())
    }
}

/**
 * True when getImmediate() returns an sg9 instance.
 */
fun tp8.isMissingMainDispatcher(): Boolean = getImmediate() is sg9

fun throwMissingMainDispatcher(): Nothing {
    error(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}
