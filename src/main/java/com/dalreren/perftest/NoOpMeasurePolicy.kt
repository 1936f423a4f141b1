package com.dalreren.perftest

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * A measure policy that places nothing and sets its size to the maximum size allowed
 * by the constraints.
 */
internal object NoOpMeasurePolicy : MeasurePolicy {

    /**
     * A single shared empty block, so each measure pass reuses it rather than creating a new
     * lambda.
     */
    private val placementAction: Placeable.PlacementScope.() -> Unit =
        { // Intentionally left to be empty.
        }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Children are never measured or placed. The node takes the full maximum width and height.
        return layout(constraints.maxWidth, constraints.maxHeight, placementBlock = placementAction)
    }
}
