/*
 * Walks a 32-way trie in both directions, keeping in path the node at each level, from the root in
 * path[0] down to the current leaf in path[depth - 1]. Each step refills only the levels whose
 * 5-bit index segment rolled over. pendingLast marks the end position, where path still points at
 * the last element's leaf.
 */
package com.dalreren.perftest

internal class TrieIterator<out E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    height: Int
) : BaseTrieIterator<E>(index, size) {

    private var path: Array<Any?> = arrayOfNulls(height)
    private var depth: Int = height
    private var pendingLast = index == size

    init {
        path[0] = root
        // At the end position, for example index = size = 10, the path is built for index 9 so
        // that previous can return it without seeking.
        val startIndex = index - if (pendingLast) 1 else 0
        fillPath(startIndex, 1)
    }

    private fun currentElement(): E {
        val slot = index and 0x1f
        @Suppress("UNCHECKED_CAST")
        return (path[depth - 1] as Array<E>)[slot]
    }

    private fun fillPath(startIndex: Int, startLevel: Int) {
        var shift = (depth - startLevel) * 5
        for (level in startLevel until depth) {
            @Suppress("UNCHECKED_CAST")
            val node = path[level - 1] as Array<Any?>
            val child = node[PersistentVector.indexSegment(startIndex, shift)]
            path[level] = child
            shift -= 5
        }
    }

    private fun seekLevel(indexPredicate: Int) {
        var shift = 0
        // Counts the low levels whose segment equals the wrap value. After next reaches index 32,
        // the shift-0 segment is 0 and the shift-5 segment is 1, so only the leaf is refetched.
        while (PersistentVector.indexSegment(index, shift) == indexPredicate) {
            shift += 5
        }
        if (shift > 0) {
            val level = depth - 1 - shift / 5
            fillPath(index, level + 1)
        }
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        setIndex(index)
        setSize(size)
        depth = height
        if (path.size < height) {
            path = arrayOfNulls(height)
        }
        path[0] = root
        val startIndex = index - if (index == size) 1 else 0
        pendingLast = index == size
        fillPath(startIndex, 1)
    }

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val value = currentElement()
        setIndex(index + 1)
        if (index == size) {
            pendingLast = true
        } else {
            seekLevel(0)
        }
        return value
    }

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        setIndex(index - 1)
        if (pendingLast) {
            pendingLast = false
            return currentElement()
        }
        seekLevel(31)
        return currentElement()
    }
}
