/*
 * Coroutine dispatcher that hands every block to the shared default dispatch queue, with yielded
 * blocks differing only in the third flag.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal object IoDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DispatchQueueHolder.Default.enqueueTask(block,true,false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        DispatchQueueHolder.Default.enqueueTask(block,true,true)

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        // Zero or negative parallelism is rejected before any limit is considered.
        parallelism.requirePositiveParallelism()
        // At or above the maximum, no limit is needed, so this dispatcher itself is returned,
        // named if a name is given.
        if (parallelism >= ParallelismLimits.MAX) {
            // 完全并行
            return withOptionalName(name)
        }
        // Below the maximum, the base class builds the limited view.
        return super.limitedParallelism(parallelism, name)
    }

    override fun toString(): String  = "Dispatchers.IO"
}
