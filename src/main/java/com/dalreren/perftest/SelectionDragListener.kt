/*
 * Declares drag-gesture callbacks: down, start, per-move delta, and cancel.
 */
package com.dalreren.perftest

interface SelectionDragListener {
    fun onDown()

    fun onDragStart(startPoint: Long, selectionAdjustment: ContentStrategy)

    fun onDrag(delta: Long)

    fun onCancel()
}
