/*
 * Returns one shared zero-length LongArray instead of allocating one per call.
 */
package com.dalreren.perftest

object EmptyLongArrays {
    private val EMPTY_LONG_ARRAY = LongArray(0)

    @JvmStatic
    fun getEmptyLongArray() = EMPTY_LONG_ARRAY
}
