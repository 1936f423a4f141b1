package com.dalreren.perftest

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * A [MeasurePolicy] that takes the fixed size of the constraints (or zero) and places nothing.
 */
internal object ConstraintMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A bounded but non-fixed constraint gives zero, not the max: minWidth 0, maxWidth 200
        // gives width 0.
        val width =
            if (constraints.hasFixedWidth) constraints.maxWidth else 0
        val height = if (constraints.hasFixedHeight) constraints.maxHeight else 0
        // Children are never measured or placed.
        return layout(width, height) { }
    }
}
