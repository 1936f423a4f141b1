/*
 * Rebuilds the bullet spans of the editor's chosen paragraphs and keeps bullets apart from
 * numbering and checkboxes. Inside the selection a paragraph gets a bullet only when the value is
 * true; outside it, existing.first decides. A bulleted paragraph has its number spans and checkbox
 * spans removed. For any other paragraph, the number and checkbox pairs are passed with its line
 * number to TextMarkers. All spans are written back after the loop.
 */
package com.oplus.richtext.editor.styles

import android.text.SpannableStringBuilder
import com.dalreren.perftest.TextMarkers
import com.dalreren.perftest.TextRange
import com.dalreren.perftest.UnorderedListSpan
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * 项目符号: puts a bullet in front of the selected paragraphs (true) or takes it away. A bulleted
 * paragraph is neither numbered nor a checkbox.
 */
internal class ArticleBulletStyle : ArticleParagraphStyle<Boolean?, UnorderedListSpan>() {

    override fun applyStyle(
        editor: ArticleRichEditText,
        selectedParagraphs: TextRange?,
        value: Boolean?,
        directly: Boolean,
    ) {
        clearAll()
        paragraphs = editor.getSelectedParagraphs(directly)
        selectionRange = TextRange(editor)
        spanSet.pendingSelection = selectedParagraphs
        // When the editor has no text, the method ends here, and the fields assigned above keep
        // their new values.
        val text = editor.text ?: return
        val sb = SpannableStringBuilder(text)
        paragraphs?.forEachIndexed { index, paragraph ->
            val lineNr = index + 1
            val existing = extractSpans(sb, paragraph, spanSet)
            val numberPair = TextMarkers.extractNumberSpans(sb, paragraph)
            val checkBoxPair = TextMarkers.extractCheckBoxSpans(sb, paragraph)
            // For example, with value false or null, every selected paragraph loses its bullet,
            // while unselected paragraphs follow existing.first.
            val bulleted = if (paragraph.isInSelection(selectedParagraphs)) value == true else existing.first
            if (bulleted) {
                spanSet.addParagraphSpan(UnorderedListSpan(), paragraph)
                bulletStyles.put(lineNr, 1)
                // Removing the number and checkbox spans keeps a bulleted line from also showing a
                // number or a checkbox.
                numberPair.second?.forEach { spanSet.removeParagraphSpan(it, paragraph) }
                TextMarkers.removeCheckBoxSpans(checkBoxPair, paragraph, spanSet)
            } else {
                TextMarkers.markLineUnnumbered(numberPair.first, lineNr, numberStyles)
                TextMarkers.markLineUnchecked(checkBoxPair.first, lineNr, checkBoxStyles)
            }
        }
        // Old group spans come off the builder before the collected ones are applied, and the
        // selection is updated before the spans are set on the editor's text.
        removeGroupSpans(sb)
        applyGroupSpans()
        spanSet.updateSelection(selectionRange)
        spanSet.apply(editor, text)
    }

    override fun analyticsValueFor(value: Boolean?): String? =
        value?.let { "${if (it) "select" else "cancel"} style as Unordered List" }
}
