package com.dalreren.perftest

import android.content.res.ColorStateList
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.forEach

/**
 * Colours a toolbar's title and icons to suit the background under it.
 */
object ToolbarStyler {

    /** Relative luminance of [color], 0 (black) to 1 (white). */
    @JvmStatic
    fun luminance(color: Int): Double = ColorUtils.calculateLuminance(color)

    /** Tints the menu icons of [toolbar] with [color], and its Up icon too if [includeNavigation]. */
    @JvmStatic
    @JvmOverloads
    fun tintMenuIcons(toolbar: Toolbar, color: Int?, includeNavigation: Boolean = false) {
        color ?: return
        toolbar.menu.forEach { item -> item.icon?.mutate()?.setTint(color) }
        toolbar.overflowIcon?.mutate()?.setTint(color)
        if (includeNavigation) {
            toolbar.navigationIcon?.mutate()?.setTint(color)
        }
    }

    /** Colours the title, subtitle and every icon of [toolbar] with [color]. */
    @JvmStatic
    fun tintToolbar(toolbar: Toolbar, color: Int) {
        toolbar.setTitleTextColor(color)
        toolbar.setSubtitleTextColor(ColorStateList.valueOf(color))
        tintMenuIcons(toolbar, color, true)
    }
}
