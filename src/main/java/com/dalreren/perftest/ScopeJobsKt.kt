/*
 * Top-level functions and one extension property, each passing its arguments unchanged to the
 * matching ScopeJobs member, so callers can reach these job operations without naming ScopeJobs.
 */
package com.dalreren.perftest

import java.util.concurrent.CancellationException

fun createJob(factory: ScopeJob?): CompletableScopeJob = ScopeJobs.createJob(factory)

/**
 * Cancelling takes two forms: a ready CancellationException here, or a reason string with an
 * optional cause in cancelWithMessage.
 */
fun cancelWithReason(scope: JobContext, cause: CancellationException) =
    ScopeJobs.cancelWithReason(scope, cause)

fun cancelWithMessage(factory: ScopeJob, reason: String, cause: Throwable?) =
    ScopeJobs.cancelWithMessage(factory, reason, cause)

suspend fun awaitCompletion(factory: ScopeJob) = ScopeJobs.awaitCompletion(factory)

fun attachChild(factory: ScopeJob, child: ChildHandle): ChildHandle = ScopeJobs.attachChild(factory, child)

fun cancelChildren(scope: JobContext) = ScopeJobs.cancelChildren(scope)

fun completeScope(factory: ScopeJob) = ScopeJobs.completeScope(factory)

fun asScope(scope: JobContext): ScopeJob = ScopeJobs.asScope(scope)

/**
 * Whether the block starts at once is left to ScopeJobs; startImmediately is only passed along.
 */
fun launchCoroutine(
    factory: ScopeJob,
    startImmediately: Boolean,
    block: CoroutineBlock
): ChildHandle = ScopeJobs.launchCoroutine(factory, startImmediately, block)

/**
 * A custom getter, so the value is looked up again on every read and never cached.
 */
val JobContext.isActiveScope: Boolean get() = ScopeJobs.isActiveScope(this)
