/*
 * Exposes the keys of a BackingMap as a MutableSet view. Lookups, iteration, size and removals go
 * straight to the map, so changes appear in both. Adding elements throws because a key cannot be
 * added without a value.
 */
package com.dalreren.perftest

internal class BackingKeySet<E>(private val backing: BackingMap<E, *>) : FixedSizeSet<E>(), MutableSet<E> {

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override val count: Int get() = backing.size

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun remove(element: E): Boolean = backing.removeKey(element)

    override fun removeAll(elements: Collection<E>): Boolean {
        // Checks that the map allows changes before the inherited bulk removal runs.
        backing.ensureMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }

    override fun isEmpty(): Boolean = backing.isEmpty()
}
