/*
 * Models an HTML tree in which each node renders itself and concatenates its children in order. A
 * node can also wrap a styled node in a list group chosen from the paragraph's list style at a
 * nesting level.
 */
package com.dalreren.perftest

interface HtmlNode {
    val children: List<HtmlNode>

    fun toHtml(fillInLi: Boolean = false): String

    fun renderChildren(fillInBlock: Boolean): String {
        // Children must be non-empty, since reduce throws on an empty list.
        return children.map { it.toHtml(fillInBlock) }.reduce { acc, s -> acc + s }
    }

    fun wrapInGroup(groupLevel: Int, node: StyledNode): ListGroupNode {
        // The list style matching the requested nesting level, if any
        val style: SpanAttributes.ListItemStyle =
            node.getParagraphStyle().getListStyles()?.find {
                it.getLevel() == groupLevel
            }
                ?: return ListGroupNode(SpanAttributes.ListItemStyle()).also { it.addChild(node) }

        // When no style matches the level, or the style has no list type, the group falls back to
        // a default ListItemStyle. In every branch, node becomes the group's only child.
        if (style.getListType() == null) {
            return ListGroupNode(SpanAttributes.ListItemStyle()).also { it.addChild(node) }
        }

        if (style.isOrdered()) {
            val orderedList = SpanAttributes.OrderedList(ListStyles.numberOrDefault(style))
            orderedList.applyGroupLevel(groupLevel)
            return ListGroupNode(orderedList).also { it.addChild(node) }
        }

        val bulletList = SpanAttributes.BulletList()
        bulletList.applyGroupLevel(groupLevel)
        return ListGroupNode(bulletList).also { it.addChild(node) }
    }
}
