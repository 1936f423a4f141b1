package com.dalreren.perftest

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Helpers for the texts of the topic heads.
 */
object TextViewUtils {

    /** Gives both counts the width of the wider one, so that they line up. */
    fun alignCounts(first: TextView, second: TextView) {
        val width = maxOf(first.width, second.width)
        first.minWidth = width
        second.minWidth = width
    }

    /** Sets [view]'s text colour from the colour resource [colorRes]. */
    fun setTextColorRes(view: TextView, colorRes: Int) =
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
}

/** The same as [TextViewUtils.setTextColorRes]. */
fun TextView.applyTint(colorRes: Int) = TextViewUtils.setTextColorRes(this, colorRes)
