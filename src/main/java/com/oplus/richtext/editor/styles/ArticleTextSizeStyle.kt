/*
 * Sets a text size over the selection by replacing every TextSizeSpan it overlaps. A bare cursor
 * is first widened to line bounds by SpanTextSizeHelper. Each overlapping span is then split so
 * its parts outside the range keep their old size; if it already has the new size, the range is
 * adjusted to take it in. After the old spans are removed, a new span is added when the value is
 * not null, the text is refreshed if anything changed, and a range selection is restored.
 */
package com.oplus.richtext.editor.styles

import android.text.Editable
import android.text.Spannable
import com.dalreren.perftest.Parent
import com.dalreren.perftest.SpanMatchMode
import com.dalreren.perftest.SpanTextSizeHelper
import com.dalreren.perftest.TextRange
import com.oplus.richtext.core.spans.TextSizeSpan
import com.oplus.richtext.editor.view.ArticleRichEditText

internal class ArticleTextSizeStyle : ArticleCharacterStyle<Float?, TextSizeSpan>() {
    companion object {
        /**
         * Despite the name this returns span flags: inclusive at both ends for a collapsed range,
         * so text typed at either edge takes the size, and otherwise exclusive at the start.
         */
        private fun getDefaultFontSize(selection: TextRange): Int {
            return if (selection.isCollapsed) {
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            } else {
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            }
        }
    }

    private fun valueOrDefault(value: Float?) = value ?: 1.0f

    private fun applyExistingSpan(
        spanStart: Int,
        selection: TextRange,
        sameSpan: Boolean,
        flags: Int,
        span: Parent,
        spanEnd: Int,
        editable: Editable,
    ): Int {
        // Handles the piece of a span that lies before the selection; a span starting at or after
        // selection.start has no such piece.
        if (spanStart >= selection.start) {
            return flags
        }
        if (sameSpan) {
            // Same size: the overhang goes to adjust instead of a separate piece, e.g. a span from
            // 3 with the selection at 8 gives adjust(5, 0), and the returned flags make the new
            // span's start exclusive.
            selection.adjust(selection.start - spanStart, 0)
            return Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        }
        val value = span.getValue()
        val endIndex = selection.start
        // Different size: the leading piece [spanStart, selection.start) is re-created with the
        // old value.
        editable.setSpan(createSpan(value), spanStart, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return flags
    }

    private fun expandToWords(selection: TextRange, editable: Editable): TextRange {
        return if (selection.isCollapsed) {
            val wordStart = SpanTextSizeHelper.findLineStart(
                editable.toString(),
                selection.start,
            )
            val wordEnd = SpanTextSizeHelper.findLineEnd(editable.toString(), selection.end)
            TextRange(wordStart, wordEnd)
        } else selection
    }

    private fun trimSpanStart(
        spanEnd: Int,
        selection: TextRange,
        sameSpan: Boolean,
        span: Parent,
        editable: Editable,
    ) {
        // Mirrors applyExistingSpan for the piece after selection.end: same size adjusts the range
        // by spanEnd - selection.end, otherwise [selection.end, spanEnd) is re-created with the
        // old value.
        if (spanEnd <= selection.end) {
            return
        }
        if (sameSpan) {
            selection.adjust(0, spanEnd - selection.end)
            return
        }
        editable.setSpan(createSpan(span.getValue()), selection.end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    private fun replaceSizeSpans(
        value: Float?,
        selection: TextRange,
        originalSelection: TextRange,
        editable: Editable,
        editor: ArticleRichEditText,
    ) {
        var flags = getDefaultFontSize(selection)
        var removed = false
        for (span in getSpans(editable, selection, SpanMatchMode.SPAN_FLAGS)) {
            removed = true
            val sameSpan = span.getValue() == value
            // Bounds must be read before removeSpan below, because a removed span no longer has a
            // position in the text.
            val spanStart = editable.getSpanStart(span)
            val spanEnd = editable.getSpanEnd(span)
            flags =
                applyExistingSpan(spanStart, selection, sameSpan, flags, span, spanEnd, editable)
            trimSpanStart(spanEnd, selection, sameSpan, span, editable)
            editable.removeSpan(span)
        }
        // With a null value the range ends up with no size span at all, since the old ones were
        // removed above.
        val applied = value != null
        if (applied) {
            applyNewSpan(value, editable, selection, flags)
        }
        if (removed || applied) {
            refreshEditor(editor, editable)
        }
        restoreSelection(originalSelection, editor)
    }

    private fun restoreSelection(
        originalSelection: TextRange,
        editor: ArticleRichEditText,
    ) {
        if (!originalSelection.isCollapsed) {
            editor.setSelection(originalSelection.start, originalSelection.end)
        }
    }

    private fun applyNewSpan(
        value: Float?,
        editable: Editable,
        selection: TextRange,
        flags: Int,
    ) {
        val span = createSpan(valueOrDefault(value))
        if (span != null) {
            editable.setSpan(span, selection.start, selection.end, flags)
        }
    }

    // 在光标处插入并删除一个零宽字符,触发文本刷新
    private fun refreshEditor(
        editor: ArticleRichEditText,
        editable: Editable,
    ) {
        editor.selectionEnd.let { index ->
            editable.insert(index, "\u200b")
            editable.delete(index, index + 1)
        }
    }

    override fun applyToSelection(editor: ArticleRichEditText, value: Float?): Boolean {
        val editable: Editable? = editor.text
        if (editable == null) {
            return true
        }

        var selection: TextRange = getSelection(editor)
        // A separate copy, so adjust calls made on selection while splitting do not change the
        // range restored afterwards.
        val originalSelection: TextRange = TextRange(selection.start, selection.end)
        selection = expandToWords(selection, editable)

        replaceSizeSpans(value, selection, originalSelection, editable, editor)
        return true
    }

    override fun analyticsValueFor(value: Float?): String? =
        value?.let { "select style text size as $it}" }

    override fun createSpan(value: Any): TextSizeSpan? {
        return if (value is Float) TextSizeSpan(value) else null
    }
}
