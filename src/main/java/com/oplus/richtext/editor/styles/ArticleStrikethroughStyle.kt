/*
 * Character style that adds a StrikethroughSpan only for a true Boolean; false, null or any other
 * value gives no span.
 */
package com.oplus.richtext.editor.styles

import com.dalreren.perftest.Parent
import com.oplus.richtext.core.spans.StrikethroughSpan

internal class ArticleStrikethroughStyle : ArticleCharacterStyle<Boolean?, StrikethroughSpan>() {
    override fun createSpan(value: Any): Parent? {
        return if (value is Boolean && value) StrikethroughSpan() else null
    }

    override fun analyticsValueFor(value: Boolean?): String? =
        value?.let { "${if (it) "select" else "cancel"} style as Strikethrough}" }
}
