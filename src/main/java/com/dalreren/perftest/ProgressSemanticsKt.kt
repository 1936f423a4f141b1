/*
 * Adds progress semantics for accessibility, merging descendants. A determinate value is clamped
 * into its range, so 1.5 in 0..1 reports 1.0, while the indeterminate form reports no value.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

fun Modifier.indeterminateProgressSemantics(): Modifier = semantics(true) { setIndeterminateProgress() }

fun Modifier.progressSemantics(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float> = 0F..1F,
    steps: Int = 0
): Modifier = semantics(true) { setProgressRange(value, valueRange, steps) }

/**
 * Steps pass through unchanged; zero means a continuous range.
 */
private fun SemanticsPropertyReceiver.setProgressRange(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int
) {
    progressBarRangeInfo = ProgressBarRangeInfo(value.coerceIn(valueRange), valueRange, steps)
}

private fun SemanticsPropertyReceiver.setIndeterminateProgress() {
    progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
}
