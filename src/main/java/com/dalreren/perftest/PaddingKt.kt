/*
 * Builds InsetsPadding values and padding Modifiers. The factory functions fill FixedInsetsPadding
 * in start, top, end, bottom order. The start and end extensions map those sides onto left or
 * right by layout direction. Each Modifier extension appends one element to the existing chain
 * with then and attaches inspector data that describes its arguments.
 */
package com.dalreren.perftest

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

fun paddingAll(
    all: Dp
): InsetsPadding = FixedInsetsPadding(all, all, all, all)

/**
 * Horizontal fills both start and end, and vertical fills top and bottom. For example, (8.dp,
 * 4.dp) gives start 8, top 4, end 8 and bottom 4.
 */
fun paddingSymmetric(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp
): InsetsPadding = FixedInsetsPadding(horizontal, vertical, horizontal, vertical)

fun paddingEdges(
    start: Dp = 0.dp,
    top: Dp = 0.dp,
    end: Dp = 0.dp,
    bottom: Dp = 0.dp
): InsetsPadding = FixedInsetsPadding(start, top, end, bottom)

/**
 * In Ltr the start side is the left padding; in Rtl it is the right. The when must cover both enum
 * values.
 */
fun InsetsPadding.calculateStartPadding(layoutDirection: LayoutDirection): Dp {
    return when (layoutDirection) {
        LayoutDirection.Ltr -> calculateLeftPadding(layoutDirection)
        LayoutDirection.Rtl -> calculateRightPadding(layoutDirection)
    }
}

/**
 * Mirrors calculateStartPadding: end is right in Ltr and left in Rtl.
 */
fun InsetsPadding.calculateEndPadding(layoutDirection: LayoutDirection): Dp {
    return when (layoutDirection) {
        LayoutDirection.Ltr -> calculateRightPadding(layoutDirection)
        LayoutDirection.Rtl -> calculateLeftPadding(layoutDirection)
    }
}

/**
 * Unlike the variants below, this uses InsetsPaddingElement and records the whole InsetsPadding as
 * a single inspector property.
 */
fun Modifier.paddingModifier(paddingValues: InsetsPadding) = this.then(
    InsetsPaddingElement(
        paddingValues = paddingValues,
        inspectorInfo = {
            name = "padding"
            properties["paddingValues"] = paddingValues
        }
    )
)

/**
 * All four sides are equal, so the inspector lambda records a single value instead of per-side
 * properties.
 */
fun Modifier.paddingAllModifier(all: Dp) = this.then(
    PaddingModifierElement(
        start = all,
        top = all,
        end = all,
        bottom = all,
        rtlAware = true,
    ) {
        name = "padding"
        value = all
    }
)

fun Modifier.paddingSymmetricModifier(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp
) = this.then(
    PaddingModifierElement(
        start = horizontal,
        top = vertical,
        end = horizontal,
        bottom = vertical,
        rtlAware = true
    ) {
        // Inspector data lists the two arguments as given, not the four sides they expand to.
        name = "padding"
        properties["horizontal"] = horizontal
        properties["vertical"] = vertical
    }
)

fun Modifier.paddingEdgesModifier(
    start: Dp = 0.dp,
    top: Dp = 0.dp,
    end: Dp = 0.dp,
    bottom: Dp = 0.dp
) = this.then(
    PaddingModifierElement(
        start = start,
        top = top,
        end = end,
        bottom = bottom,
        rtlAware = true
    ) {
        // Inspector data records each side under its own property name.
        name = "padding"
        properties["start"] = start
        properties["top"] = top
        properties["end"] = end
        properties["bottom"] = bottom
    }
)
