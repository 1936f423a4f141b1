/*
 * Adds padding equal to the status bar insets, read from Accompanist's LocalWindowInsets.
 */
package com.dalreren.perftest

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the top by the status bar insets only.
internal fun Modifier.statusBarsPaddingModifier(): Modifier =
    composed {
        // composed is required because reading a CompositionLocal and remembering padding need a
        // composition.
        padding(
            rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.statusBars,
                applyTop = true,
            )
        )
    }
