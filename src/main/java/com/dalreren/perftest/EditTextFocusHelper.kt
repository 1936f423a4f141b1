package com.dalreren.perftest

import android.text.Spannable
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * Joins a text row's editor to the publisher's focus: the row's [ArticleRichEditText.position] is
 * its place in the list, gaining focus calls `onRefocus`, and a tap asks for the soft input
 * (`onTriggerSoftInput(true)`).
 */
object EditTextFocusHelper {
    fun bindFocus(
        position: Int,
        bean: BaseCommentItem,
        editText: ArticleRichEditText,
        dispatcher: CallbackManager?,
        onRefocus: () -> Unit,
        onTriggerSoftInput: (Boolean) -> Unit,
    ) {
        editText.position = position
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) dispatcher?.onEditTextFocused(editText)
            if (hasFocus) onRefocus()
        }
        editText.setOnClickListener { onTriggerSoftInput(true) }
    }
}

/** [EditTextFocusHelper] under the name the title row uses. */
typealias EditorFocusBinder = EditTextFocusHelper

/** Puts a text block's spans into its editor. */
object RichTextHelper {
    fun setRichContent(editText: ArticleRichEditText, content: Spannable?) {
        if (editText.text?.toString() != content?.toString()) editText.setText(content)
    }
}
