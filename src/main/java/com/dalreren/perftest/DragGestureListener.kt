/*
 * Callbacks for press, drag, adjusted-drag and click gestures at a position, each returning a
 * Boolean, plus a way to cancel the gesture.
 */
package com.dalreren.perftest

interface DragGestureListener {

    fun onDownPosition(downPosition : Long) : Boolean

    fun onDragMoved(
        dragPosition: Long,
    ): Boolean

    fun onDragWithAdjustment(
        dragPosition: Long,
        adjustment: ContentStrategy,
    ): Boolean

    fun onDownClick(
        downPosition: Long,
        adjustment: ContentStrategy,
        clickCount: Int,
    ) : Boolean

    fun cancelGesture()
}
