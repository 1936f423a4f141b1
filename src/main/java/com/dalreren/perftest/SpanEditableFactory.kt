/*
 * Editable factory that copies the source text into a SpannableStringBuilder and attaches each
 * given NoCopySpan over the whole text, inclusive at both ends, so the spans grow as text is
 * typed.
 */
package com.dalreren.perftest

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class SpanEditableFactory(vararg spans: NoCopySpan) : Editable.Factory() {
    private val spans = spans
    override fun newEditable(source: CharSequence?): Editable {
        return SpannableStringBuilder(source).also { builder ->
            spans.forEach { span ->
                builder.setSpan(span, 0, source?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }
}
