package com.dalreren.perftest

/**
 * Subclasses supply indexed access and removal; size is tracked here, so removals made outside
 * this iterator are not seen.
 */
internal abstract class SizedIndexIterator<T : Any?>(startingSize: Int) : MutableIterator<T> {
    /**
     * Represents the index, in the iterated data structure, of the element to be returned by the next call to [next].
     */
    private var index = 0

    /**
     * Represents whether [remove] can be called at this time. The value is false if the collection has just been
     * modified, and true if the collection has not been modified since the last successful call to [next].
     */
    private var canRemove = false

    /**
     * Represents the size of the iterated data structure at the time this iterator was created, adjusted by how many
     * times [remove] has been called on this iterator.
     */
    private var size = startingSize

    override fun hasNext(): Boolean = index < size

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return itemAt(index++).also { canRemove = true }
    }

    protected abstract fun itemAt(index: Int): T

    override fun remove() {
        if (!canRemove) PreconditionErrors.throwIllegalState("Call next() before removing an element.")
        // next() already moved index past the returned element, so stepping back targets it; e.g.
        // after returning item 2, index 3 becomes 2.
        removeItemAt(--index)
        --size
        // Allows only one remove per call to next().
        canRemove = false
    }

    protected abstract fun removeItemAt(index: Int)
}
