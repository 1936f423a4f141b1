package com.dalreren.perftest

/**
 * Least Recently Used cache map with a fixed maximum capacity. When more entries than the max
 * are added, the least recently used entry is removed.
 */
open class LruMap<K, V>(private var maxCapacity: Int) : LinkedHashMap<K, V>(16, 0.75f, true) {
    /**
     * Access order is on, so gets move entries to the end. With max 3, adding a fourth key evicts
     * the least recently used one.
     */
    override fun removeEldestEntry(eldest: Map.Entry<K, V>?) = size > maxCapacity

    // This hack exists to invoke the base implementation intentionally bypassing overrides
    fun rawSize() = super.size
    fun rawEntrySet() = super.entries
    fun rawKeySet() = super.keys
    fun rawValues() = super.values
}
