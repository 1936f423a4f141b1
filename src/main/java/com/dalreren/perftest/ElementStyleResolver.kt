/*
 * Turns an element's style spans into attributed content, ignoring the element itself.
 */
package com.dalreren.perftest

object ElementStyleResolver : StyleConverter {

    override fun createStyle(element: HtmlElement, styles: List<StyleSpan2>): RichContent = RichContent.AttributedContent.create(styles)
}
