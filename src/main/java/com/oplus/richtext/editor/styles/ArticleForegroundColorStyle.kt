/*
 * Creates and refreshes foreground-color character spans. createSpan turns a (color, flag) pair
 * into a TextForegroundColorSpan, and replaceSpans swaps each NormalURLSpan and SpanMarker
 * overlapping a range for a copy at the same bounds. analyticsValueFor turns the pair into a
 * select/cancel label with the color in hex.
 */
package com.oplus.richtext.editor.styles

import android.text.Spannable
import android.text.Spanned
import com.dalreren.perftest.CloneableValue
import com.dalreren.perftest.SpanMarker
import com.oplus.richtext.core.spans.NormalURLSpan
import com.oplus.richtext.core.spans.TextForegroundColorSpan
import java.util.Locale

/**
 *
 * Article foreground color style
 *
 */
class ArticleForegroundColorStyle : ArticleCharacterStyle<Pair<Int, Boolean>?, TextForegroundColorSpan>() {

    private fun replaceColorSpans(
        totalSpannable: Spannable,
        start: Int, end: Int
    ) {
        // getSpans also returns spans that only partly overlap start..end; each copy is set at the
        // original's own bounds, not clipped to the range.
        val spans = totalSpannable.getSpans(start, end, SpanMarker::class.java)
        spans?.forEach { originSpan ->
            val newStart = totalSpannable.getSpanStart(originSpan)
            val newEnd = totalSpannable.getSpanEnd(originSpan)
            // The copy is always set EXCLUSIVE_EXCLUSIVE, whatever flags the original had, so text
            // typed at its edges is not pulled into it.
            totalSpannable.setSpan(
                originSpan.copyValue(), newStart, newEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            totalSpannable.removeSpan(originSpan)
        }
    }

    private fun replaceUrlSpans(
        totalSpannable: Spannable,
        start: Int, end: Int
    ) {
        val spans = totalSpannable.getSpans(start, end, NormalURLSpan::class.java)
        spans?.forEach { originSpan ->
            val newStart = totalSpannable.getSpanStart(originSpan)
            val newEnd = totalSpannable.getSpanEnd(originSpan)
            totalSpannable.setSpan(
                originSpan.copyValue(), newStart, newEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            totalSpannable.removeSpan(originSpan)
        }
    }

    /**
     * Replace spans
     */
    override fun replaceSpans(totalSpannable: Spannable, start: Int, end: Int) {
        replaceUrlSpans(totalSpannable, start, end)
        replaceColorSpans(totalSpannable, start, end)
    }

    override fun createSpan(value: Any): CloneableValue? {
        // A color of 0 gives null, so no span is created, e.g. Pair(0, true) -> null.
        return if (
            value is Pair<*,*>
            && value.first != 0
        ) {
            TextForegroundColorSpan(value.first as Int, value.second as Boolean)
        } else {
            null
        }
    }

    override fun analyticsValueFor(value: Pair<Int, Boolean>?): String? {
        if (value == null) return null
        val first = value.second
        val state = if (first) "select" else "cancel"
        // toHexString writes a negative ARGB int as eight digits, e.g. Pair(0xFFFF0000.toInt(),
        // true) -> "select style as color #FFFF0000".
        return "$state style as color #${Integer.toHexString(value.first).uppercase(Locale.ROOT)}"
    }
}
