/*
 * Applies edge-to-edge styling to a window: each bar gets the color its style gives for the dark
 * flag passed in, and status bar contrast enforcement is turned off.
 */
package com.dalreren.perftest

import android.view.View
import android.view.Window

open class EdgeToEdgeStyler : EdgeToEdgeStrategy() {
    override fun applySystemBarStyle(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    ) {
        Api35Impl.applySystemBarStyle(window, false)
        window.statusBarColor = statusBarStyle.colorFor(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.colorFor(navigationBarIsDark)
        window.isStatusBarContrastEnforced = false
        // Navigation bar contrast enforcement stays on only when nightMode() returns 0.
        window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode() == 0
        val insetsController = SystemBarController(window, view)
        // The light-appearance flags are set to the inverse of the dark flags.
        insetsController.setAppearanceLightStatusBars(!statusBarIsDark)
        insetsController.setAppearanceLightNavigationBars(!navigationBarIsDark)
    }
}
