/*
 * Resolves three values once, when the object is first used; each class name falls back to a fixed
 * string if the lookup throws. sanitizeException returns the exception it is given unchanged.
 */
package com.dalreren.perftest

object CoroutineDebugNames {
    private val creationStackTrace: StackTraceElement =
        ArtificialStackFrames().coroutineBoundary()
    /**
     * runCatching stops a failed reflective lookup from failing the object's initialization.
     */
    private val baseContinuationClassName: String =
        runCatching { BaseContinuationImpl::class.java.canonicalName }.getOrElse {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        }
    private val stackTraceRecoveryClassName: String =
        runCatching { CoroutineDebugNames::class.java.canonicalName }.getOrElse {
            "kotlinx.coroutines.internal.StackTraceRecoveryKt"
        }

    fun <E : Throwable> sanitizeException(exception: E): E {
        return exception
    }
}
