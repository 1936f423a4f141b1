package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Opens a thread row's menu on a long press: [onLongPress] gets the row and the screen point the
 * finger last went down at.
 */
class ArticleLongPressHelper(
    private val view: View,
    private val onLongPress: (view: View, rawX: Int, rawY: Int) -> Unit,
) {
    private var rawX = 0
    private var rawY = 0

    /** Installs the touch and long-click listeners on the row. */
    @SuppressLint("ClickableViewAccessibility")
    fun attach() {
        view.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                rawX = event.rawX.toInt()
                rawY = event.rawY.toInt()
            }
            false
        }
        view.setOnLongClickListener {
            onLongPress(it, rawX, rawY)
            true
        }
    }
}
