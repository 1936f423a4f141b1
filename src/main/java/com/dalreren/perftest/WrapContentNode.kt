/*
 * Layout modifier node that measures its child with relaxed constraints along the wrap direction.
 * It then sizes itself within the incoming constraints and positions the child through
 * alignmentCallback. All three fields are mutable vars, so measure uses whatever values were last
 * assigned.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal class WrapContentNode(
    var direction: Direction,
    var unbounded: Boolean,
    var alignmentCallback: (IntSize, LayoutDirection) -> IntOffset
) : Modifier.Node(), LayoutModifierNode {

    private fun Placeable.PlacementScope.placeAligned(
        outWidth: Int,
        placeable: Placeable,
        outHeight: Int,
        measureScope: MeasureScope
    ) {
        // The callback receives the leftover space, which is negative when the child is larger
        // than the wrapper. For example, a 100x40 wrapper with a 60x40 child passes 40x0.
        val position = alignmentCallback(
            IntSize(
                outWidth - placeable.width,
                outHeight - placeable.height
            ),
            measureScope.layoutDirection
        )
        place(placeable, position)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Width is relaxed unless direction is Vertical, and height unless it is Horizontal. A
        // relaxed axis gets a minimum of 0, and its maximum becomes Infinity only when unbounded
        // is set.
        val wrappedConstraints = Constraints(
            minWidth = if (direction == Direction.Vertical) constraints.minWidth else 0,
            maxWidth = if (direction == Direction.Vertical || !unbounded) {
                constraints.maxWidth
            } else {
                Constraints.Infinity
            },
            minHeight = if (direction == Direction.Horizontal) constraints.minHeight else 0,
            maxHeight = if (direction == Direction.Horizontal || !unbounded) {
                constraints.maxHeight
            } else {
                Constraints.Infinity
            }
        )
        val placeable = measurable.measure(wrappedConstraints)
        // The child may exceed the constraints, but the wrapper is clamped. For example, a 300 px
        // child with maxWidth 200 yields a 200 px wrapper and a horizontal alignment space of
        // -100.
        val wrapperWidth = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val wrapperHeight = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(wrapperWidth, wrapperHeight) {
            placeAligned(wrapperWidth, placeable, wrapperHeight, this@measure)
        }
    }
}
