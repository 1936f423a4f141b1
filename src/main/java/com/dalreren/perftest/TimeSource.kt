/*
 * Measures time from a fixed start, captured with System.nanoTime when this object is first
 * initialized; diffNanos hands subtraction to TimeMath.
 */
package com.dalreren.perftest

object TimeSource {

    private val startNanos = System.nanoTime()

    private fun elapsedNanos(): Long = System.nanoTime() - startNanos

    fun diffNanos(one: Long, another: Long): Long =
        TimeMath.difference(one, another, TimeUnitKind.NANOSECONDS)

    fun elapsedMillis(): Long {
        return TimeMarkValue.Factory.from(elapsedNanos())
    }

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
