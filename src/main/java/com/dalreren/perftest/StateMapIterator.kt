/*
 * Wraps a map entry iterator so that each returned entry can write back to the map. next()
 * advances and snapshots the current key and value. setValue compares the map's modification count
 * with the iterator's, puts the new value, then adopts the new count so later writes through this
 * iterator stay valid.
 */
package com.dalreren.perftest

import java.util.ConcurrentModificationException

internal class StateMapIterator<K, V>(
    map: MutableStateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) : MapIteratorBase<K, V>(map, iterator), MutableIterator<MutableMap.MutableEntry<K, V>> {
    override fun next(): MutableMap.MutableEntry<K, V> {
        advance()
        // Advancing past the last entry leaves no current entry and throws.
        if (currentEntry() == null) {
            throw IllegalStateException()
        }

        return object : MutableMap.MutableEntry<K, V> {
            private val entryKey = currentEntry()!!.key
            private var entryValue = currentEntry()!!.value

            override val key: K
                get() = entryKey
            override val value: V
                get() = entryValue

            override fun setValue(newValue: V): V {
                if (map().modCount() != modCount) {
                    throw ConcurrentModificationException()
                }

                val oldValue = value
                map().put(key, newValue)
                modCount = map().modCount()
                assignValue(newValue)
                return oldValue
            }

            fun assignValue(value: V) {
                this.entryValue = value
            }
        }
    }
}
