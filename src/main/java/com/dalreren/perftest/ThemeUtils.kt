package com.dalreren.perftest

import android.content.Context
import android.content.res.Configuration

/**
 * The app's theme as the screens ask about it.
 */
object ThemeUtils {

    /**
     * Whether [context] shows in the night (dark) theme.
     */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
