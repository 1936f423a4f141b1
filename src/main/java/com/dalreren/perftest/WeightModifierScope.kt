/*
 * Lets implementing scopes add a weight modifier, with fill defaulting to true.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier

interface WeightModifierScope {
    fun Modifier.weight(
        weight: Float,
        fill: Boolean = true
    ): Modifier
}
