/*
 * Iterates a one-element list: next and previous check bounds, move the index by one, and return
 * the element.
 */
package com.dalreren.perftest

class SingleElementListIterator<E>(
    private val element: E,
    index: Int,
) : AbstractListIterator<E>(index, size = 1) {

    override fun next(): E {
        checkHasNext()
        setIndex(index + 1)
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        setIndex(index - 1)
        return element
    }
}
