/*
 * Runs block through gk9.b, routing the call through onInfiniteOperation of the coroutine
 * context's InfiniteAnimationPolicy when one is present and calling it directly otherwise.
 */
package com.dalreren.perftest

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.coroutineContext

suspend fun <R> withInfiniteAnimationFrameNanos(
    block: (frameTimeNanos: Long) -> R
): R {
    val policy = coroutineContext[InfiniteAnimationPolicy.Key]
    return if (policy == null) {
        gk9.b(block)
    } else {
        with(policy) {
            onInfiniteOperation {
                gk9.b(block)
            }
        }
    }
}
