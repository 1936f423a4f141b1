/*
 * Sizes a child to a fraction of the incoming maximum width, height or both, and then reports the
 * child's measured size as its own. The direction limits which axes change: Vertical leaves width
 * alone, Horizontal leaves height alone, and any other value changes both. The fields are vars, so
 * the same node can hold a new direction or fraction.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

private class FractionSizeModifierNode(
    var direction: FractionDirection,
    var fraction: Float
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // On each axis that is bounded and allowed by the direction, min and max are both set to
        // max times fraction, rounded and clamped into the original range, which fixes the size.
        // For example, maxWidth 400 and fraction 0.5 give 200, fraction 1.5 gives 600 clamped to
        // 400, and a negative fraction falls to minWidth.
        val targetConstraints = Constraints(
            minWidth = if (constraints.hasBoundedWidth && direction != FractionDirection.Vertical) {
                (constraints.maxWidth * fraction).roundToInt()
                    .coerceAtLeast(constraints.minWidth)
                    .coerceAtMost(constraints.maxWidth)
            } else {
                // Unbounded or excluded axes keep the incoming constraints unchanged.
                constraints.minWidth
            },
            maxWidth = if (constraints.hasBoundedWidth && direction != FractionDirection.Vertical) {
                (constraints.maxWidth * fraction).roundToInt()
                    .coerceAtLeast(constraints.minWidth)
                    .coerceAtMost(constraints.maxWidth)
            } else {
                constraints.maxWidth
            },
            minHeight = if (constraints.hasBoundedHeight && direction != FractionDirection.Horizontal) {
                (constraints.maxHeight * fraction).roundToInt()
                    .coerceAtLeast(constraints.minHeight)
                    .coerceAtMost(constraints.maxHeight)
            } else {
                constraints.minHeight
            },
            maxHeight = if (constraints.hasBoundedHeight && direction != FractionDirection.Horizontal) {
                (constraints.maxHeight * fraction).roundToInt()
                    .coerceAtLeast(constraints.minHeight)
                    .coerceAtMost(constraints.maxHeight)
            } else {
                constraints.maxHeight
            }
        )
        // The layout takes the child's measured size, so on unchanged axes the child decides the
        // size within the original constraints.
        val placeable = measurable.measure(targetConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }
}
