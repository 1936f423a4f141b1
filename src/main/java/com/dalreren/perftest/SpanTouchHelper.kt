package com.dalreren.perftest

import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Passes a tap on the leading margin of a paragraph to the [spanClass] span set there.
 */
class SpanTouchHelper(private val spanClass: Class<out TouchableSpan>, private val textView: TextView) {

    /**
     * True when a span took the tap (the up event, and the down event before it).
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) return false
        val span = findSpan(event) ?: return false
        if (action == MotionEvent.ACTION_UP) {
            val text = textView.text as Spanned
            span.onTouch(textView, text.getSpanStart(span), text.getSpanEnd(span))
        }
        return true
    }

    private fun findSpan(event: MotionEvent): TouchableSpan? {
        val text = textView.text as? Spanned ?: return null
        val layout = textView.layout ?: return null
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        val lineStart = layout.getLineStart(line)
        val x = event.x - textView.totalPaddingLeft + textView.scrollX
        return text.getSpans(lineStart, lineStart, spanClass).firstOrNull { span ->
            // Only the line where the span starts shows its mark, and only the margin is the target.
            text.getSpanStart(span) == lineStart &&
                x < ((span as? LeadingMarginSpan)?.getLeadingMargin(true) ?: 0)
        }
    }
}
