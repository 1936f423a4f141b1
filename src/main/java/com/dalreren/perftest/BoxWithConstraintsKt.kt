/*
 * Lays out content like a box whose content lambda can read the incoming constraints. It does this
 * by composing the content during the measure pass through SubcomposeLayout. The resulting
 * measurables are then placed by a box measure policy built from the alignment and the
 * min-constraint flag.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,

    contentAlignment: Alignment = Alignment.TopStart,

    propagateMinConstraints: Boolean = false,

    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    val measurePolicy = boxMeasurePolicy(contentAlignment, propagateMinConstraints)
    SubcomposeLayout(modifier) { constraints ->
        measureBoxWithConstraints(measurePolicy, content, this, constraints)
    }
}

private fun measureBoxWithConstraints(
    measurePolicy: MeasurePolicy,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
    subcomposeMeasureScope: SubcomposeMeasureScope,
    constraints: Constraints
): MeasureResult {
    val measureScope = BoxWithConstraintsScopeImpl(subcomposeMeasureScope, constraints)
    // The Unit slot id is constant, so each measure pass recomposes the same slot instead of
    // creating a new one.
    val contentMeasurables = subcomposeMeasureScope.subcompose(Unit) { measureScope.content() }

    return measurePolicy.measure(subcomposeMeasureScope, contentMeasurables, constraints)
}
