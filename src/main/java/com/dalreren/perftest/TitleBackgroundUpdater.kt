/*
 * Re-applies the title editor's background and layout size only when its line count differs from
 * the one last seen.
 */
package com.dalreren.perftest

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.oplus.richtext.editor.view.ArticleRichEditText

class TitleBackgroundUpdater : TitleEditListener {

    /**
     * This starts at 0, so the first call applies the background whenever the line count is not 0.
     */
    private var lastLineCount = 0

    override fun updateBackground(
        titleEditText: ArticleRichEditText,
        background: Drawable?
    ) {
        if (lastLineCount != titleEditText.lineCount) {
            lastLineCount = titleEditText.lineCount
            titleEditText.background = background
            titleEditText.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
