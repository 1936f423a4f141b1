package com.dalreren.perftest

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Represents the state of thread context.
 *
 * This class is used to track and manage the context of threads, providing methods to
 * append elements to the thread context and restore the previous state of the elements.
 *
 * @property context The coroutine context associated with the thread state.
 * @param size The size of the elements array.
 */
internal class ThreadContextState(
    val context: CoroutineContext,
    size: Int
) {
    private var index = 0
    /**
     * values and elements share one slot index. At most size appendElement calls fit, and one more
     * throws ArrayIndexOutOfBoundsException.
     */
    private val values = arrayOfNulls<Any?>(size)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    /**
     * Appends a thread local copy of an element to the state object.
     *
     * This method appends a new element and its respective value to the internal `values` and `elements` arrays.
     * The `values` array holds the current thread local value and the `elements` array holds the element itself.
     *
     * @param element The reference to the thread local copy of an element being added.
     * @param value The value of the element to be added.
     */
    fun appendElement(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        // The cast is unchecked. It only lets restoreThreadContext accept the stored Any? value.
        @Suppress("UNCHECKED_CAST")
        elements[index++] = element as ThreadContextElement<Any?>
    }

    /**
     * Restores the thread context by iterating through each element and its corresponding value
     * in reverse order, and invoking the `restoreThreadContext` function for each pair.
     *
     * Iterates through the `elements` and `values` arrays backwards, calling the `restoreThreadContext`
     * method on each `ThreadContextElement` element with its corresponding value.
     */
    fun restoreElements(context: CoroutineContext) {
        // Runs in reverse so the last element appended is restored first. Every slot must be
        // filled by then, or !! throws.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
