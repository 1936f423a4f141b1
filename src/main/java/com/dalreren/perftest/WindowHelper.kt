package com.dalreren.perftest

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * Window settings for views that take the whole screen.
 */
object WindowHelper {
    /**
     * Lets the window of [view] draw behind the system bars and into a display cutout, for a
     * full-screen player.
     */
    fun handleFullScreen(view: View) {
        val window = view.context.findActivity()?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}
