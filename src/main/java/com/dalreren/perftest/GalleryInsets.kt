/*
 * Thin aliases over AndroidX insets: getInsetsController wraps WindowCompat for a window and view,
 * and statusBars gives the status-bar type mask to pass to that controller.
 */
package com.dalreren.perftest

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The gallery's names for AndroidX's window insets controller and inset types. */
typealias InsetsController = WindowInsetsControllerCompat

object InsetsControllers {
    fun getInsetsController(window: Window, view: View): InsetsController = WindowCompat.getInsetsController(window, view)
}

object SystemInsets {
    object Type {
        fun statusBars(): Int = WindowInsetsCompat.Type.statusBars()
    }
}
