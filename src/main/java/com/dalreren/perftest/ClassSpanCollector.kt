/*
 * Picks the spans of one class that belong to a text range. getSpans first gives every candidate
 * in the range, and isAttached then keeps or drops each one. A range with a length keeps spans
 * that overlap it. A cursor keeps spans it sits inside. A cursor on a span's edge also keeps that
 * span in non-EXACT modes, when the span's flags make that edge inclusive.
 */
package com.dalreren.perftest

import android.text.Spannable
import android.text.Spanned

/**
 * Collects the spans of [spanClass] that belong to a range, as [SpanMatchMode] says.
 */
class ClassSpanCollector(private val spanClass: Class<out Parent>) : SpanCollector {

    override fun collect(str: Spannable, selection: TextRange, mode: SpanMatchMode): MutableList<Parent> {
        return str.getSpans(selection.start, selection.end, spanClass)
            .filter { isAttached(str, selection, it, mode) }
            .toMutableList()
    }

    private fun isAttached(str: Spannable, selection: TextRange, span: Parent, mode: SpanMatchMode): Boolean {
        val spanStart = str.getSpanStart(span)
        val spanEnd = str.getSpanEnd(span)
        // A zero-length span counts when its position falls within the range, both ends included.
        if (spanStart == spanEnd) {
            // An empty span is waiting for text typed at its position.
            return spanStart >= selection.start && spanStart <= selection.end
        }
        if (!selection.isCollapsed) {
            // Overlap must have positive length: for span 2..5, selection 4..8 gives 4 < 5 and is
            // kept, while 5..8 gives 5 < 5 and is dropped.
            return maxOf(spanStart, selection.start) < minOf(spanEnd, selection.end)
        }
        val pos = selection.start
        // Strictly inside, for example cursor 3 in span 2..5; the edges 2 and 5 fall through.
        if (pos in (spanStart + 1) until spanEnd) {
            return true
        }
        if (mode == SpanMatchMode.EXACT) {
            return false
        }
        val flags = str.getSpanFlags(span)
        // For SPAN_INCLUSIVE_INCLUSIVE (0x12), flags and 0x30 gives 0x10, so a cursor at the
        // span's start matches. 0x12 and 0x03 gives 0x02, so a cursor at its end matches too.
        return (pos == spanStart && flags and START_MASK == START_INCLUSIVE) ||
            (pos == spanEnd && flags and END_MASK == END_INCLUSIVE)
    }

    companion object {
        /**
         * The start mark sits in the high nibble of the point/mark bits and the end mark in the
         * low nibble.
         */
        private const val START_MASK = Spanned.SPAN_POINT_MARK_MASK and 0xF0
        private const val START_INCLUSIVE = Spanned.SPAN_INCLUSIVE_EXCLUSIVE and 0xF0
        private const val END_MASK = Spanned.SPAN_POINT_MARK_MASK and 0x0F
        private const val END_INCLUSIVE = Spanned.SPAN_EXCLUSIVE_INCLUSIVE and 0x0F
    }
}
