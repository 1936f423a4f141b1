/*
 * Turns any element and its styles into a line-break content item.
 */
package com.dalreren.perftest

object DefaultStyleProvider : StyleConverter {
    override fun resolveStyleSpec(element: HtmlElement, styles: List<StyleSpan2>): RichContent {
        return RichContent.TextContent.LineBreakContent.create(styles)
    }
}
