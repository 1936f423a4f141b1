package com.oplus.richtext.editor.styles

import android.text.Editable
import android.text.SpannableStringBuilder
import com.dalreren.perftest.ListStyleProvider
import com.dalreren.perftest.OrderedListSpan
import com.dalreren.perftest.Paragraph
import com.dalreren.perftest.TextMarkers
import com.dalreren.perftest.TextRange
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 *
 * Article number style
 *
 */
class ArticleNumberStyle : ArticleParagraphStyle<Boolean?, OrderedListSpan>() {

    private fun updateNumbering(
        strBuilder: SpannableStringBuilder,
        selectedParagraphs: TextRange?,
        value: Boolean?,
        text: Editable?
    ) {
        // Both counts accumulate across the loop, so later paragraphs are shifted by all markers
        // added or deleted before them.
        var addCharCount = 0
        var deleteCharCount = 0
        if (paragraphs == null) return
        for ((con, paragraph) in paragraphs!!.withIndex()) {
            // One-based line number, the key into numberStyles that computeLineNumber walks from
            // 1.
            val lineNr = con+1
            val existingSpanPair = extractSpans(strBuilder, paragraph, spanSet)
            val checkBoxPair = TextMarkers.extractCheckBoxSpans(strBuilder, paragraph)
            val bulletPair = TextMarkers.extractBulletSpans(strBuilder, paragraph)
            val alignPair = TextMarkers.extractAlignSpans(strBuilder, paragraph)
            val delta =
                paragraph.isInSelection(selectedParagraphs)

            // shift the paragraph by the markers inserted and deleted so far
            paragraph.shift(-addCharCount, addCharCount)
            paragraph.shift(deleteCharCount, -deleteCharCount)
            // Selected paragraphs are numbered only when value is true, with null counting as off;
            // unselected ones keep numbering only if they already had it.
            if (shouldApplyNumber(delta, value, existingSpanPair.first)) {
                addCharCount = insertNumberMarker(
                    paragraph, text, addCharCount
                )
                // add the number span
                addNumberSpan(
                    storeLineNumber(lineNr), paragraph)

                // remove bullet and checkbox spans, as lists are exclusive
                TextMarkers.removeBulletSpans(bulletPair, paragraph, spanSet)
                TextMarkers.removeCheckBoxSpans(checkBoxPair, paragraph, spanSet)
                TextMarkers.updateAlignSpans(alignPair, paragraph, spanSet)
            } else {
                deleteCharCount = deleteNumberMarker(
                    paragraph, text, deleteCharCount)

                TextMarkers.markLineUnchecked(checkBoxPair.first, lineNr, checkBoxStyles)
                TextMarkers.markLineUnbulleted(bulletPair.first, lineNr, bulletStyles)
            }
        }
    }

    private fun shouldApplyNumber(
        isSelected: Boolean,
        value: Boolean?,
        isExistingSpan: Boolean
    ): Boolean {
        return if (isSelected) {
            value == true
        }else{
            isExistingSpan
        }
    }

    /**
     * The selection is captured before markers change so deleteNumberMarker can shift it; this
     * must run before applyNumbering.
     */
    private fun prepareEdit(editor: ArticleRichEditText, directly: Boolean, selectedParagraphs: TextRange?) {
        clearAll()
        paragraphs = editor.getSelectedParagraphs(directly)
        selectionRange = TextRange(editor)
        spanSet.pendingSelection = selectedParagraphs
    }

    private fun addNumberSpan(index: Int, paragraph: Paragraph) {
        val span = createNumberSpan(index, paragraph)
        spanSet.addParagraphSpan(span, paragraph)
    }

    /**
     * The number is stored before the next paragraph is handled, since computeLineNumber for that
     * line reads this entry.
     */
    private fun storeLineNumber(lineNr: Int): Int {
        val number = computeLineNumber(lineNr)
        numberStyles.put(lineNr, number)
        return number
    }

    private fun insertNumberMarker(
        paragraph: Paragraph,
        text: Editable?,
        addCharCount: Int
    ): Int {
        val nextChar :Char = if (paragraph.isEmpty()) {
            ' '
        } else {
            text!![paragraph.start()]
        }
        if (!paragraph.isEmpty() &&
            TextMarkers.isControlChar(nextChar)) {
            // the paragraph already starts with the number marker
            return addCharCount
        }
        // A divider char at the start takes this removal branch, as do an empty paragraph (read as
        // a space) and a line end.
        if (
            TextMarkers.isSpaceChar(nextChar) ||
            TextMarkers.isDividerChar(nextChar) ||
            TextMarkers.isLineEnd(nextChar)) {
            // if the first char is a space, divider char or line end, then we
            // remove the marker
            TextMarkers.removeMarker(text, paragraph, "\u200b")
        } else {
            // else we insert a marker
            TextMarkers.insertMarker(
                selectionRange, paragraph, text, "\u200b"
            )
            // Returning one more shifts every later paragraph by the inserted marker.
            return addCharCount + 1
        }
        return addCharCount
    }

    private fun deleteNumberMarker(
        paragraph: Paragraph,
        text: Editable?,
        deleteCharCount: Int
    ): Int {
        var deleteCharCount = deleteCharCount
        // only a paragraph that is not empty and starts with the marker is changed
        if (paragraph.isEmpty() ||
            text!![paragraph.start()] != '\u200b'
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

    /**
     * The span's flags come from the paragraph: empty, at start and visible.
     */
    private fun createNumberSpan(
        index: Int, paragraph : Paragraph
    ): OrderedListSpan {
        val mode = ListStyleProvider.defaultStyle()
        return OrderedListSpan(
            index,
            mode,
            paragraph.isEmpty(),
            paragraph.isAtStart(),
            paragraph.isVisible()
        )
    }

    /**
     * Each iteration overwrites y, so only line lineNr-1 counts: a stored 3 gives 4, a stored 0
     * restarts at 1, and line 1 always gets 1.
     */
    private fun computeLineNumber(lineNr: Int): Int {
        var y = 1
        for (lineNr2 in 1 until lineNr) {
            val style = numberStyles[lineNr2]
            y = if (style == 0) {
                1
            } else {
                style + 1
            }
        }
        return y
    }

    private fun applyNumbering(
        editor: ArticleRichEditText,
        value: Boolean?,
        selectedParagraphs: TextRange?
    ) {
        val text = editor.text
        // Spans are extracted from this snapshot while text itself is edited, so extraction sees
        // positions from before this change.
        val sb = SpannableStringBuilder(text)

        updateNumbering(sb, selectedParagraphs, value, text)

        // remove the spans in the selection so the new span with updated positions
        // can be added
        removeGroupSpans(sb)

        applyGroupSpans()

        spanSet.updateSelection(selectionRange)
        if (text!=null) {
            spanSet.apply(editor, text)
        }
    }

    /**
     * @param value value of the text style, the implementation needs to set a correct analytics value
     * for this value.
     */
    override fun analyticsValueFor(value: Boolean?): String? {
        // A null value has no analytics string.
        return value?.let {
            val state = if (value)  "select" else "cancel"
            "$state style as Ordered List}"
        }
    }

    override fun applyStyle(
        editor: ArticleRichEditText,
        selectedParagraphs: TextRange?,
        value: Boolean?,
        directly: Boolean
    ) {
        prepareEdit(editor, directly, selectedParagraphs)
        applyNumbering(editor, value, selectedParagraphs)
    }

    companion object
}
