/*
 * Converts rich content to HTML: each item's attributes are attached to that item first, then one
 * node per item is added in list order.
 */
package com.dalreren.perftest

object RichTextSerializer {

    fun serialize(richList: List<RichContent>): String {
        val builder = HtmlBuilder()
        val nodes = richList.map { rich ->
            rich.attrs?.forEach { attr -> attr.attach(rich) }
            RichNode(rich)
        }
        nodes.forEach(builder::add)
        return builder.toHtml()
    }
}
