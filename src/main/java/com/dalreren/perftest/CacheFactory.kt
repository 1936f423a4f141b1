/*
 * Creates an empty LongKeyHashMap typed to the caller's value type on each call.
 */
package com.dalreren.perftest

private val sharedCache = LongKeyHashMap<Any?>(0)

fun <V> createCache(): LongKeyHashMap<V> {
    return LongKeyHashMap()
}
