/*
 * Character style that adds an UnderlineSpan only for a true Boolean; false, null or any other
 * value gives no span.
 */
package com.oplus.richtext.editor.styles

import com.dalreren.perftest.Parent
import com.oplus.richtext.core.spans.UnderlineSpan

/**
 * 下划线
 */
internal class ArticleUnderlineStyle : ArticleCharacterStyle<Boolean?, UnderlineSpan>() {
    override fun createSpan(value: Any): Parent? {
        return if (value is Boolean && value) UnderlineSpan() else null
    }

    override fun analyticsValueFor(value: Boolean?): String? =
        value?.let { "${if (it) "select" else "cancel"} style as Underline}" }
}
