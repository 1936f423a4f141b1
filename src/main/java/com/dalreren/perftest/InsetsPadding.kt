/*
 * Declares four edge paddings for insets; left and right take the layout direction, so
 * implementations can swap sides for right-to-left layouts.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

interface InsetsPadding {

    fun calculateTopPadding(): Dp

    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp

    fun calculateRightPadding(layoutDirection: LayoutDirection): Dp

    fun calculateBottomPadding(): Dp

}
