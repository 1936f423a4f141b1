/*
 * Resolves a Compose corner size as a percentage of a shape's shorter side and shows itself to the
 * inspector as the percent followed by %.
 */
package com.dalreren.perftest

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.unit.Density

internal class PercentCornerSize(private val percent: Float) :
    ShapeSizeProvider, InspectableValue {
    init {
        // The bounds are inclusive, so 0 and 100 are accepted.
        if (percent < 0.0f || percent > 100.0f) {
            throwIllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    override fun resolveSize(shapeSize: Size, density: Density): Float {
        // For example, 25 percent of a 200 by 100 size gives 25.
        return (shapeSize.minDimension * (percent / 100.0f))
    }

    override val valueOverride: String?
        get() = "$percent%"

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PercentCornerSize) return false

        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
