package com.dalreren.perftest

import android.text.Editable

/**
 * Redraws the checkbox paragraphs of a text by setting their spans again.
 */
object SpanHelper {
    fun refresh(text: Editable?) {
        text ?: return
        text.getSpans(0, text.length, CheckBoxSpan::class.java).forEach {
            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)
            val flags = text.getSpanFlags(it)
            text.removeSpan(it)
            text.setSpan(it, start, end, flags)
        }
    }
}
