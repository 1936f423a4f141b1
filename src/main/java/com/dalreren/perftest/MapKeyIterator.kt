/*
 * Iterates a MutableStateMap's entries and yields only their keys.
 */
package com.dalreren.perftest

/**
 * Iterator over the keys of a map.
 */
private class MapKeyIterator<K, V>(
    map: MutableStateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) : MapIteratorImpl<K, V>(map, iterator), MutableIterator<K> {
    override fun next(): K {
        // A null entry throws IllegalStateException; otherwise the iterator advances before the
        // key is returned.
        val next = nextEntry() ?: throw IllegalStateException()
        advance()
        return next.key
    }
}
