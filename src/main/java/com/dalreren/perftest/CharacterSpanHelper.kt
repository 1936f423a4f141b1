package com.dalreren.perftest

import android.text.Editable
import android.text.Spanned
import com.oplus.richtext.core.spans.TextSizeSpan

/**
 * Character span helper
 */
object CharacterSpanHelper {
    val instance: CharacterSpanHelper get() = this

    /**
     * Get span start and end offset
     * @param editable The Editable object.
     * @param spanDatas span data list.
     * @return start offset & end offset
     */
    private fun findSpanBounds(
        editable: Editable, spanDatas: List<SpanData>
    ): Pair<Int, Int> {
        // start and end offset of the first span extended by the spans adjacent to it
        var selStart = -1  // span start
        var selEnd = -1  // span end
        // sorting spans
        val sortedSpans = spanDatas.sortedWith(SpanDataComparator())
        // The first sorted span sets the range. A later span extends it only when it starts
        // exactly at the current end, e.g. [2,5] then [5,9] gives (2,9), but [6,9] after [2,5] is
        // ignored.
        sortedSpans.forEach { span ->
            val spanStart = editable.getSpanStart(span.span)
            val spanEnd = editable.getSpanEnd(span.span)
            if (selEnd < 0 && selStart < 0) {
                selEnd = spanEnd
                selStart = spanStart
            } else if (selEnd == spanStart && selEnd < spanEnd) {
                selEnd = spanEnd
            }
        }
        // (-1, -1) when spanDatas is empty.
        return Pair(selStart, selEnd)
    }

    /**
     * Judge current cursor is in the span area
     * @param editable The Editable object.
     * @param spanDatas span data list.
     */
    private fun isCursorInSpan(
        editable: Editable,
        spanDatas: List<SpanData>,
        range: TextRange
    ): Boolean {
        val start = range.start
        val lineStart = SpanTextSizeHelper.findLineStart(editable.toString(), start)
        // The first span that reaches a decision returns. Later spans are checked only when the
        // cursor is at a line start but not far enough inside.
        for (data in spanDatas) {
            val span = data.span
            var spanStart = editable.getSpanStart(span)
            var spanEnd = editable.getSpanEnd(span)
            adjustSpanFlags(editable, span, spanStart, spanEnd, start)
            // An empty span counts only if its flags still include inclusive-inclusive.
            if (spanStart == spanEnd) {
                return editable.getSpanFlags(span) and Spanned.SPAN_INCLUSIVE_INCLUSIVE == Spanned.SPAN_INCLUSIVE_INCLUSIVE
            }
            // A cursor at offset 0 never counts as inside.
            return if (start == 0) {
                false
            } else if (start == lineStart && spanStart <= start && start <= spanEnd && start - spanStart > 1) {
                true
            } else if (start != lineStart && start > spanStart && start <= spanEnd) {
                true
            } else {
                continue
            }
        }
        return false
    }

    /**
     * Check range is in the span
     * @param editable The Editable object.
     * @param spanDatas span data list.
     * @return true is range in the span, else false
     */
    private fun isRangeInSpan(
        editable: Editable, spanDatas: List<SpanData>, range: TextRange
    ): Boolean {
        val (selStart, selEnd) = findSpanBounds(editable, spanDatas)
        return if (selStart < 0 || selEnd < 0) {
            false
        } else {
            // True only when the whole selection lies inside the merged range.
            range.start >= selStart && range.end <= selEnd
        }
    }

    fun getTextSizeAtSelection(
        editable: Editable, textSizeSpans: List<TextSizeSpan>, selection: TextRange
    ): Float {
        val defaultSize = 14f
        val start = selection.start
        val end = selection.end
        if (textSizeSpans.isEmpty()) {
            return defaultSize
        }
        if (!selection.isCollapsed) {
            var result = defaultSize
            for (span in textSizeSpans) {
                if (span.value > result) {
                    result = span.value
                }
                if (span.value == defaultSize) {
                    result = defaultSize
                }
            }
            return result
        }
        for (span in textSizeSpans) {
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            CommunityLog.debug(
                "CharacterSpanHelper", "is TextSizeSpan spanStart=$spanStart，spanEnd=$spanEnd, start=$start"
            )
            adjustSpanFlags(editable, span, spanStart, spanEnd, start)
            if (spanStart == spanEnd) {
                return if (editable.getSpanFlags(span) and Spanned.SPAN_INCLUSIVE_INCLUSIVE == Spanned.SPAN_INCLUSIVE_INCLUSIVE) span.value else defaultSize
            } else if (start == 0) {
                break
            } else if (start in spanStart + 1..spanEnd) {
                return span.value
            }
        }
        return defaultSize
    }

    /**
     * Determine whether the span formatting is activated or not.
     * @param editable The Editable object.
     * @param spanDatas span data list.
     * @return true if span is activated, else false.
     * @see isCursorInSpan
     * @see isRangeInSpan
     */
    fun isSpanActive(
        editable: Editable, spanDatas: List<SpanData>, selection: TextRange
    ): Boolean {
        if (spanDatas.isEmpty()) {
            return false
        }
        return if (selection.isCollapsed) {
            isCursorInSpan(editable, spanDatas, selection)
        } else {
            isRangeInSpan(editable, spanDatas, selection)
        }
    }

    /**
     * Makes a span end-inclusive when the cursor is on its start (from inclusive-inclusive) or its
     * end (from exclusive-exclusive). Text typed at the start is then left out and text typed at
     * the end is taken in. Empty spans, SpanMarker and SpanLock are left unchanged.
     */
    fun adjustSpanFlags(
        editable: Editable,
        span: CloneableValue,
        spanStart: Int,
        spanEnd: Int,
        start: Int
    ) {
        if (spanEnd <= spanStart) {
            return
        }
        if (span is SpanMarker) {
            return
        }
        if (span is SpanLock) {
            return
        }
        val spanFlags = editable.getSpanFlags(span)
        if (start == spanStart) {
            if (spanFlags and Spanned.SPAN_INCLUSIVE_INCLUSIVE == Spanned.SPAN_INCLUSIVE_INCLUSIVE) {
                editable.setSpan(
                    span,
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        } else if (start == spanEnd) {
            if (spanFlags and Spanned.SPAN_EXCLUSIVE_EXCLUSIVE == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                editable.setSpan(
                    span,
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    /**
     * Compares order only; sortedWith is stable, so equal orders keep their list order.
     */
    class SpanDataComparator : Comparator<SpanData?> {
        override fun compare(spanData1: SpanData?, spanData2: SpanData?): Int {
            return CompareUtils.compareValues(
                spanData1?.order, spanData2?.order
            )
        }
    }
}
