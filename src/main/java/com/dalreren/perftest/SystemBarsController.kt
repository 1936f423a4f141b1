/*
 * Applies status and navigation bar colors and icon appearance to a Window through
 * WindowInsetsControllerCompat. Each color setter first sets the icon appearance, then chooses the
 * color: it is passed through transformColorForLightContent only when dark icons are asked for but
 * the controller does not report light-appearance bars. With a null window there is no controller,
 * so every setter does nothing.
 */
package com.dalreren.perftest

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

class SystemBarsController(
    private val view: View,
    private val window: Window?,
) : SystemBarsControl {

    /**
     * Null whenever window is null.
     */
    private val insetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setStatusBarDarkIcons(darkIcons)

        window ?: return
        window.statusBarColor =
            when {
                // darkIcons=false gives color unchanged; darkIcons=true with the flag now true
                // also keeps it; darkIcons=true with no controller transforms it.
                !(darkIcons && insetsController?.isAppearanceLightStatusBars != true) -> color
                else -> transformColorForLightContent(color)
            }.toArgb()
    }

    override fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setNavigationBarDarkIcons(darkIcons)
        setNavigationBarContrastEnforced(navigationBarContrastEnforced)

        window ?: return
        window.navigationBarColor =
            when {
                !(darkIcons && insetsController?.isAppearanceLightNavigationBars != true) -> color
                else -> transformColorForLightContent(color)
            }.toArgb()
    }

    fun setStatusBarDarkIcons(value: Boolean) {
        insetsController?.isAppearanceLightStatusBars = value
    }

    fun setNavigationBarDarkIcons(darkIcons: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = darkIcons
    }

    fun setNavigationBarContrastEnforced(enforced: Boolean) {
        // The contrast-enforcement setting exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 29) {
            window?.isNavigationBarContrastEnforced = enforced
        }
    }

}
