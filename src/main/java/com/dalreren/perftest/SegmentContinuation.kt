/*
 * Lets a cancellable continuation that awaits a ChannelResult act as a channel Waiter. Segment
 * cancellation registration is passed straight to that continuation.
 */
package com.dalreren.perftest

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.internal.Segment

private class SegmentContinuation<T : Any>(
    @JvmField val continuation: CancellableContinuationImpl<ChannelResult<T>>
) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
