package com.dalreren.perftest

import android.widget.TextView

/**
 * The text adapter the hand-written bindings call: a text view is written only when its text
 * changes, so a rebind keeps the cursor, selection and layout of an unchanged text.
 */
object TextBindings {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val old = view.text
        if (text == old || (text.isNullOrEmpty() && old.isNullOrEmpty())) return
        if (text is String && old != null && text == old.toString()) return
        view.text = text
    }
}
