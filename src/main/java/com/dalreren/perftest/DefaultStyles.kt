package com.dalreren.perftest

import android.text.Spanned
import com.oplus.richtext.core.spans.TextSizeSpan

/**
 * Tells whether a text still has the editor's default style.
 */
object DefaultStyles {
    /**
     * True when no size was set anywhere in [text].
     */
    fun hasDefaultStyle(text: Spanned): Boolean = text.getSpans(0, text.length, TextSizeSpan::class.java).isEmpty()
}
