/*
 * Exposes an enum's constants as a read-only random-access list whose membership and index lookups
 * use a constant's ordinal instead of scanning. Serialization goes only through a replacement
 * holder object.
 */
package com.dalreren.perftest

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.RandomAccess

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractImmutableList<T>(), EnumEntries<T>, RandomAccess, Serializable {
    override fun get(index: Int): T {
        AbstractImmutableList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override val size: Int
        get() = entries.size

    /**
     * With three entries, a constant of ordinal 2 is found only if entries[2] is that same object.
     */
    override fun contains(element: @UnsafeVariance T): Boolean = entries.getOrNull(element.ordinal) === element

    // Avoid linear search
    override fun indexOf(element: @UnsafeVariance T): Int =element.ordinal.takeIf {  entries.getOrNull(it) === element }?:-1

    /**
     * Enum constants are unique, so the first and last index are always equal.
     */
    override fun lastIndexOf(element: @UnsafeVariance T): Int = indexOf(element)

    @Throws(InvalidObjectException::class)
    private fun readObject(input: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    /**
     * Writes an EnumEntriesHolder in place of this list, which is why readObject rejects direct
     * reads.
     */
    private fun writeReplace(): Any = EnumEntriesHolder(entries)
}
