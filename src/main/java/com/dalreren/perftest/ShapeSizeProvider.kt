package com.dalreren.perftest

import androidx.compose.ui.unit.Density

/**
 * Resolves a size from the given shape size and [Density].
 */
interface ShapeSizeProvider {
    /**
     * Density is passed per call, so one provider works for any screen density.
     */
    fun resolveSize(shapeSize: Long, density: Density): Float
}
