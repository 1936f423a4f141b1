package com.dalreren.perftest

import android.text.Editable
import android.text.Spannable
import android.util.SparseIntArray
import com.oplus.richtext.core.spans.AlignSpan

/**
 * The zero-width marker characters list paragraphs start with ('\u200b' numbered, '\u200c'
 * checkbox) and the paragraph spans the list styles look at and drop.
 */
object TextMarkers {

    private const val NUMBER_MARKER = '\u200b'
    private const val CHECKBOX_MARKER = '\u200c'

    fun isControlChar(c: Char): Boolean = c == NUMBER_MARKER

    fun isDividerChar(c: Char): Boolean = c == CHECKBOX_MARKER

    fun isSpaceChar(c: Char): Boolean = c == ' ' || c == '\t' || c == '\u00a0'

    fun isLineEnd(c: Char): Boolean = c == '\n' || c == '\r'

    fun extractNumberSpans(str: Spannable, paragraph: Paragraph): Pair<Boolean, Array<OrderedListSpan>?> =
        extract(str, paragraph)

    fun extractCheckBoxSpans(str: Spannable, paragraph: Paragraph): Pair<Boolean, Array<CheckBoxSpan>?> =
        extract(str, paragraph)

    fun extractBulletSpans(str: Spannable, paragraph: Paragraph): Pair<Boolean, Array<UnorderedListSpan>?> =
        extract(str, paragraph)

    fun extractAlignSpans(str: Spannable, paragraph: Paragraph): Pair<Boolean, Array<AlignSpan>?> =
        extract(str, paragraph)

    private inline fun <reified T : Parent> extract(str: Spannable, paragraph: Paragraph): Pair<Boolean, Array<T>?> {
        val spans = ClassSpanCollector(T::class.java)
            .collect(str, paragraph, SpanMatchMode.SPAN_FLAGS)
            .filterIsInstance<T>()
            .toTypedArray()
        return spans.isNotEmpty() to spans
    }

    fun removeBulletSpans(pair: Pair<Boolean, Array<UnorderedListSpan>?>, paragraph: Paragraph, spanSet: ParagraphSpanProcessor) {
        pair.second?.forEach { spanSet.removeParagraphSpan(it, paragraph) }
    }

    fun removeCheckBoxSpans(pair: Pair<Boolean, Array<CheckBoxSpan>?>, paragraph: Paragraph, spanSet: ParagraphSpanProcessor) {
        pair.second?.forEach { spanSet.removeParagraphSpan(it, paragraph) }
    }

    /**
     * Sets the paragraph's alignment spans again, so they cover the paragraph as it is after its
     * marker changed.
     */
    fun updateAlignSpans(pair: Pair<Boolean, Array<AlignSpan>?>, paragraph: Paragraph, spanSet: ParagraphSpanProcessor) {
        pair.second?.forEach {
            spanSet.removeParagraphSpan(it, paragraph)
            spanSet.addParagraphSpan(AlignSpan(it.alignment), paragraph)
        }
    }

    /**
     * A line this edit leaves as it was keeps its checkbox in the group bookkeeping.
     */
    fun markLineUnchecked(hasSpan: Boolean, lineNr: Int, styles: SparseIntArray) = markLine(hasSpan, lineNr, styles)

    fun markLineUnbulleted(hasSpan: Boolean, lineNr: Int, styles: SparseIntArray) = markLine(hasSpan, lineNr, styles)

    fun markLineUnnumbered(hasSpan: Boolean, lineNr: Int, styles: SparseIntArray) = markLine(hasSpan, lineNr, styles)

    private fun markLine(hasSpan: Boolean, lineNr: Int, styles: SparseIntArray) {
        if (hasSpan) {
            styles.put(lineNr, 1)
        }
    }

    /**
     * Replaces the other list's marker the paragraph starts with by [marker]; any other first
     * character stays.
     */
    fun removeMarker(text: Editable?, paragraph: Paragraph, marker: String) {
        if (text == null || paragraph.isEmpty || paragraph.start() >= text.length) return
        val first = text[paragraph.start()]
        if ((isControlChar(first) || isDividerChar(first)) && first.toString() != marker) {
            text.replace(paragraph.start(), paragraph.start() + 1, marker)
        }
    }

    /**
     * Inserts [marker] at the paragraph's start; the paragraph and the selection grow or move by it.
     */
    fun insertMarker(selection: TextRange?, paragraph: Paragraph, text: Editable?, marker: String) {
        text ?: return
        text.insert(paragraph.start(), marker)
        paragraph.shift(0, marker.length)
        selection ?: return
        if (paragraph.start() <= selection.start()) {
            selection.shift(-marker.length, marker.length)
        } else if (paragraph.start() < selection.end()) {
            selection.shift(0, marker.length)
        }
    }
}
