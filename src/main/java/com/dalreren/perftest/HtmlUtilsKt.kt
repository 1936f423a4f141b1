/*
 * Null-tolerant helpers over HTML elements and rich text list attributes, each falling back to a
 * default.
 */
package com.dalreren.perftest

fun HtmlElement.getAttrOrNull(attributeKey: String): String? {
    val attr = attr(attributeKey)
    // Both an empty value and the text "null" in any letter case yield null.
    return if (attr.isEmpty() || attr.equals("null", true)) {
        null
    } else {
        attr
    }
}

/**
 * Null or empty attrs fall back to level 1.
 */
val RichContent.listLevel: Int
    get() = attrs?.firstOrNull()?.level() ?: 1

val RichContentNode.listLevel: Int
    get() = content.listLevel

val SpanAttributes.ListItemStyle?.nonNullNumber: Int
    get() = this?.number() ?: 1

val SpanAttributes.StyleContainer<*>?.ordered: Boolean
    get() = this is SpanAttributes.OrderedList

/**
 * Searches depth-first and is true when any descendant is an img, video or hr element. An element
 * without children is false.
 */
fun HtmlElement.hasMediaContent(): Boolean {
    val children = children()
    return when {
        children.isEmpty() -> false
        children.any {
            when (it.tagName()) {
                "img", "video", "hr" -> true
                else -> it.hasMediaContent()
            }
        } -> true

        else -> false
    }
}
