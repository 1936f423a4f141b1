/*
 * Queues additions and removals of paragraph spans and group spans, then replays them onto an
 * Editable in a single pass. Callers record changes through the add and remove methods and set
 * selections. apply then runs the paragraph operations in queue order, followed by the group
 * operations, restores a non-collapsed selection and notifies the editor. apply does not empty the
 * queues, so the operations and selections remain until clear() is called. Calling apply again
 * without clear replays them.
 */
package com.dalreren.perftest

import android.text.Editable
import android.text.Spanned
import com.oplus.richtext.core.spans.AlignSpan
import com.oplus.richtext.editor.view.ArticleRichEditText

class ParagraphSpanProcessor {

    /**
     * Kept in call order, because a removal and a later addition of the same span must replay in
     * that sequence.
     */
    private val paragraphSpans = ArrayList<ParagraphSpan>()
    private val groupSpans = ArrayList<GroupSpan>()
    
    /**
     * Read only by trimOverflowingText, to choose which paragraphs are measured. currentSelection
     * is the range put back after apply.
     */
    var pendingSelection: TextRange? = null
    var currentSelection: TextRange? = null

    companion object {
        private const val TAG = "ParagraphSpanProcessor"
    }

    private data class ParagraphSpan(val span: ExtendedMarker, val paragraph: ParagraphInfo, val isRemove: Boolean)

    private data class GroupSpan(val span: ItemViewModelContract<*>, val selection: TextRange?, val isRemove: Boolean)

    fun addParagraphSpan(span: ExtendedMarker, paragraph: ParagraphInfo) {
        paragraphSpans.add(ParagraphSpan(span, paragraph, false))
    }

    /**
     * Only ExtendedMarker spans are queued; other Parent types are ignored without notice.
     */
    fun removeParagraphSpan(span: Parent, paragraph: ParagraphInfo) {
        if (span is ExtendedMarker) {
            paragraphSpans.add(ParagraphSpan(span, paragraph, true))
        }
    }

    fun removeParagraphSpans(spans: List<Parent>?, paragraph: ParagraphInfo) {
        if (spans.isNullOrEmpty()) return
        for (span in spans) {
            removeParagraphSpan(span, paragraph)
        }
    }

    fun addGroupSpan(span: ItemViewModelContract<*>, selection: TextRange) {
        groupSpans.add(GroupSpan(span, selection, false))
    }

    fun removeGroupSpan(span: ItemViewModelContract<*>) {
        // A removal needs only the span itself, so no selection is stored.
        groupSpans.add(GroupSpan(span, null, true))
    }

    fun updateSelection(selection: TextRange?) {
        currentSelection = selection
    }

    fun clear() {
        paragraphSpans.clear()
        groupSpans.clear()
        pendingSelection = null
        currentSelection = null
    }

    fun apply(editText: ArticleRichEditText, str: Editable) {
        // The selection is restored after all span changes and text replacements, so it is set on
        // the final text.
        applyParagraphSpans(editText, str)
        applyGroupSpans(str)
        restoreSelection(editText)
        editText.notifySpanApplied()
    }

    private fun applyParagraphSpans(editText: ArticleRichEditText, str: Editable) {
        for (paragraphSpan in paragraphSpans) {
            val span = paragraphSpan.span
            val paragraph = paragraphSpan.paragraph
            val paraStart = paragraph.start
            if (paragraphSpan.isRemove) {
                trimParagraphSpan(str, span, paragraph, paraStart, editText)
            } else {
                applySpan(str, span, paragraph, paraStart, editText)
            }
        }
    }


    private fun applySpan(str: Editable, span: ExtendedMarker, paragraph: ParagraphInfo, paraStart: Int, editText: ArticleRichEditText) {
        val paraEnd = paragraph.end
        val flags = getSpanFlags(paragraph)
        // The end goes through Ranges.clampIndex with the current length. Calling setSpan on a
        // span that is already attached moves it rather than adding a second copy.
        str.setSpan(span, paraStart, Ranges.clampIndex(paraEnd, str.length), flags)
        trimOverflowingText(editText, str, paragraph, span)
        CommunityLog.debug(TAG, "setSpan span value: ${when (span) { is IntValueSpan -> span.value; is AlignSpan -> span.alignment; else -> null }}, spanStart=$paraStart, spanEnd=$paraEnd, flags is $flags")
    }

    private fun trimParagraphSpan(str: Editable, span: ExtendedMarker, paragraph: ParagraphInfo, paraStart: Int, editText: ArticleRichEditText) {
        val spanStart = str.getSpanStart(span)
        // A getSpanStart of -1 means the span is not attached. If the span begins before the
        // paragraph, a copy keeps the earlier part. For example, with the span at 0 and the
        // paragraph at 20, the copy covers 0..20 and the original is removed.
        if (spanStart > -1 && spanStart < paraStart) {
            str.setSpan(span.copyValue(), spanStart, paraStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        str.removeSpan(span)
        trimOverflowingText(editText, str, paragraph, span)
        CommunityLog.debug(TAG, "removeSpan span value:${when (span) { is IntValueSpan -> span.value; is AlignSpan -> span.alignment; else -> null }}")
    }

    private fun getSpanFlags(paragraph: ParagraphInfo): Int {
        return when {
            // An indented first or last paragraph takes text typed at either edge. Other indented
            // paragraphs extend only at the end, and paragraphs that are not indented never
            // extend.
            paragraph.isIndented && paragraph.isLeading -> Spanned.SPAN_INCLUSIVE_INCLUSIVE
            paragraph.isIndented && paragraph.isTrailing -> Spanned.SPAN_INCLUSIVE_INCLUSIVE
            paragraph.isIndented -> Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            else -> Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        }
    }

    private fun applyGroupSpans(str: Editable) {
        for (groupSpan in groupSpans) {
            val span = groupSpan.span
            if (groupSpan.isRemove) {
                CommunityLog.debug(TAG, "remove group span [" + str.getSpanStart(span) + ", " + str.getSpanEnd(span) + "]")
                str.removeSpan(span)

                continue
            }
            // Only removals carry a null selection and they return above, so the 0..0 fallback is
            // not reached through addGroupSpan.
            val start = groupSpan.selection?.start ?: 0
            val end = groupSpan.selection?.end ?: 0
            CommunityLog.debug(TAG, "set group span [$start, $end]")
            str.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    private fun restoreSelection(editText: ArticleRichEditText) {
        // A collapsed cursor is left alone. IndexOutOfBoundsException is swallowed in case the
        // text became shorter than the stored range.
        if (currentSelection != null && !currentSelection!!.isCollapsed) {
            try {
                editText.setSelection(currentSelection!!.start, currentSelection!!.end)
            } catch (exception: IndexOutOfBoundsException) {
            }
        }
    }

    private fun trimOverflowingText(editText: ArticleRichEditText, str: Editable, paragraph: ParagraphInfo, span: ExtendedMarker) {
        // Only non-alignment spans on paragraphs longer than 8 characters qualify. The paragraph
        // must also overlap the pending selection and lie fully within the text.
        if (span !is AlignSpan &&
            paragraph.intersects(pendingSelection) &&
            paragraph.length > 8 &&
            str.length >= paragraph.end) {
            val subSequence = str.subSequence(paragraph.start, paragraph.end)
            val measureText = editText.paint.measureText(subSequence.toString())
            // The width left for text inside the horizontal padding.
            val textWidth = editText.width - editText.paddingStart - editText.paddingEnd
            if (measureText + SpanConfig.extraWidth > textWidth) {
                // The first character is replaced with itself, so the content stays the same but
                // the Editable still reports an edit to its listeners.
                val end = str.subSequence(paragraph.start, paragraph.start + 1)
                str.replace(paragraph.start, paragraph.start + 1, end)
            }
        }
    }
}
