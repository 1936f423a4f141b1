package com.dalreren.perftest

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Measures shared by the list and checkbox paragraph spans.
 */
object ListSpanConfig {

    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /**
     * Leading margin of a list paragraph, in pixels.
     */
    val gapWidth: Int get() = (24 * density).toInt()

    /**
     * Room kept free beside a paragraph's text when a paragraph span is set on it, in pixels.
     */
    val extraWidth: Float get() = gapWidth.toFloat()

    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
