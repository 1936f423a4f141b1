package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

/**
 * create a [java.util.concurrent.ConcurrentMap] with an initial capacity.
 */
@JvmName("newConcurrentMap")
public inline fun <K, V> Map(initialCapacity: Int): MutableMap<K, V> =
    ConcurrentHashMap(initialCapacity)
