/*
 * Rebuilds the alignment spans of the editor's chosen paragraphs. Each paragraph's spans are
 * extracted first. A paragraph inside the selection is then given an AlignSpan with the new value,
 * and one outside keeps its old alignment. The collected spans are written back to the editor in
 * one step.
 */
package com.oplus.richtext.editor.styles

import android.text.Layout
import android.text.SpannableStringBuilder
import com.dalreren.perftest.TextRange
import com.oplus.richtext.core.spans.AlignSpan
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * 对齐: sets the alignment of the selected paragraphs; null takes it away. Paragraphs outside the
 * selection keep theirs.
 */
internal class ArticleAlignStyle : ArticleParagraphStyle<Layout.Alignment?, AlignSpan>() {

    override fun applyStyle(
        editor: ArticleRichEditText,
        selectedParagraphs: TextRange?,
        value: Layout.Alignment?,
        directly: Boolean,
    ) {
        // paragraphs, selectionRange and the per-line style tables are kept on this object, so any
        // state from an earlier call is cleared first.
        clearAll()
        paragraphs = editor.getSelectedParagraphs(directly)
        selectionRange = TextRange(editor)
        spanSet.pendingSelection = selectedParagraphs
        // When the editor has no text, the method ends here, and the fields assigned above keep
        // their new values.
        val text = editor.text ?: return
        val sb = SpannableStringBuilder(text)
        paragraphs?.forEachIndexed { index, paragraph ->
            val existing = extractSpans(sb, paragraph, spanSet)
            // Outside the selection, the paragraph's first existing AlignSpan supplies the
            // alignment. If it has none, or the new value is null inside the selection, no
            // AlignSpan is added for it.
            val alignment = if (paragraph.isInSelection(selectedParagraphs)) {
                value
            } else {
                (existing.second.firstOrNull() as? AlignSpan)?.alignment
            }
            if (alignment != null) {
                spanSet.addParagraphSpan(AlignSpan(alignment), paragraph)
                // Keys count from 1, so the third paragraph is entry 3.
                alignStyles.put(index + 1, 1)
            }
        }
        removeGroupSpans(sb)
        applyGroupSpans()
        spanSet.updateSelection(selectionRange)
        spanSet.apply(editor, text)
    }

    override fun analyticsValueFor(value: Layout.Alignment?): String? =
        value?.let { "select style align as ${it.name}" }
}
