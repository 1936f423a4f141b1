/*
 * Supplies the measure policy for a column and builds child constraints along its axes. The
 * default arrangement with start alignment reuses one shared policy. Any other pair gets a policy
 * that is remembered in composition and keyed on both arguments, so it is rebuilt only when either
 * argument changes.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

private val DefaultColumnMeasurePolicy: MeasurePolicy =
    ColumnMeasurePolicy(LayoutArrangement.defaultArrangement(), Alignment.Start)

@Composable
internal fun columnMeasurePolicy(
    arrangement: LayoutArrangement.HorizontalArrangement,
    horizontalAlignment: Alignment.Horizontal,
): MeasurePolicy = if (
    arrangement == LayoutArrangement.defaultArrangement() && horizontalAlignment == Alignment.Start
) {
    // The shared instance spares the common case a remembered allocation.
    DefaultColumnMeasurePolicy
} else {
    remember(arrangement, horizontalAlignment) { ColumnMeasurePolicy(arrangement, horizontalAlignment) }
}

/**
 * Main-axis bounds become height and cross-axis bounds become width. When prioritizing,
 * fitPrioritizingHeight keeps the height bounds and adjusts the width bounds if both cannot be
 * encoded together.
 */
internal fun constraints(
    isPrioritizing: Boolean,
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int
) = if (isPrioritizing) Constraints.fitPrioritizingHeight(
    crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax
) else Constraints(
    crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax
)
