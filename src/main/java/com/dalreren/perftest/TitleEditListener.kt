package com.dalreren.perftest

import android.graphics.drawable.Drawable
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * Hears the title field of the editor grow or shrink by a line.
 */
interface TitleEditListener {

    fun updateBackground(titleEditText: ArticleRichEditText, background: Drawable?)
}

typealias TitleEditListenerImpl = TitleBackgroundUpdater
