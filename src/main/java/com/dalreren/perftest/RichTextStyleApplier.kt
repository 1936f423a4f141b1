/*
 * Re-applies paragraph styles to a rich-text editor after an edit. Span types are checked in order
 * across the whole text: check box, heading, ordered list, then align. Each later check sees any
 * spans that earlier toggles changed. For each type present, a flag in deletedSpanCharArray picks
 * the branch: when set, the style is removed from the selection; otherwise it is applied to the
 * selected paragraphs. The keys are 1 for lists, 2 for check boxes, 3 for headings and 4 for
 * align.
 */
package com.dalreren.perftest

import android.util.SparseBooleanArray
import com.oplus.richtext.core.spans.AlignSpan
import com.oplus.richtext.editor.styles.ArticleCheckBoxStyle
import com.oplus.richtext.editor.styles.ArticleStyleRegistry
import com.oplus.richtext.editor.view.ArticleRichEditText

object RichTextStyleApplier {
    private fun toggleQuote(editText: ArticleRichEditText, isRemoveSpan: Boolean) {
        if (isRemoveSpan) {
            ArticleStyleRegistry.alignStyle().applyToSelection(editText, null)
            return
        }
        ArticleStyleRegistry.alignStyle().applyToParagraphs(editText, null, null)
    }

    private fun toggleHeading(editText: ArticleRichEditText, removeExitingSpan: Boolean) {
        if (removeExitingSpan) {
            ArticleStyleRegistry.headingStyle().applyToSelection(editText, false)
            return
        }
        ArticleStyleRegistry.headingStyle().applyToParagraphs(editText, null, true)
    }

    private fun toggleCheckBox(editText: ArticleRichEditText, removeExitingSpan: Boolean) {
        val articleCheckBoxStyle: ArticleCheckBoxStyle = ArticleStyleRegistry.checkBoxStyle()
        // The edit text is set as the style's listener, and the spans are refreshed, before either
        // branch applies the check-box style.
        articleCheckBoxStyle.listener = editText
        SpanHelper.refresh(editText.getText())
        if (removeExitingSpan) {
            articleCheckBoxStyle.applyToSelection(editText, false)
            return
        }
        articleCheckBoxStyle.applyToParagraphs(editText, null, true)
    }

    private fun toggleList(editText: ArticleRichEditText, removeExitingSpan: Boolean) {
        if (removeExitingSpan) {
            ArticleStyleRegistry.listStyle().applyToSelection(editText, false)
            return
        }
        ArticleStyleRegistry.listStyle().applyToParagraphs(editText, null, true)
    }

    /**
     * 更新而个光标处的span样式
     */
    fun updateSpanStyles(
        editText: ArticleRichEditText,
        deletedSpanCharArray: SparseBooleanArray,
        onSelectionChanged: (
            editText: ArticleRichEditText,
            selStart: Int,
            selEnd: Int,
        ) -> Unit
    ) {
        // While the editor state is suspended, nothing is touched and the callback does not fire.
        if (EditorState.isSuspended()) return
        val editable = editText.getText() ?: return
        var hasReplace = false
        editable.getSpans(0, editable.length,
            CheckBoxSpan::class.java)?.let {
                // SparseBooleanArray.get returns false for a missing key. An absent key therefore
                // means the style is applied to paragraphs.
                if (it.isNotEmpty()) {
                    hasReplace = true
                    toggleCheckBox(editText, deletedSpanCharArray.get(2))
                }
            }

        editable.getSpans(0, editable.length,
            HeadingSpan::class.java)?.let {
                if (it.isNotEmpty()) {
                    hasReplace = true
                    toggleHeading(editText, deletedSpanCharArray.get(3))
                }
            }

        editable.getSpans(0, editable.length,
            OrderedListSpan::class.java)?.let {
                if (it.isNotEmpty()) {
                    hasReplace = true
                    toggleList(editText, deletedSpanCharArray.get(1))
                }
            }

        editable.getSpans(0, editable.length,
            AlignSpan::class.java)?.let {
                if (it.isNotEmpty()) {
                    toggleQuote(editText, deletedSpanCharArray.get(4))
                }
            }
        // Only check-box, heading and list changes set hasReplace. An edit that only has align
        // spans leaves the selection callback unfired. Example: the text holds a HeadingSpan and
        // key 3 is true, so the heading is removed and the callback gets the current selection
        // bounds.
        if (hasReplace) {
            onSelectionChanged(editText, editText.selectionStart,
                editText.selectionEnd)
        }
    }
}
