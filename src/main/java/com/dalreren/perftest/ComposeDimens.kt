/*
 * Holds two fixed Compose sizes, 120.dp and 152.dp, beside two private type-scale styles.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ComposeDimens {
    private val titleStyle: TypeScale = TypeScale.TitleMedium
    private val displayStyle: TypeScale = TypeScale.DisplaySmall
    val smallSize: Dp = 120.dp
    val largeSize: Dp = 152.dp
}
