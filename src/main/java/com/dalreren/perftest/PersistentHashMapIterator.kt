/*
 * Mutable entry iterator over a persistent hash map builder that forwards next, hasNext, remove
 * and setValue to a base iterator whose path holds eight entry iterators.
 */
package com.dalreren.perftest

internal class PersistentHashMapIterator<K, V>(
    builder: PersistentHashMapBuilder<K, V>,
) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val iterator = PersistentHashMapBaseIterator(
        map = builder,
        path = Array(8) { PersistentEntryIterator(this) }
    )

    override fun next(): MutableMap.MutableEntry<K, V> {
        return iterator.next()
    }

    fun setValue(key: K, newValue: V) {
        iterator.setValue(key, newValue)
    }

    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }

    override fun remove() {
        iterator.remove()
    }
}
