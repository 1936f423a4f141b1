package com.oplus.richtext.editor.styles

import android.text.Spannable
import com.dalreren.perftest.ClassSpanCollector
import com.dalreren.perftest.Parent
import com.dalreren.perftest.SpanCollector
import com.dalreren.perftest.SpanMatchMode
import com.dalreren.perftest.TextRange
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * 字符样式: a style that spans characters (bold, italic, colour, size ...) of the selection.
 */
abstract class ArticleCharacterStyle<V, C : Parent> : ArticleStyle<V, C>() {

    /**
     * The span for [value], or null when the value means "no style".
     */
    abstract fun createSpan(value: Any): Parent?

    /**
     * Called after the style was applied to [start, end), for styles whose spans must stay above
     * others.
     */
    open fun replaceSpans(totalSpannable: Spannable, start: Int, end: Int) {}

    /**
     * Spans of this style overlapping the selection are cut back to the parts outside it (a span
     * of the same value is merged into the selection instead), then the new value is set on the
     * selection. A cursor gets an empty span that takes in the text typed there.
     */
    override fun applyToSelection(editor: ArticleRichEditText, value: V): Boolean {
        val str = editor.text ?: return false
        val selection = getSelection(editor)
        for (span in getSpans(str, selection, SpanMatchMode.SPAN_FLAGS)) {
            val sameSpan = span.getValue() == value
            val spanStart = str.getSpanStart(span)
            val spanEnd = str.getSpanEnd(span)
            if (spanStart < selection.start) {
                if (sameSpan) {
                    selection.adjust(selection.start - spanStart, 0)
                } else {
                    createSpan(span.getValue())?.let {
                        str.setSpan(it, spanStart, selection.start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
            if (spanEnd > selection.end) {
                if (sameSpan) {
                    selection.adjust(0, spanEnd - selection.end)
                } else {
                    createSpan(span.getValue())?.let {
                        str.setSpan(it, selection.end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
            str.removeSpan(span)
        }
        value?.let { createSpan(it) }?.let {
            val flags = if (selection.isCollapsed) {
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            } else {
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            }
            str.setSpan(it, selection.start, selection.end, flags)
        }
        replaceSpans(str, selection.start, selection.end)
        return true
    }

    override fun newSpanCollector(spanClazz: Class<out Parent>): SpanCollector {
        return ClassSpanCollector(spanClazz)
    }

    override fun getSelection(editor: ArticleRichEditText): TextRange {
        return TextRange(editor)
    }
}
