/*
 * A values view over a BackingMap. Lookup, removal, clear, size and iteration all go to the map,
 * so changes show in both directions. Adding throws UnsupportedOperationException.
 */
package com.dalreren.perftest

/**
 * 由 [BackingMap] 支持的值集合视图，不支持添加元素。
 *
 * @param V 此集合中元素的类型
 */
internal class ValueCollection<V>(private val backing: BackingMap<*, V>) : BaseMutableCollection<V>() {
    /**
     * Bulk removals call checkIsMutable before the inherited logic runs.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() { backing.clear() }
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun remove(element: V): Boolean = backing.removeValue(element)
    /**
     * Size comes from the map because each entry gives exactly one value, duplicates included.
     */
    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
}
