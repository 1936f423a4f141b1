/*
 * Holds mutable per-gesture state for touch slop handling as one of four sealed variants. Each
 * variant that tracks a pointer defaults its id to PointerId(Long.MAX_VALUE) until a real pointer
 * is stored.
 */
package com.dalreren.perftest

import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Sealed class representing different touch states in slop detection.
 */
private sealed class TouchSlopState {
    class PassThroughState(
        var awaitTouchSlop: ConsumeResult = ConsumeResult.NotInitialized,
        var consumedOnInitial: Boolean = false
    ) : TouchSlopState() {
        /**
         * NotInitialized is the default until a Yes or No result is recorded.
         */
        enum class ConsumeResult {
            Yes,
            No,
            NotInitialized
        }
    }

    class DragState(
        var initialDown: PointerInputChange? = null,
        var pointerId: PointerId = PointerId(Long.MAX_VALUE),
        var touchSlopDetector: TouchSlopDetector? = null
    ) : TouchSlopState()

    class ChangeTrackingState(
        var initialDown: PointerInputChange? = null,
        var pointerId: PointerId = PointerId(Long.MAX_VALUE),
        var verifyConsumptionInFinalPass: Boolean = false
    ) : TouchSlopState()

    class PointerIdState(
        var pointerId: PointerId = PointerId(Long.MAX_VALUE)
    ) : TouchSlopState()
}
