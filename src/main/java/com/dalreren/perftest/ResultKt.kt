/*
 * Helpers that wrap a throwable as a failure and rethrow a stored failure.
 */
package com.dalreren.perftest

internal fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)

@PublishedApi
internal fun Result<*>.throwOnFailure() {
    if (value is Result.Failure) throw value.exception
}
