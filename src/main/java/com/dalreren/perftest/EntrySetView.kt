/*
 * Shows a backing map's entries as a mutable set. Size, emptiness, iteration, clearing, membership
 * and removals all go straight to the map, so changes made through the view appear in the map.
 * Adding entries throws UnsupportedOperationException.
 */
package com.dalreren.perftest

internal class EntrySetView<K, V>(private val backing: BackingMap<K, V>) :
    MapEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

    override val size: Int
        get() = backing.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun removeEntry(element: MutableMap.MutableEntry<K, V>): Boolean {
        return backing.removeEntry(element)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // The map's mutability is checked before the inherited bulk removal walks the entries, so
        // the check happens even when nothing would match.
        backing.ensureMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return backing.iterator()
    }

    /**
     * This is the membership test for the base set: an entry matches only if the map holds that
     * entry.
     */
    override fun matchesEntry(element: Map.Entry<K, V>): Boolean {
        return backing.containsEntry(element)
    }
}
