/*
 * Exposes a MutableOrderedSetBackend as a MutableSet, forwarding every mutating call to the
 * backend and walking its linked node array for iteration. The iterator follows links from head
 * until the Int.MAX_VALUE end marker, and records which index it last yielded so remove() can
 * delete that node through the backend.
 */
package com.dalreren.perftest

private class MutableOrderedSetWrapper<E : Any> (
    private val parent: MutableOrderedSetBackend<E>,
) : AbstractOrderedSet<E>(parent), MutableSet<E> {

    override fun add(element: E): Boolean = parent.add(element)

    override fun addAll(elements: Collection<E>): Boolean = parent.addAll(elements)

    override fun clear() = parent.clear()

    override fun iterator(): MutableIterator<E> { return SetIterator() }

    override fun remove(element: E): Boolean = parent.remove(element)

    override fun removeAll(elements: Collection<E>): Boolean = parent.removeAll(elements)

    override fun retainAll(elements: Collection<E>): Boolean = parent.retainAll(elements)

    inner class SetIterator : MutableIterator<E> {
        // -1 means no element is waiting to be removed, so remove() before next(), or a second
        // remove() in a row, does nothing.
        private var currentIndex = -1
        private var nextIndex = -1
        private val delegate = iterator<E> {
            with (parent) {
                val links = nodes
                var index = head
                while (index != Int.MAX_VALUE) {
                    // The next index is packed into bits 31..61 of the node entry
                    val next = ((links[index] shr 31) and 0x7fff_ffffL).toInt()
                    nextIndex = index
                    @Suppress("UNCHECKED_CAST")
                    yield(elements[index] as E)
                    // next was read before the yield, so removing the yielded node still lets
                    // traversal continue to its successor.
                    index = next
                }
            }
        }

        override fun remove() {
            if (currentIndex == -1) return
            parent.removeElementAt(currentIndex)
            currentIndex = -1
        }

        override fun hasNext(): Boolean = delegate.hasNext()

        override fun next(): E {
            val element = delegate.next()
            currentIndex = nextIndex
            return element
        }
    }
}
