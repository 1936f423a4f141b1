/*
 * Draws full-width horizontal dividers: Divider fills a Box of the given height with a background
 * color, while HorizontalDivider strokes a single line on a Canvas through drawDividerLine.
 */
package com.dalreren.perftest

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A thin horizontal divider line. A hairline thickness is drawn one pixel thick.
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.thickness,
    color: Color = DividerDefaults.color
) {
    // Hairline becomes one physical pixel in dp; e.g. at density 2.5, 1 / 2.5 = 0.4.dp, which
    // renders as 1px.
    val targetThickness = if (thickness == Dp.Hairline) {
        (1f / LocalDensity.current.density).dp
    } else {
        thickness
    }
    Box(
        modifier
            .fillMaxWidth()
            .height(targetThickness)
            .background(color = color)
    )
}

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.thickness,
    color: Color = DividerDefaults.color
) {
    Canvas(
        modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        drawDividerLine(thickness, color, this)
    }
}

/**
 * The stroke width comes from the same Dp as the Canvas height, converted with the scope's
 * density, so the line fills the canvas height.
 */
private fun drawDividerLine(thickness: Dp, color: Color, scope: DrawScope) {
    with(scope) {
        val strokeWidth = thickness.toPx()
        // A line stroke is centred on its y, so placing it at half the width keeps it inside the
        // canvas; e.g. a 2px stroke at y = 1 covers 0 to 2.
        val y = strokeWidth / 2f
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = strokeWidth
        )
    }
}
