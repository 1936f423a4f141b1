package com.dalreren.perftest

/**
 * Handler for processing HTML element styles:
 * 1. <p> and <div> elements get an alignment style
 * 2. Styles are read from the class attribute
 * 3. Styles are read from the style attribute
 */
object ElementStyleHandler : StyleConverter {

    /**
     * Creates the alignment style for <p> and <div> elements, or null for other tags.
     */
    private fun createBlockElement(element: HtmlElement): AlignmentStyle? {
        val classAttr = element.getAttrOrNull("class")
        val styleAttr = element.getAttrOrNull("style")
        val alignment = HtmlStyleParser.getTextAlignment(classAttr, styleAttr)
        // Only p and div get an alignment style; other tags yield null and add no block style.
        return when (element.tagName()) {
            "p" -> AlignmentStyle.Paragraph(alignment)
            "div" -> AlignmentStyle.Div(alignment)
            else -> null
        }
    }

    override fun createSpans(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? {
        val classAttr = element.getAttrOrNull("class")
        val styleAttr = element.getAttrOrNull("style")

        val stylesFromClass = classAttr?.let { HtmlStyleParser.parseClassAttributes(it) } ?: emptyList()
        val stylesFromStyleAttr = styleAttr?.let { HtmlStyleParser.parseStyleAttributes(it) } ?: emptyList()
        val stylesFromBlock = createBlockElement(element)

        // Order is block alignment, then class styles, then style-attribute styles, so inline
        // styles come last.
        val spans = (stylesFromBlock?.let { listOf(it) } ?: emptyList()) +
                stylesFromClass + stylesFromStyleAttr

        // Returns null rather than an empty array, e.g. for a span with no class or style.
        return if (spans.isEmpty()) null else spans.toTypedArray()
    }
}
