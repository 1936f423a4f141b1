/*
 * Pairs an invalidation scope with an index and value; tick reports
 * slot.isInvalidFor(virtualsUnits).
 */
package com.dalreren.perftest

private class SlotRecord(
        val slot: InvalidationScope,
        var index: Int,
        var virtualsUnits: Any?
) {
    val tick:Boolean
        get() = slot.isInvalidFor(virtualsUnits)
}
