/*
 * Runs coroutines on a CoroutineScheduler built from the constructor's pool sizes, keep-alive and
 * name. Normal dispatch forwards the block. A yield dispatches with fair set to true. submit
 * passes both flags through unchanged. executor exposes this same scheduler.
 */
package com.dalreren.perftest

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

internal open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String,
) : ExecutorCoroutineDispatcher() {
    override val executor: Executor
        get() = scheduler

    private var scheduler = createScheduler()

    private fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        scheduler.dispatch(block)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        scheduler.dispatch(block, fair = true)


    fun submit(block: Runnable, context: Boolean, fair: Boolean) =
        scheduler.dispatch(block, context, fair)
}
