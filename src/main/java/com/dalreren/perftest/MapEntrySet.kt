/*
 * Base for a map's entry set in which contains and remove are fixed to delegate to abstract
 * entry-based methods that subclasses must implement.
 */
package com.dalreren.perftest

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : FixedSizeSet<E>() {

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }
}
