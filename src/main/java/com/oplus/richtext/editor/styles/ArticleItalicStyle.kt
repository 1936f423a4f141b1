/*
 * Creates an italic span only when the style value is true, and builds a select/cancel label for
 * analytics.
 */
package com.oplus.richtext.editor.styles

import com.dalreren.perftest.CloneableValue
import com.oplus.richtext.core.spans.ItalicStyleSpan

/**
 *
 * Article italic style
 *
 */
class ArticleItalicStyle : ArticleCharacterStyle<Boolean?, ItalicStyleSpan>() {

    override fun createSpan(value: Any): CloneableValue? {
        // False or non-Boolean values yield null, so no span is created.
        return if (value is Boolean
            && value
        ) {
            ItalicStyleSpan()
        } else {
            null
        }
    }

    override fun analyticsValueFor(value: Boolean?): String? {
        return value?.let {
            val state = if(value) "select" else "cancel"
            "$state style as Italic"
        }
    }
}
