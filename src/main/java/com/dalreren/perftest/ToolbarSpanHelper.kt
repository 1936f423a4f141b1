package com.dalreren.perftest

import android.text.Layout
import android.text.Spanned
import com.oplus.richtext.core.spans.AlignSpan

/**
 * Reads the paragraph styles at a selection for the rich-text toolbar.
 */
object ToolbarSpanHelper {
    val instance: ToolbarSpanHelper get() = this

    /**
     * True when [range] reaches outside the paragraph span [span], i.e. it covers styled and
     * unstyled paragraphs together.
     */
    fun isMixParagraph(text: Spanned, span: Any, range: TextRange): Boolean {
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        if (spanStart < 0) return false
        return range.start < spanStart || range.end > spanEnd
    }

    /**
     * True when the list span [span] holds the selection: a cursor inside it or on its end, or a
     * range within it.
     */
    fun isListActive(text: Spanned, span: Any, selection: TextRange): Boolean {
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        if (spanStart < 0) return false
        return selection.start >= spanStart && selection.end <= spanEnd
    }

    /**
     * The one alignment of the selection's paragraphs; null when they are aligned differently.
     * Paragraphs without an alignment span count as [defaultAlignment].
     */
    fun resolveAlignment(
        text: Spanned,
        selection: TextRange,
        alignMap: Map<Layout.Alignment, AlignSpan>,
        defaultAlignment: Layout.Alignment,
    ): Layout.Alignment? {
        val found = alignMap.filterValues { text.getSpanStart(it) >= 0 }
        if (found.isEmpty()) return defaultAlignment
        if (found.size > 1) return null
        val (alignment, span) = found.entries.first()
        // A span that leaves part of the selection uncovered mixes with the default alignment.
        return if (alignment != defaultAlignment && isMixParagraph(text, span, selection) && !selection.isCollapsed) {
            null
        } else {
            alignment
        }
    }
}
