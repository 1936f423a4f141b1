/*
 * Computes text layout constraints. Width is capped at the incoming maximum only when wrapping or
 * ellipsis needs a bound, otherwise it is left unbounded, and is then narrowed to the text's
 * intrinsic width.
 */
package com.dalreren.perftest

import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import kotlin.math.ceil

internal fun Constraints.fitTextConstraints(
    softWrap: Boolean,
    overflow: TextOverflow,
    maxIntrinsicWidth: Float,
): Constraints =
    Constraints.fitPrioritizingWidth(
        minWidth = 0,
        maxWidth = maxWidth(softWrap, overflow, maxIntrinsicWidth),
        minHeight = 0,
        maxHeight = maxHeight,
    )

internal fun Constraints.maxWidth(
    softWrap: Boolean,
    overflow: TextOverflow,
    maxIntrinsicWidth: Float,
): Int {
    val width =
        if ((softWrap || overflow.isEllipsis()) && hasBoundedWidth) {
            maxWidth
        } else {
            Constraints.Infinity
        }
    // Example: with minWidth 0, maxWidth 300 and intrinsic width 120.4, ceil gives 121, which
    // stays 121 after clamping to 0..300.
    return if (minWidth == width) {
        width
    } else {
        ceil(maxIntrinsicWidth).toInt().coerceIn(minWidth, width)
    }
}

internal fun TextOverflow.isEllipsis(): Boolean {
    return this == TextOverflow.Ellipsis ||
        this == TextOverflow.StartEllipsis ||
        this == TextOverflow.MiddleEllipsis
}

/**
 * Non-wrapping ellipsized text gets one line; other values are raised to at least one.
 */
internal fun maxLines(
    softWrap: Boolean,
    overflow: TextOverflow,
    value: Int,
): Int = if (!softWrap && overflow.isEllipsis()) 1 else value.coerceAtLeast(minimumValue = 1)
