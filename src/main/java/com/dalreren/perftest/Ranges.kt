package com.dalreren.perftest

/**
 * Keeps numbers within bounds.
 */
object Ranges {
    fun coerceAtMost(value: Int, maximum: Int): Int = value.coerceAtMost(maximum)

    fun clamp(value: Float, maximum: Float): Float = value.coerceAtMost(maximum)

    /**
     * [index] kept within 0 and [length], the valid offsets of a text of that length.
     */
    fun clampIndex(index: Int, length: Int): Int = index.coerceIn(0, length)
}
