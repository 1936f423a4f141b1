/*
 * Base Compose layout modifier node that measures its single child under constraints chosen by a
 * subclass and takes the child's size as its own. Subclasses supply computeSize and
 * shouldConstrain. The final measure calls computeSize first, clamps the result into the incoming
 * constraints if asked, then measures the child and places it at the origin. The intrinsic queries
 * go straight to the child and never consult computeSize.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.constrain

internal abstract class ConstrainedLayoutNode : Modifier.Node(), LayoutModifierNode {
    /** Whether the computed constraints are clamped to the incoming constraints. */
    abstract fun shouldConstrain(): Boolean

    /** Computes the constraints used to measure the child. */
    abstract fun MeasureScope.computeSize(
        measurable: Measurable,
        constraints: Constraints
    ): Constraints

    final override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Compute the constraints for the child
        val constrained = computeSize(measurable, constraints)

        // If it should constrain, clamp the computed constraints to the incoming ones
        val innerSize = if (!shouldConstrain()) constrained else constraints.constrain(constrained)

        val placeable = measurable.measure(innerSize)
        return layout(placeable.width, placeable.height) {
            // The layout is exactly the child's size, so a zero offset puts the child flush in
            // both left-to-right and right-to-left layouts.
            placeable.placeRelative(IntOffset.Zero)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return measurable.minIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return measurable.maxIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return measurable.minIntrinsicHeight(width)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return measurable.maxIntrinsicHeight(width)
    }
}
