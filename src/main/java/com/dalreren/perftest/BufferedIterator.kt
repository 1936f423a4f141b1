/*
 * Yields elements computed on demand: subclasses implement computeNext and in it call setNext with
 * one value or setDone at the end. hasNext computes at most one element ahead and caches it until
 * next returns it.
 */
package com.dalreren.perftest

import java.util.NoSuchElementException

private const val NOT_READY = 0
private const val READY = 1
private const val DONE = 2
private const val FAILED = 3

abstract class BufferedIterator<T> : Iterator<T> {

    private var nextValue: T? = null
    private var state = NOT_READY

    override fun hasNext(): Boolean {
        return when (state) {
            NOT_READY -> tryComputeNext()
            READY -> true
            DONE -> false
            else -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }
    }

    override fun next(): T {
        return when {
            state == READY -> {
                state = NOT_READY
                nextValue as T
            }
            state == DONE || !tryComputeNext() -> throw NoSuchElementException()
            else -> {
                state = NOT_READY
                nextValue as T
            }
        }
    }

    private fun tryComputeNext(): Boolean {
        // FAILED is set first, so a computeNext that calls neither setter, or throws, leaves it
        // FAILED and a later hasNext throws.
        state = FAILED
        computeNext()
        return state == READY
    }

    protected abstract fun computeNext()

    protected fun setDone(): Unit {
        state = DONE
    }

    protected fun setNext(value: T): Unit {
        nextValue = value
        state = READY
    }
}
