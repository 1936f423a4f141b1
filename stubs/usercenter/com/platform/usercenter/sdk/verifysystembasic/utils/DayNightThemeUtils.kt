package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.content.res.Configuration

/**
 * Part of the stand-in for the vendor verify SDK: whether the UI is in the light (day) theme.
 */
object DayNightThemeUtils {
    @JvmStatic
    fun getDarkLightStatus(context: Context?): Boolean =
        context == null ||
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
}
