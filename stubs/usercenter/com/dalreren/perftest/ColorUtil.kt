package com.dalreren.perftest

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Stand-in for the vendor kit's colour helper (the tree also calls it ThemeColorUtils.resolveColor):
 * the colour a theme attribute names, 0 when the theme has none.
 */
object ColorUtil {
    @ColorInt
    @JvmStatic
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return 0
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
