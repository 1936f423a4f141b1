/*
 * Turns a depth-first walk over HTML nodes into a list of rich content items. Each element entered
 * pushes its style spans onto a stack tagged with its depth, and entering a later node pops every
 * entry at that depth or deeper, so only ancestors' styles stay active. Text goes into one current
 * SpannedTextBuilder that is created lazily and flushed into an item when a block closes (unless
 * text is joined) or non-text content arrives. Call collectItems only after the walk ends, so that
 * trailing text is flushed.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.style.ClickableSpan
import java.util.Stack

class RichTextBuilder(
    private val context: Context,
    private val isJoinText: Boolean,
    private val filterStyleState: FilterStyleState?,
    private val spanAction: ((Context, ClickableSpan?) -> Unit)?,
) : HtmlNodeVisitor {

    /**
     * Pairs of (depth, styles); depths never decrease from bottom to top, because popStylesToDepth
     * runs before each push.
     */
    private val styleStack = Stack<Pair<Int, Array<StyleSpan2>>>()
    private var spanBuilder: SpannedTextBuilder? = null
    private val items = mutableListOf<RichContent>()

    private fun addItem(richItem: RichContent) {
        items += richItem
    }

    private fun appendSpan(textItem: RichContent.TextContent) {
        spanBuilder?.appendItem(textItem) ?: createBuilder().appendItem(textItem)
    }

    private fun appendTextNode(textNode: HtmlTextNode, styles: List<StyleSpan2>) {
        (spanBuilder ?: createBuilder()).appendStyledText(
            text = textNode.wholeText,
            styles = filterStyles(styles),
            closestLi = styles.filterIsInstance<SpanAttributes.ListItemStyle>().lastOrNull()
        )
    }

    /**
     * The new builder becomes current and at once opens the first container style still active, so
     * text resumed after a flush stays inside its enclosing container.
     */
    private fun createBuilder(): SpannedTextBuilder {
        return SpannedTextBuilder(context, spanAction).also {
            spanBuilder = it
            applyBlockStyle(collectStyles(styleStack), true)
        }
    }

    private fun popStylesToDepth(depth: Int) {
        // Entering a node at depth 2 pops entries pushed at depths 2 and 3, which belong to a
        // finished sibling and its children, and ends each entry's container span.
        while (styleStack.isNotEmpty() && styleStack.peek().first >= depth) {
            applyBlockStyle(styleStack.pop().second.toList(), false)
        }
    }

    /**
     * Hidden drops all text styles (null); a null state behaves like Unfiltered.
     */
    private fun filterStyles(styles: List<StyleSpan2>): List<TextStyle2>? = when (filterStyleState) {
        FilterStyleState.Unfiltered -> styles.filterIsInstance<TextStyle2>()
        FilterStyleState.Hidden -> null
        FilterStyleState.Filtered -> filterStylesByState(styles, filterStyleState)
        else -> styles.filterIsInstance<TextStyle2>()
    }

    /**
     * When ids() is null, no style matches and the list is empty.
     */
    private fun filterStylesByState(
        styles: List<StyleSpan2>,
        filterState: FilterStyleState,
    ): List<TextStyle2> = styles.filterIsInstance<TextStyle2>().filter { item ->
        filterState.ids()?.any { item.matches(it) } == true
    }

    private fun applyBlockStyle(styles: List<StyleSpan2>, isStart: Boolean) {
        styles.filterIsInstance<SpanAttributes.StyleContainer<*>>()
            .firstOrNull()
            ?.let {
                if (isStart)
                    spanBuilder?.markContainerStart(it)
                else
                    spanBuilder?.applyContainerSpan(it)
            }
    }

    private fun isBlockElement(node: HtmlElement): Boolean = node.tagName == "div" || node.tagName == "p"

    private fun flushBuilder() {
        spanBuilder?.apply {
            addBlock(collectStyles(styleStack))
            // Reversing makes firstOrNull pick the innermost container, which is the one ended
            // here.
            applyBlockStyle(collectStyles(styleStack).reversed(), false)
            addItem(build())
            // Clearing the builder makes the next text or createBuilder start a new item.
            spanBuilder = null
        }
    }

    private fun collectStyles(styleStack: Stack<Pair<Int, Array<StyleSpan2>>>): List<StyleSpan2> {
        val spans = mutableListOf<StyleSpan2>()
        styleStack
            .map { (_, styles) -> styles.toList() }
            .flatten()
            .forEach { span ->
                // A style type is taken once, unless the style may be stacked
                if (spans.filterIsInstance(span.javaClass).isEmpty() || span.isStackable()) {
                    spans += span
                }
            }

        return spans
    }

    private fun closeElement(element: HtmlElement, hasSelfRealAlignmentForDivAndP: Boolean) {
        if (element.isBlock()) {
            // In join mode a closed block only adds a block break in the same builder; otherwise
            // its text becomes a separate item.
            if (isJoinText) spanBuilder?.addBlock(collectStyles(styleStack), hasSelfRealAlignmentForDivAndP)
            else flushBuilder()
        }
    }

    override fun onExit(node: HtmlNode, depth: Int) {
        (node as? HtmlElement)?.let {
            closeElement(
                it,
                isBlockElement(it)
            )
        }
    }

    override fun onEnter(node: HtmlNode, depth: Int) {
        popStylesToDepth(depth)

        when (node) {
            is HtmlElement -> {
                // Entering a block element ends pending text first, so the block's content starts
                // fresh.
                closeElement(node, false)
                StyleConverter.toStyleSpans(node, collectStyles(styleStack))?.apply {
                    styleStack.push(depth to this)
                    applyBlockStyle(this.toList(), true)
                }
                StyleConverter.toRichContent(node, collectStyles(styleStack))?.let {
                    when (it) {
                        is RichContent.TextContent -> {
                            appendSpan(it)
                        }

                        else -> {
                            // Text gathered so far is flushed first, so items keep document order.
                            flushBuilder()
                            addItem(it)
                        }
                    }
                }
            }

            is HtmlTextNode -> appendTextNode(node, collectStyles(styleStack))
        }
    }

    fun collectItems(): List<RichContent> {
        flushBuilder()

        // Returns the builder's own list after every text item gets spanAction.
        return items.also {
            it.filterIsInstance<RichContent.TextContent>()
                .forEach { item -> item.setClickListener(spanAction) }
        }
    }
}
