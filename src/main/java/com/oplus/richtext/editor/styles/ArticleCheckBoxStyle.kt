package com.oplus.richtext.editor.styles

import android.text.Editable
import android.text.SpannableStringBuilder
import com.dalreren.perftest.CheckBoxListener
import com.dalreren.perftest.CheckBoxSpan
import com.dalreren.perftest.Parent
import com.dalreren.perftest.OrderedListSpan
import com.dalreren.perftest.Paragraph
import com.dalreren.perftest.TextMarkers
import com.dalreren.perftest.TextRange
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 *
 * Article checkbox style
 *
 */
class ArticleCheckBoxStyle : ArticleParagraphStyle<Boolean?, CheckBoxSpan>() {

    /**
     * Default checked
     */
    var defaultChecked = false

    /**
     * Listener
     */
    var listener: CheckBoxListener? = null

    private var addedCharCount = 0

    private var removedCharCount = 0

    private fun removeNumberSpans(
        numberPair: Pair<Boolean, Array<OrderedListSpan>?>,
        hasRemoveNumberSpan: Boolean,
        paragraph: Paragraph
    ): Boolean {
        // Once true, the flag stays true for the rest of the loop.
        if (!numberPair.first) return hasRemoveNumberSpan
        numberPair.second?.forEach {
            spanSet.removeParagraphSpan(it, paragraph)
        }
        return true
    }

    private fun prepareEdit(editor: ArticleRichEditText, directly: Boolean, selectedParagraphs: TextRange?) {
        // Per-edit state is reset, and the selection is captured before any marker changes so the
        // insert and delete steps can shift it.
        clearAll()
        addedCharCount = 0
        removedCharCount = 0
        paragraphs = editor.getSelectedParagraphs(directly)
        spanSet.pendingSelection = selectedParagraphs
        selectionRange = TextRange(editor)
    }
    private fun markLineChecked(lineNr: Int) {
        checkBoxStyles.put(lineNr, 1)
    }

    private fun addCheckBoxSpan(editor: ArticleRichEditText, isChecked: Boolean, paragraph: Paragraph) {
        // The span takes the listener set at this moment; assigning listener later affects only
        // new spans.
        val span = CheckBoxSpan(editor.checkBoxDrawable, isChecked)
        span.listener = listener
        spanSet.addParagraphSpan(span, paragraph)
    }

    private fun insertCheckBoxMarker(
        paragraph: Paragraph,
        text: Editable?,
        addCharCount: Int,
        existingSpanPair: Pair<Boolean, List<Parent>?>
    ): Pair<Int, Boolean> {
        var addCharCount = addCharCount
        // An empty paragraph is read as a space, so it takes the marker-removal branch below; text
        // must be non-null for a non-empty one.
        val nextChar : Char = if (paragraph.isEmpty()) {
            ' '
        } else {
            text!![paragraph.start()]
        }
        val chkValue = if (!paragraph.isEmpty() &&
            TextMarkers.isDividerChar(nextChar)
        ) {
            if (existingSpanPair.first) {
                // Checkbox span already exists, therefore keep its checked state.
                val spans : List<Parent> = existingSpanPair.second!!
                // Only the first extracted span is looked at; this relies on second being non-null
                // whenever first is true. A first span that is not a checkbox falls back to the
                // default.
                if (spans[0] is CheckBoxSpan) (spans[0] as CheckBoxSpan).isChecked
                else {
                    defaultChecked
                        .also {
                            defaultChecked = false
                        }
                }
            } else {
                defaultChecked
                    .also {
                        defaultChecked = false
                    }
            }

        } else {
            if (
                TextMarkers.isSpaceChar(nextChar) ||
                TextMarkers.isControlChar(nextChar) ||
                TextMarkers.isLineEnd(nextChar)
            ) {
                // if the first char is a space, control char or line end, then we
                // remove the marker
                TextMarkers.removeMarker(text, paragraph, "\u200c")
            } else {
                // else we insert a marker
                TextMarkers.insertMarker(
                    selectionRange, paragraph,
                    text, "\u200c"
                )
                // Only an insertion counts; the removal branch leaves the count unchanged.
                addCharCount++
            }
            defaultChecked.also { defaultChecked = false }
        }
        return addCharCount to chkValue
    }

    private fun deleteCheckBoxMarker(paragraph : Paragraph, text : Editable?, deleteCharCount : Int) : Int {
        var deleteCharCount = deleteCharCount
        // only a paragraph that is not empty and starts with the marker is changed
        if (paragraph.isEmpty() ||
            text!![paragraph.start()] != '\u200c'
        )
            return deleteCharCount
        if (paragraph.start() <= selectionRange!!.start()) {
            // if the marker for this line is located before the selection start
            // we need to shift the selection both ends
            selectionRange!!.shift(1, -1)
        } else if (paragraph.start() > selectionRange!!.start() &&
            paragraph.start() < selectionRange!!.end()
        ) {
            // update selection in case the marker is contained within
            selectionRange!!.shift(0, -1)
        }
        text.delete(
            paragraph.start(),
            paragraph.start() + 1
        )
        // The paragraph end moves back by the one deleted marker char.
        paragraph.shift(0, -1)
        deleteCharCount++
        return deleteCharCount
    }

    private fun applyCheckBoxChange(
        editor: ArticleRichEditText,
        value: Boolean?,
        selectedParagraphs: TextRange?
    ) {
        val text = editor.text
        // Spans are extracted from this snapshot while markers are inserted into and deleted from
        // text, so extraction sees positions from before this edit.
        val sb = SpannableStringBuilder(text)

        val numberSpanRemoved = updateParagraphs(
            strBuilder = sb,
            selectedParagraphs = selectedParagraphs,
            value = value,
            text = text,
            editor = editor,
            hasRemoveNumberSpan = false
        )

        // remove the spans in the selection so the new span with updated positions
        // can be added
        removeGroupSpans(sb)

        applyGroupSpans()

        // update the selection
        spanSet.updateSelection(selectionRange)
        if (text!=null) {
            spanSet.apply(editor, text)
        }

        // notify about the removed number spans
        if (numberSpanRemoved) {
            ArticleStyleRegistry.styleNotifier.notifyChanged(editor, null, null)
        }
    }

    private fun updateParagraphs(
        strBuilder: SpannableStringBuilder,
        selectedParagraphs: TextRange?,
        value: Boolean?,
        text: Editable?,
        editor: ArticleRichEditText,
        hasRemoveNumberSpan: Boolean
    ): Boolean {
        var hasRemoveNumberSpan = hasRemoveNumberSpan
        // Both counts accumulate over the loop, so each paragraph is shifted by every marker added
        // or deleted in the paragraphs before it.
        var addCharCount = 0
        var deleteCharCount = 0
        if (paragraphs == null) return hasRemoveNumberSpan
        for ((con, paragraph) in paragraphs!!.withIndex()) {
            // get checkbox, number, bullet and alignment spans within current paragraph
            val lineNr = con + 1
            val existingSpanPair = extractSpans(strBuilder, paragraph, spanSet)
            val numberPair = TextMarkers.extractNumberSpans(strBuilder, paragraph)
            val bulletPair = TextMarkers.extractBulletSpans(strBuilder, paragraph)
            val alignPair = TextMarkers.extractAlignSpans(strBuilder, paragraph)
            val delta =
                paragraph.isInSelection(selectedParagraphs)

            // shift the paragraph by the markers inserted and deleted so far
            paragraph.shift(-addCharCount, addCharCount)
            paragraph.shift(deleteCharCount, -deleteCharCount)
            // Selected paragraphs follow value; unselected ones keep a checkbox only if they
            // already had one.
            if (shouldApplyCheckBox(delta, value, existingSpanPair.first)) {
                // do the actual marking for the current line
                val pair = insertCheckBoxMarker(
                    paragraph, text, addCharCount,
                    existingSpanPair
                )
                addCharCount = pair.first
                markLineChecked(lineNr)
                // add the checkbox span
                addCheckBoxSpan(editor, pair.second, paragraph)

                // remove all number spans, as checkboxes are exclusive
                hasRemoveNumberSpan = removeNumberSpans(
                    numberPair,
                    hasRemoveNumberSpan,
                    paragraph
                )
                TextMarkers.removeBulletSpans(bulletPair, paragraph, spanSet)
                TextMarkers.updateAlignSpans(alignPair, paragraph, spanSet)
            } else {
                // not a checkbox line: delete the marker
                deleteCharCount = deleteCheckBoxMarker(paragraph, text, deleteCharCount)
                TextMarkers.markLineUnnumbered(numberPair.first, lineNr, numberStyles)
                TextMarkers.markLineUnbulleted(bulletPair.first, lineNr, bulletStyles)
            }
        }
        return hasRemoveNumberSpan
    }

    private fun shouldApplyCheckBox(
        isSelected: Boolean,
        value: Boolean?,
        isExistingSpan: Boolean
    ): Boolean {
        return if (isSelected) {
            // A null value counts as off, so selected paragraphs lose their checkbox.
            value == true
        } else {
            isExistingSpan
        }
    }

    /**
     * Replaces the checkbox spans in the range with ones of the given checked state
     */
    fun updateCheckBoxes(editor: ArticleRichEditText, spanStart: Int, spanEnd: Int, isChecked: Boolean) {
        val text = editor.text ?: return
        // Only the replacements made below are applied; when no spans are found, an empty set is
        // applied.
        spanSet.clear()
        val al = text.getSpans(spanStart, spanEnd, CheckBoxSpan::class.java)
        for (span in al) {
            // The paragraph covers the whole given range, not each span's own bounds.
            val paragraph = Paragraph(spanStart, spanEnd, false, true)
            spanSet.removeParagraphSpan(span, paragraph)
            addCheckBoxSpan(editor, isChecked, paragraph)
        }
        spanSet.apply(editor, text)
    }

    /**
     * @param value value of the text style, the implementation needs to set a correct analytics value
     * for this value.
     */
    override fun analyticsValueFor(value: Boolean?): String? = null

    override fun applyStyle(
        editor: ArticleRichEditText,
        selectedParagraphs: TextRange?,
        value: Boolean?,
        directly: Boolean
    ) {
        // Must run first: it sets paragraphs and selectionRange, which the following steps
        // dereference.
        prepareEdit(editor, directly, selectedParagraphs)
        applyCheckBoxChange(editor, value, selectedParagraphs)
    }

    companion object
}
