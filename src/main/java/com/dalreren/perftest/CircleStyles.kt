/*
 * Supplies one fixed selection style through createStyle. It uses the primary color as the
 * background and the same color at 0.4 alpha for hover.
 */
package com.dalreren.perftest

import androidx.compose.ui.graphics.Color

internal object CircleStyles {
    private val primaryColor: Color = Color(0xFF4286F4)

    private val defaultStyle = SelectionColors(
        bg = primaryColor,
        bgHover = primaryColor.copy(alpha = 0.4f)
    )

    val styleState: StyleProvider<SelectionColors> = createStyle {
        defaultStyle
    }
}
