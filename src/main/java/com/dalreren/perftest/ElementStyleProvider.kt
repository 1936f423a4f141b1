package com.dalreren.perftest

/**
 * A [StyleConverter] that gives every [HtmlElement] the same single default span,
 * ignoring the element and the styles passed in.
 */
object ElementStyleProvider : StyleConverter {
    /**
     * arrayOf builds a new array on each call, so callers can change it without affecting other
     * results.
     */
    override fun spansFor(
        element: HtmlElement,
        styles: List<StyleSpan2>,
    ): Array<StyleSpan2> = arrayOf(SpanStyles.Default)

    override fun convert(
        element: HtmlElement,
        styles: List<StyleSpan2>,
    ): RichContent = super.convert(element, styles)
}
