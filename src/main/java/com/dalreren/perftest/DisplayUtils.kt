package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Sizes and modes of the screen the app is shown on.
 */
object DisplayUtils {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun width(metrics: DisplayMetrics): Int = metrics.widthPixels

    @JvmStatic
    fun height(metrics: DisplayMetrics): Int = metrics.heightPixels

    /** Whether the app shows in the light (not night) theme. */
    @JvmStatic
    fun isLightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

    /** Whether the screen is a large one (600 dp wide or more), as on tablets and unfolded phones. */
    @JvmStatic
    fun isLargeScreen(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /**
     * The window's size class: its screen layout size bits, which change when the window moves
     * between full screen, split screen and a folded or unfolded display.
     */
    @JvmStatic
    fun getWindowFlag(activity: Activity): Int =
        activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

    /** Height of an action bar in the theme of [context], in pixels. */
    @JvmStatic
    fun getToolbarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            0
        }
    }

    /** Id of the display [activity] is shown on. */
    @JvmStatic
    fun getDisplayId(activity: Activity): Int = activity.display?.displayId ?: 0
}

/** The screen's height in pixels. */
fun Context.screenHeight(): Int = DisplayUtils.getScreenHeight(this)

/** The status bar's height in pixels: the platform's status_bar_height, 0 where it declares none. */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
