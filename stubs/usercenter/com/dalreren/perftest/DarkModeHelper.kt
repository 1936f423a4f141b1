package com.dalreren.perftest

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.WindowCompat

/**
 * Stand-in for the vendor web kit's dark-mode helper (usercenter uws): keeps the status bar icons
 * readable in the current mode and lets a WebView render dark or not.
 */
object DarkModeHelper {
    @JvmStatic
    fun updateForConfiguration(activity: Activity, configuration: Configuration) {
        val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !night
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun setWebViewForceDark(webView: WebView?, forceDark: Boolean) {
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.settings.forceDark = if (forceDark) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
        }
    }
}
