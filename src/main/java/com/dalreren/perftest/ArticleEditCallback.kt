/*
 * Callback from article editor views to their host, reporting title focus, requests for content
 * focus, and content changes with flags for the content kind plus its position and length.
 */
package com.dalreren.perftest

import com.oplus.richtext.editor.view.ArticleRichEditText

interface ArticleEditCallback {
    fun onTitleFocused(titleEditText: ArticleRichEditText, position: Int)
    fun onContentFocusRequested(editText: ArticleRichEditText, force: Boolean)
    fun onContentChanged(
        isMomentContent: Boolean,
        isArticleContent: Boolean,
        isPollContent: Boolean,
        isPollOption: Boolean,
        contentEditText: ArticleRichEditText,
        position: Int,
        contentLength: Int
    )
}
