/*
 * Composable contract that yields a Dp value state from a StateFlowProvider, switchable by
 * enabled.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

interface SizeMeasurer {
    @Composable
    fun measure(
        enabled: Boolean,
        stateFlowProvider: StateFlowProvider
    ): ValueState<Dp>
}
