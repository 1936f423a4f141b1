/*
 * Turns taps and long presses on RecyclerView items into onItemClick and onItemLongPress calls for
 * subclasses. Touch events from both the intercept and touch callbacks go to a gesture detector.
 * Its listener finds the child view under the touch point and passes that child's ViewHolder on.
 */
package com.dalreren.perftest

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerTouchListener(mRecyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {
    private val recyclerView: RecyclerView = mRecyclerView
    private val gestureDetector: TouchGestureDetector =
        TouchGestureDetector(mRecyclerView.context, GestureListener())

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            // Touches outside any child, such as on empty space, are ignored.
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                val viewHolder = recyclerView.getChildViewHolder(child)
                onItemLongPress(viewHolder)
            }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                val viewHolder = recyclerView.getChildViewHolder(child)
                onItemClick(viewHolder)
            }
            return true
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        gestureDetector.onTouchEvent(e)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Never intercepts, so the list still scrolls and children still get their touches; the
        // detector only observes.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    abstract fun onItemClick(viewHolder: RecyclerView.ViewHolder?)

    abstract fun onItemLongPress(viewHolder: RecyclerView.ViewHolder?)
}
