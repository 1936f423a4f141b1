/*
 * Composable factory for a nested scroll delegate built from the current context and density plus
 * a composition-local config, together with a per-source scroll scale.
 */
package com.dalreren.perftest

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

private val DefaultScaffoldColor = Color(0xFF666666)
private val Spring = g()

@Composable
fun createScrollDelegate(): dga? {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Returns null when no config is provided in the composition.
    val config = bga.c().current ?: return null

    val composeNestedScroll = ap(
        context,
        density,
        config.b(),
        config.a()
    )
    return composeNestedScroll
}


fun scaleForSource(source: NestedScrollSource): Float {
    val scale = getSourceScale(source)
    return scale
}


/**
 * SideEffect scroll input is scaled by 4, and every other source keeps a scale of 1.
 */
private fun getSourceScale(source: NestedScrollSource): Float {
    return when (source) {
        NestedScrollSource.SideEffect -> 4f
        else -> 1f
    }
}
