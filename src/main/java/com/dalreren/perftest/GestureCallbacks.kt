package com.dalreren.perftest

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * The gestures a panel hears through its [PanelGestureDetector]. Each has a default that takes no
 * action and consumes nothing, so a panel overrides only the gestures it reacts to.
 */
interface GestureCallbacks : GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent): Boolean = false

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
}
