/*
 * Contract for binding a segment of any element type at an index.
 */
package com.dalreren.perftest

interface SegmentBinder {
    fun bindSegment(segment: Segment<*>, index: Int)
}
