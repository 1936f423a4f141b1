package com.dalreren.perftest

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private val LightColors = lightColorScheme(primary = Color(0xFFE8552B), background = Color.White, surface = Color.White)

private val DarkColors = darkColorScheme(primary = Color(0xFFFF7A50), background = Color.Black, surface = Color(0xFF1C1C1E))

/**
 * The Material theme of the reward screens: light or [darkTheme] colours. [dynamicColor] is
 * accepted for the callers' sake; the app keeps its own colours.
 */
@Composable
fun RewardTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}

/**
 * The theme of the medal and history screens, the system's light or dark. [showSheet] is
 * accepted for the callers' sake.
 */
@Composable
fun AppTheme(showSheet: Boolean = false, content: @Composable () -> Unit) {
    RewardTheme(darkTheme = isSystemInDarkTheme(), content = content)
}

/**
 * Fills the whole window, as a screen's root does.
 */
fun Modifier.fullScreen(): Modifier = fillMaxSize()
