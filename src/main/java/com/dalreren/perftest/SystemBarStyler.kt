package com.dalreren.perftest

import android.view.View
import android.view.Window

/**
 * Interface for styling system bars (status bar and navigation bar)
 */
interface SystemBarStyler {

    /**
     * Sets up the given window.
     */
    fun setupWindow(window: Window)

    /**
     * Apply the given style to the system bars.
     * @param statusBarStyle The style to apply to the status bar.
     * @param navigationBarStyle The style to apply to the navigation bar.
     * @param window The window to apply the styles to.
     * @param view The view to apply the styles to.
     * @param statusBarIsDark Whether the status bar is in dark mode.
     * @param navigationBarIsDark Whether the navigation bar is in dark mode.
     */
    fun applySystemBarStyles(
		 statusBarStyle: BarStyle,
		navigationBarStyle: BarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    )
}
