/*
 * Pairs a selection handle color with a background color; equality, hashing and toString cover
 * both, though only the background is public.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.Color

class SelectionColors(
    private val handleColor: Color,
    val backgroundColor: Color
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false

        if (handleColor != other.handleColor) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handleColor.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    /**
     * The labels carry a selection prefix that the property names lack.
     */
    override fun toString(): String {
        return "SelectionColors(" +
                "selectionHandleColor=$handleColor, " +
                "selectionBackgroundColor=$backgroundColor)"
    }
}
