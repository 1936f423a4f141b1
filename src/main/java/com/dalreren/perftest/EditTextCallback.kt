/*
 * A single-method callback that receives an ArticleRichEditText.
 */
package com.dalreren.perftest

import com.oplus.richtext.editor.view.ArticleRichEditText

interface EditTextCallback {
    fun onEditTextReady(editText: ArticleRichEditText)
}
