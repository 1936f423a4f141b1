package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.plus

/**
 * Abstracts creating a [CoroutineScope] from a [CoroutineContext]. A job is added to the
 * given [CoroutineContext] if it does not contain one.
 *
 * @param context to initialize the scope with
 */
public fun createScope(context: CoroutineContext): CoroutineScope {
    val job = context[Job]
    // An existing job is kept. Otherwise a plain Job is added, so one failing child cancels the
    // whole scope.
    return CoroutineScope(if (job == null) context + Job() else context)
}
/**
 * Convenience utility for initializing a main thread based scope
 */
public fun createMainScope(): CoroutineScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Main)

/**
 * Cancel job with [CancellationException] with the given [message] and [cause].
 * See [Job.cancel] for details.
 */
public fun CoroutineScope.cancelWithMessage(
    message: String,
    cause: Throwable? = null
) {
    cancelScope(CancellationException(message, cause))
}

/**
 * Cancels [this] scope, including its job and all its children with an optional given [cause].
 * Throws [IllegalStateException] if the scope has no job.
 *
 * See [Job.cancel] for details.
 */
public fun CoroutineScope.cancelScope(cause: CancellationException? = null) {
    // A scope with no Job throws IllegalStateException here instead of silently doing nothing.
    val job = coroutineContext[Job]
        ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * Creates a scope coroutine for the caller's context and runs the suspend [block] in it.
 */
public suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont)
    // Starts block undispatched on the caller's thread. If it finishes without suspending, its
    // result is returned directly.
    coroutine.startUndispatchedOrReturn(coroutine, block)
}

/**
 * Throws if the job of this scope is no longer active.
 */
public fun CoroutineScope.ensureScopeActive() {
    // Throws CancellationException once the Job is cancelled or completed. Without a Job it
    // returns normally.
    coroutineContext.ensureActive()
}

/**
 * A scope without a job counts as active.
 */
public val CoroutineScope.isActive: Boolean
    get() {
        val completedLocal = coroutineContext[Job]
        // A job-less scope reports true, so this cannot tell it apart from a running one.
        return completedLocal == null || completedLocal.isActive
    }

/**
 * Returns a scope whose context is this scope's context plus [context].
 */
public fun CoroutineScope.plusContext(context: CoroutineContext): CoroutineScope {
    // Elements in context replace same-keyed ones, including this scope's Job.
    return this + context
}
