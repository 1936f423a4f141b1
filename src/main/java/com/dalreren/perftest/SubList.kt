/*
 * Presents a window of a backing list without copying it; setRange moves the window, and until it
 * is called the view is empty.
 */
package com.dalreren.perftest

import java.util.RandomAccess

internal class SubList<E>(
    private val list: List<E>,
) : AbstractImmutableList<E>(), RandomAccess {
    private var offset = 0
    private var length = 0

    override fun get(index: Int): E {
        checkElementIndex(index, length)
        return list[offset + index]
    }

    override val size: Int
        get() = length

    fun setRange(fromIndex: Int, toIndex: Int) {
        checkRangeIndexes(fromIndex, toIndex, list.size)
        offset = fromIndex
        length = toIndex - fromIndex
    }
}
