/*
 * Exposes a ChildList's children and names as Iterables. Each iterator() call makes a fresh
 * iterator, so both can be traversed repeatedly.
 */
package com.dalreren.perftest

/**
 * Returns the child elements of this list in index order.
 */
public fun ChildList.childElements(): Iterable<ChildList> {
    return object : Iterable<ChildList> {
        override fun iterator(): Iterator<ChildList> = ChildIterator(this@childElements)
    }
}

/**
 * Returns the child names of this list in index order.
 */
public fun ChildList.childNames(): Iterable<String> {
    return object : Iterable<String> {
        override fun iterator(): Iterator<String> = ChildNameIterator(this@childNames)
    }
}

private class ChildIterator(
    private val child: ChildList
) : Iterator<ChildList> {
    /**
     * remaining is fixed at creation, while childCount() is re-read in next(). With 3 children the
     * indices 0, 1 and 2 follow, but a count change mid-iteration shifts them.
     */
    private var remaining = this.child.childCount()

    override fun next(): ChildList {
        return child.childAt(child.childCount() - remaining--)
    }

    override fun hasNext(): Boolean = remaining > 0
}

private class ChildNameIterator(
    private val child: ChildList
) : Iterator<String> {
    private var remaining = this.child.childCount()

    override fun next(): String {
        return child.nameAt(child.childCount() - remaining--)
    }

    override fun hasNext(): Boolean = remaining > 0
}
