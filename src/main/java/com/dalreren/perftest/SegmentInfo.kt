/*
 * Describes a segment by its index, offset and size.
 */
package com.dalreren.perftest

interface SegmentInfo {
    val index: Int
    val offset: Int
    val size: Int
}
