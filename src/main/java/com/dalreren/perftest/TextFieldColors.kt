/*
 * Holds enabled and disabled colors for a text field's text and its leading and trailing icons,
 * and each accessor picks one by its flag; equals and hashCode cover all six colors, so instances
 * built from the same colors compare equal.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.Color

class TextFieldColors(
    private val textColor: Color,
    private val leadingIconColor: Color,
    private val trailingIconColor: Color,
    private val disabledTextColor: Color,
    private val disabledLeadingIconColor: Color,
    private val disabledTrailingIconColor: Color
) {
    fun textColor(enable: Boolean): Color {
        return if (enable) textColor else disabledTextColor
    }

    fun leadingIconColor(enable: Boolean): Color {
        return if (enable) leadingIconColor else disabledLeadingIconColor
    }

    fun trailingIconColor(enable: Boolean): Color {
        return if (enable) trailingIconColor else disabledTrailingIconColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldColors) return false

        // Every enabled and disabled color must match; the checking order differs from the
        // constructor order but does not change the result.
        if (leadingIconColor != other.leadingIconColor) return false
        if (textColor != other.textColor) return false
        if (trailingIconColor != other.trailingIconColor) return false
        if (disabledTextColor != other.disabledTextColor) return false
        if (disabledLeadingIconColor != other.disabledLeadingIconColor) return false
        if (disabledTrailingIconColor != other.disabledTrailingIconColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same six colors that equals compares with a multiplier of 31, so equal
        // instances always get equal hashes.
        var result = textColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        result = 31 * result + disabledLeadingIconColor.hashCode()
        result = 31 * result + disabledTrailingIconColor.hashCode()
        return result
    }
}
