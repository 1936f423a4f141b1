/*
 * Entry-set view over a persistent hash map that reads size from the map and iterates from the
 * map's root node. Membership looks up the entry's key and compares the stored value with the
 * entry's value.
 */
package com.dalreren.perftest

internal class MapEntrySetView<K, V>(private val map: PersistentHashMap<K, V>) : SetBase<Map.Entry<K, V>>(), ExtendedSet<Map.Entry<K, V>> {
    override val size: Int
        get() = map.size

    override fun contains(element: Map.Entry<out K, out V>): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: Map.Entry<out K, V?>?): Boolean {
        // A null entry is never contained.
        if (element == null) return false
        val value = map[element.key]
        return when {
            value != null -> value == element.value
            // A null lookup is ambiguous, so an entry with a null value matches only when the key
            // is actually present.
            element.value == null -> map.containsKey(element.key)
            else -> false
        }
    }

    override fun iterator(): kotlin.collections.Iterator<Map.Entry<K, V>> {
        return PersistentMapIterator(map.root)
    }
}
