/*
 * Bold as a character style: only true makes a BoldStyleSpan, and analytics report each change as
 * select or cancel.
 */
package com.oplus.richtext.editor.styles

import com.dalreren.perftest.Parent
import com.oplus.richtext.core.spans.BoldStyleSpan

/**
 * 加粗
 */
internal class ArticleBoldStyle : ArticleCharacterStyle<Boolean?, BoldStyleSpan>() {
    override fun createSpan(value: Any): Parent? {
        return if (value is Boolean && value) BoldStyleSpan() else null
    }

    override fun analyticsValueFor(value: Boolean?): String? =
        value?.let { "${if (it) "select" else "cancel"} style as Bold" }
}
