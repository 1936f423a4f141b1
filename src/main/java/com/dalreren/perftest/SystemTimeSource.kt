/*
 * Supplies the current wall-clock time in milliseconds as a Timestamp.
 */
package com.dalreren.perftest

object SystemTimeSource : TimeSource {
    override fun now(): Timestamp = Timestamp(System.currentTimeMillis())
}
