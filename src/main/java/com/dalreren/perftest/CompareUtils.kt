package com.dalreren.perftest

/**
 * Orders sort keys the way the lists expect: smaller first.
 */
object CompareUtils {
    fun compare(first: Int, second: Int): Int = first.compareTo(second)

    /** Nulls first, then natural order. */
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
