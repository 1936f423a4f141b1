package com.dalreren.perftest

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density

interface PointerBoundsFilter {

    /**
     * Enabled unless overridden.
     */
    fun isEnabled(): Boolean = true

    /**
     * Never intercepts unless overridden.
     */
    fun shouldInterceptPointer(event: PointerEvent): Boolean = false

    /**
     * Computes the offset for [event] within the given [bounds].
     *
     * @param event the [PointerEvent] being processed.
     * @param bounds the packed bounds of the element.
     * @return the computed offset, packed into a [Long].
     */
    fun Density.computeOffset(
        event: PointerEvent, bounds: Long
    ): Long
}
