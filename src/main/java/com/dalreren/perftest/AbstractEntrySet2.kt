/*
 * Guards membership and removal of map entries so that the abstract hooks doContains and doRemove
 * receive only non-null Map.Entry arguments; anything else yields false.
 */
package com.dalreren.perftest

internal abstract class AbstractEntrySet2<E : Map.Entry<K, V>, K, V> : FixedSizeSet<E>() {

    final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean {
        if (element == null) return false
        return doContains(element)
    }

    /**
     * Subclasses decide entry membership here, with the null and type checks already done by
     * contains.
     */
    abstract fun doContains(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return removeEntry(element)
    }

    fun removeEntry(element: E): Boolean {
        if (element == null) return false
        return doRemove(element)
    }

    abstract fun doRemove(element: Map.Entry<K, V>): Boolean

}
