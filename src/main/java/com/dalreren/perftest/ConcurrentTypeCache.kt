/*
 * Memoizes one FlowResult for each Java class of an item and computes it on the first request.
 */
package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

internal class ConcurrentTypeCache<T : Any>(
    private val compute: (Item<*>) -> FlowResult<T>
) : KeyedFlowProvider<T> {

    private val cache = ConcurrentHashMap<Class<*>, CacheEntry<T>>()

    override fun flowFor(key: Item<Any?>): FlowResult<T> {
        val clazz = key.javaType

        // Items of the same class share one flow; racing first calls may each compute, but only
        // one entry is kept.
        val entry = cache.getOrPut(clazz) {
            CacheEntry(compute(key))
        }

        return entry.flow
    }
}
