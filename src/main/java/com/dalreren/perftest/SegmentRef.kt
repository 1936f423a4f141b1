/*
 * Wraps either a segment or the closed marker without allocating, telling the two apart by
 * identity.
 */
package com.dalreren.perftest

/**
 * Holds either a [Segment] or the [ClosedMarker].
 */
@JvmInline
internal value class SegmentRef<S : Segment<S>>(private val value: Any?) {

    /**
     * Reading this on a closed reference throws, so check isClosed first.
     */
    @Suppress("UNCHECKED_CAST")
    val segment: S
        get() = if (value === ClosedMarker) error("Does not contain segment") else value as S

    val isClosed: Boolean
        get() = value === ClosedMarker
}
