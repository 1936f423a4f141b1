package com.dalreren.perftest

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * Span ranges an editor treats as one piece: links the caret cannot stand in, and clickable
 * pieces (mentions, links) that one backspace deletes whole.
 */
object SpanUtils {

    /**
     * The range the selection must take so that no link is cut: for a caret inside a link, the
     * link's range (the caret goes to its start); for a range, the range grown over every link it
     * cuts. Null when [checkStart, checkEnd] cuts no link.
     */
    fun getActualUrlRangeWithURLSpanWrap(
        text: Spanned,
        checkStart: Int,
        checkEnd: Int,
        selStart: Int,
        selEnd: Int,
    ): Pair<Int, Int>? {
        var start = selStart
        var end = selEnd
        for (span in text.getSpans(checkStart, checkEnd, URLSpan::class.java)) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            if (checkStart == checkEnd) {
                if (checkStart in (spanStart + 1) until spanEnd) return Pair(spanStart, spanEnd)
                continue
            }
            if (spanStart < checkEnd && spanEnd > checkStart) {
                start = minOf(start, spanStart)
                end = maxOf(end, spanEnd)
            }
        }
        return if (start != selStart || end != selEnd) Pair(start, end) else null
    }

    /**
     * For a backspace with the caret at [selStart]: when a clickable piece ends at [checkStart]
     * (the caret, or the space before it), the range from the piece's start to the caret; null
     * for an ordinary one-character delete.
     */
    fun findDeletionRange(
        text: Spanned,
        checkStart: Int,
        checkEnd: Int,
        selStart: Int,
        selEnd: Int,
    ): Pair<Int, Int>? {
        if (selStart != selEnd) return null
        val span = text.getSpans(checkStart, checkEnd, ClickableSpan::class.java)
            .firstOrNull { text.getSpanEnd(it) == checkStart && text.getSpanStart(it) < checkStart }
            ?: return null
        return Pair(text.getSpanStart(span), selStart)
    }

    /**
     * [text] as one clickable piece that runs [onClick].
     */
    fun clickable(text: CharSequence, onClick: () -> Unit): CharSequence {
        return SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
