package com.dalreren.perftest

/**
 * A paragraph span whose value is a number.
 */
interface IntValueSpan : ExtendedMarker {
    override fun getValue(): Int
}
