/*
 * Ignores its inputs and always returns one large-size style setter.
 */
package com.dalreren.perftest

object FallbackStyleProvider : StyleConverter {
    override fun resolveStyles(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2> {
        return arrayOf(TextStyle2.SIZE_LARGE.propertySetter)
    }
}
