/*
 * Paragraph-level styles record, per paragraph, which alignment, bullet and number styles apply,
 * then merge runs of neighbouring styled paragraphs into group spans held in a shared
 * ParagraphSpanProcessor. A subclass fills paragraphs and the style maps inside applyStyle, then
 * calls applyGroupSpans; clearAll resets the processor, maps and selection range between runs.
 * Both entry points set the editor's text direction before calling applyStyle; they differ only in
 * the directly flag and in the size limit that applyToSelection checks.
 */
package com.oplus.richtext.editor.styles

import android.app.Activity
import android.text.SpannableStringBuilder
import android.util.SparseIntArray
import android.view.View
import com.dalreren.perftest.BulletGroupSpan
import com.dalreren.perftest.ClassSpanCollector
import com.dalreren.perftest.CommunityLog
import com.dalreren.perftest.MenuResultFactory
import com.dalreren.perftest.NumberGroupSpan
import com.dalreren.perftest.Paragraph
import com.dalreren.perftest.Parent
import com.dalreren.perftest.ParagraphSpanProcessor
import com.dalreren.perftest.SequenceCounter
import com.dalreren.perftest.SpanCollector
import com.dalreren.perftest.SpanMatchMode
import com.dalreren.perftest.TextRange
import com.dalreren.perftest.showToast
import com.oplus.richtext.editor.R
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * 段落样式
 */
abstract class ArticleParagraphStyle<V, C : Parent> : ArticleStyle<V, C>() {

    companion object {
        private const val TAG = "ParagraphStyle"
        /**
         * Together with MAX_EDITOR_LENGTH this blocks a toolbar apply only when both limits are
         * exceeded; either one alone is allowed.
         */
        private const val MAX_SELECTION_COUNT = 99
        private const val MAX_EDITOR_LENGTH = 10000
    }

    protected var selectionRange: TextRange? = null
    /**
     * Paragraph list read by addGroupSpans; null counts as zero paragraphs, so no group spans are
     * made, and clearAll leaves it unchanged.
     */
    protected var paragraphs: ArrayList<Paragraph>? = null
    protected val spanSet = ParagraphSpanProcessor()

    protected fun extractSpans(
        strBuilder: SpannableStringBuilder,
        paragraph: Paragraph,
        mSpans2Process: ParagraphSpanProcessor,
    ): Pair<Boolean, List<Parent>> {
        val spans = getSpans(strBuilder, paragraph, SpanMatchMode.SPAN_FLAGS)
        // endWithSpan is true when any matching span lies in the paragraph; those spans are then
        // dropped from the processor's paragraph set before the result is built.
        val endWithSpan = spans.isNotEmpty()
        mSpans2Process.removeParagraphSpans(spans, paragraph)
        return MenuResultFactory.create(endWithSpan, spans)
    }

    protected fun removeGroupSpans(strBuilder: SpannableStringBuilder) {
        // Only the processor's records of these group spans are removed; the spans stay attached
        // to strBuilder.
        strBuilder.getSpans(0, strBuilder.length, SequenceCounter::class.java)?.forEach {
            spanSet.removeGroupSpan(it)
        }
        strBuilder.getSpans(0, strBuilder.length, BulletGroupSpan::class.java)?.forEach {
            spanSet.removeGroupSpan(it)
        }
        strBuilder.getSpans(0, strBuilder.length, NumberGroupSpan::class.java)?.forEach {
            spanSet.removeGroupSpan(it)
        }
    }

    protected fun clearAll() {
        spanSet.clear()
        alignStyles.clear()
        bulletStyles.clear()
        numberStyles.clear()
        checkBoxStyles.clear()
        selectionRange = null
    }

    /**
     * Keyed by 1-based paragraph index (index + 1 in addGroupSpans); a value above zero marks the
     * paragraph as styled, and zero or a missing key means unstyled.
     */
    protected val alignStyles = SparseIntArray()
    protected val bulletStyles = SparseIntArray()
    protected val numberStyles = SparseIntArray()
    protected val checkBoxStyles = SparseIntArray()

    abstract fun applyStyle(
        editor: ArticleRichEditText,
        selectedParagraphs: TextRange?,
        value: V,
        directly: Boolean,
    )

    protected fun applyGroupSpans() {
        // The codes 1, 2 and 3 pick the span class created in addGroupSpan; an unknown code adds
        // nothing.
        addGroupSpans(alignStyles, 1)
        addGroupSpans(bulletStyles, 2)
        addGroupSpans(numberStyles, 3)
    }

    private fun addGroupSpans(styles: SparseIntArray, type: Int) {
        CommunityLog.log(TAG, "addGroupSpan styles= $styles, type is $type")
        val paragraphSize = paragraphs?.size ?: 0
        if (styles.size() == 0) {
            return
        }

        var start: Int = -1
        var end: Int = -1

        // A run opens at the first styled paragraph's start and closes at the next unstyled
        // paragraph's start, or at the last paragraph's end if the run reaches it. Example:
        // paragraphs [0,5), [5,10), [10,15) with keys 1 and 2 set give a single group span [0,
        // 10].
        for (index in 0 until paragraphSize) {
            val hasStyle = styles.get(index + 1) > 0
            if (start == -1 && hasStyle) {
                start = paragraphs?.get(index)?.start ?: -1
            }

            if (index == paragraphSize - 1) {
                if (hasStyle) {
                    if (start == -1) {
                        start = paragraphs?.get(index)?.start ?: -1
                    }
                    end = paragraphs?.get(index)?.end ?: -1
                } else if (start >= 0) {
                    end = paragraphs?.get(index)?.start ?: -1
                }
            } else {
                if (start >= 0 && !hasStyle) {
                    end = paragraphs?.get(index)?.start ?: -1
                }
            }
            // While a run is open but not yet closed, end is still -1, so this skips it.
            if (start < 0 || end < start) {
                // 当前段落区间中,不处理这个类型的 span
                continue
            }
            // start ~ end 之前的行均具有相同的样式,可以统一处理
            CommunityLog.log(TAG, "add group span [$start, $end]")
            addGroupSpan(type, start, end)

            // 状态还原
            start = -1
            end = -1
        }
    }

    private fun addGroupSpan(type: Int, start: Int, end: Int) {
        val range = TextRange(start, end)
        when (type) {
            1 -> {
                spanSet.addGroupSpan(SequenceCounter(0), range)
            }
            2 -> {
                spanSet.addGroupSpan(BulletGroupSpan(), range)
            }
            3 -> {
                spanSet.addGroupSpan(NumberGroupSpan(), range)
            }
        }
    }

    override fun applyToSelection(editor: ArticleRichEditText, value: V): Boolean {
        val selectedParagraphs = getSelection(editor)
        if (editor.selectParagraphsCount > MAX_SELECTION_COUNT && editor.length() > MAX_EDITOR_LENGTH) {
            editor.context.showToast(R.string.apply_too_many_styles_toast_tips)
            return false
        }
        applyTextDirection(editor)
        // true marks a direct apply from the selection; applyToParagraphs passes false.
        applyStyle(editor, selectedParagraphs, value, true)
        return true
    }

    private fun applyTextDirection(editor: ArticleRichEditText) {
        val context = editor.context
        // RTL is chosen only when the context is an Activity whose decor view lays out
        // right-to-left; any other context gets LTR.
        editor.textDirection = when {
            context is Activity && context.window.decorView.layoutDirection == View.LAYOUT_DIRECTION_RTL -> View.TEXT_DIRECTION_RTL
            else -> View.TEXT_DIRECTION_LTR
        }
    }

    /**
     * Applies the style to a given range without the size limit that applyToSelection enforces.
     */
    fun applyToParagraphs(
        editor: ArticleRichEditText,
        selectedParagraphs: TextRange?,
        value: V,
    ) {
        applyTextDirection(editor)
        applyStyle(editor, selectedParagraphs, value, false)
    }

    override fun newSpanCollector(spanClazz: Class<out Parent>): SpanCollector {
        return ClassSpanCollector(spanClazz)
    }

    override fun getSelection(editor: ArticleRichEditText): TextRange {
        // This paragraph range is used by applyToSelection and, when text is selected, by
        // clearFormattingInSelection.
        return editor.getParagraphsInSelection()
    }
}
