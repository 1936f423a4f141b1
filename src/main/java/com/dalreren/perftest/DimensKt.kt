package com.dalreren.perftest

import android.content.Context
import kotlin.math.roundToInt

/**
 * [dp] density-independent pixels in pixels of [context]'s display.
 */
fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
