/*
 * Pixel and layout math for a row of indicators, placed using a maximum diameter and the options'
 * indicator size and spacing.
 */
package com.dalreren.perftest

import android.content.res.Resources

object IndicatorLayoutUtils {

    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (dpValue * displayMetrics.density + 0.5f).toInt()

    }

    fun getIndicatorCenterX(
        indicatorOptions: IndicatorOptions,
        maxDiameter: Float,
        index: Int
    ): Float {
        val drawSeatInitX = maxDiameter / 2
        return drawSeatInitX + (indicatorOptions.indicatorSize + indicatorOptions.indicatorSpacing) * index
    }

    fun getIndicatorRadius(maxDiameter: Float): Float {
        return maxDiameter / 2
    }
}
