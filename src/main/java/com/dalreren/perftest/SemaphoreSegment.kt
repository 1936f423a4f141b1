/*
 * One segment of a kotlinx.coroutines segment list holding semaphore slots; both its array size
 * and its reported slot count come from SemaphoreInternals.slotsPerSegment().
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.Segment

private class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : Segment<SemaphoreSegment>(id, prev, pointers) {

    val slots = AtomicReferenceArray<Any?>(SemaphoreInternals.slotsPerSegment())

    override val numberOfSlots: Int
        get() = SemaphoreInternals.slotsPerSegment()

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // A cancelled waiter's slot is overwritten with the cancelled marker, then onSlotCleaned
        // lets the Segment base count it as cleaned.
        val newValue: Any? = SemaphoreInternals.cancelledMarker()
        slots.set(index, newValue)
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
