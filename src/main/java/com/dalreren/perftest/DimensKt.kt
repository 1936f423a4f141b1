package com.dalreren.perftest

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * [dp] density-independent pixels in pixels of [context]'s display.
 */
fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/**
 * [dp] density-independent pixels in pixels of the display [resources] describe, unrounded.
 */
fun dpToPx(dp: Float, resources: Resources): Float = dp * resources.displayMetrics.density
