/*
 * Contract that pairs a descriptor with writing a value to an encoder.
 */
package com.dalreren.perftest

interface ValueSerializer<T> {
    val descriptor: ChildList

    fun encode(encoder: ir4, value: T)
}
