/*
 * Builds Insets values: one shared zero instance, dp insets whose sides default to zero, and
 * wrappers that limit insets to given sides or combine two insets.
 */
package com.dalreren.perftest

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val ZeroInsets: Insets = IntInsets(0, 0, 0, 0)

fun zeroInsets(): Insets = ZeroInsets

fun insetsOf(
    left: Dp = 0.dp,
    top: Dp = 0.dp,
    right: Dp = 0.dp,
    bottom: Dp = 0.dp
): Insets = DpInsets(left, top, right, bottom)

fun Insets.limitTo(sides: Int): Insets = SideLimitedInsets(this, sides)

fun Insets.union(insets: Insets): Insets = CombinedInsets(this, insets)
