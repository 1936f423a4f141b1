/*
 * Holds a reusable lazy list item lambda that adds a fixed 16 dp vertical spacer to the points
 * history list.
 */
package com.dalreren.perftest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PointsHistoryComposables {
    // Spacing item of the points history list.
    val pointsHistoryItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
