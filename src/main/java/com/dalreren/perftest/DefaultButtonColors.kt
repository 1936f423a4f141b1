/*
 * Gives a button its colors as Compose State, chosen by the enabled flag from four fixed colors,
 * and compares instances by those four colors.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

private class DefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color
) : ButtonColors {
    /**
     * Represents the content color for this button, depending on [enabled].
     *
     * @param enabled whether the button is enabled
     */
    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState keeps one State across recompositions and swaps its value when
        // enabled flips, so readers see the new color through the same State object.
        return rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
    }

    /**
     * Represents the background color for this button, depending on [enabled].
     *
     * @param enabled whether the button is enabled
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // Enabled picks backgroundColor, otherwise disabledBackgroundColor, in the same remembered
        // State.
        return rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)
    }

    /**
     * Two instances built from the same four colors are equal, whether or not they are the same
     * object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultButtonColors

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        // Combines the same four fields as equals with the usual 31 multiplier, so equal instances
        // get equal hashes.
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
