/*
 * Converts an element's class and style attributes into spans, with class spans placed before
 * inline ones; the styles argument is not used.
 */
package com.dalreren.perftest

/**
 * Parser for class attributes.
 */
internal object ClassStyleParser : StyleConverter {
    override fun getStyles(element: HtmlElement, styles: List<StyleSpan>): Array<StyleSpan>? {
        val classes = element.getAttrOrNull("class")
        val style = element.getAttrOrNull("style")
        val existStyles = classes?.let { HtmlStyleParser.parseClassAttributes(it) }.orEmpty() +
                style?.let { HtmlStyleParser.parseStyleAttributes(it) }.orEmpty()
        // Returns null, not an empty array, when neither attribute yields a span.
        return existStyles.ifEmpty { null }?.toTypedArray<StyleSpan>()
    }
}
