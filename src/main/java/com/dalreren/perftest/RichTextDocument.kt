/*
 * Turns parsed HTML into a document of contents, and contents back into HTML. Builder.build runs
 * the parsed tree through a RichTextBuilder, which gets the app context, the join-text setting, a
 * style filter and an optional click callback, and keeps the items it collects. serialize splits
 * text read from HTML into one content per list item, groups consecutive list items into list
 * nodes and joins the nodes' HTML. contentToHtml and spannedToHtml write single contents and
 * styled text.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan

/**
 * An article's HTML read into its contents (text blocks with their spans, images, stickers,
 * videos, the hidden-part mark), and contents written back as HTML.
 */
class RichTextDocument private constructor(private val items: List<RichContent>) {

    fun contents(): List<RichContent> = items

    fun toHtml(config: RichTextConfig): String = serialize(items)

    class Builder(private val content: String) {
        private var styles = true
        private var spanAction: ((Context, ClickableSpan) -> Unit)? = null

        /** Without styles the text comes plain. */
        fun enableStyles(enabled: Boolean) = apply { styles = enabled }

        fun onSpanClick(action: (Context, ClickableSpan) -> Unit) = apply { spanAction = action }

        fun build(config: RichTextConfig, filterStyleState: FilterStyleState?): RichTextDocument {
            // With styles off the filter is Hidden, whatever filterStyleState says. A click
            // action, if one is set, is wrapped so that a null span never reaches it.
            val builder = RichTextBuilder(
                AppComponent.instance.context, config.isJoinText,
                if (styles) filterStyleState else FilterStyleState.Hidden,
                spanAction?.let { action -> { context: Context, span: ClickableSpan? -> if (span != null) action(context, span) } },
            )
            HtmlElement.parse(content).traverse(builder)
            return RichTextDocument(builder.collectItems())
        }
    }

    companion object {
        fun builder(content: String): Builder = Builder(content)

        /** [items] as HTML: list items in `<ol>`/`<ul>` groups, text paragraph by paragraph. */
        fun serialize(items: List<RichContent>): String {
            val nodes = mutableListOf<HtmlNode>()
            var group: ListGroupNode? = null
            // Text read from HTML holds its list items as spans: each becomes a content of its own.
            val lists = linkedMapOf<Int, SpanAttributes>()
            val contents = items.flatMap {
                // Only text whose attrs are null or empty is split; every other content passes
                // through as one item.
                if (it is RichContent.TextContent && it.getAttrs().isNullOrEmpty()) RichContentConverter.fromSpanned(it.spannedText, lists) else listOf(it)
            }
            for (item in contents) {
                val node = RichContentNode(item)
                val style = item.getListStyles()?.firstOrNull()
                val list = style?.getListType()
                // A content with no first list style, or whose style has no list, ends the open
                // group and stands alone. A list item joins the open group while ordered-ness
                // matches and starts a new group otherwise, whatever its level. Bullet, bullet,
                // numbered, paragraph gives a bullet group of two, a numbered group, then the
                // paragraph.
                if (style == null || list == null) {
                    group = null
                    nodes += node
                } else if (group != null && (group.style as? SpanAttributes.StyleContainer<*>)?.isOrdered() == list.isOrdered()) {
                    group.addChild(node)
                } else {
                    group = node.wrapInGroup(style.getLevel(), node).also { nodes += it }
                }
            }
            return nodes.joinToString("") { it.toHtml() }
        }

        /** One content as HTML; in a list ([fillInLi]) each paragraph is an `<li>`. */
        fun contentToHtml(content: RichContent, fillInLi: Boolean): String = when (content) {
            is RichContent.TextContent -> spannedToHtml(content.spannedText, if (fillInLi) "li" else "p")
            is RichContent.ImageContent -> content.getSpannedText().let { (old, new) ->
                when {
                    // Images read from HTML keep their attach id and source size; a null src is
                    // written empty.
                    old != null -> "<img attach-id=\"${old.imageId}\" src=\"${TextUtils.htmlEncode(old.src.orEmpty())}\" " +
                        "source-width=\"${old.sourceWidth}\" source-height=\"${old.sourceHeight}\" />"
                    // Otherwise a newly added image's data attributes are written; an image with
                    // neither gives no markup.
                    new != null -> "<img data-type=\"${new.dataType}\" data-value=\"${TextUtils.htmlEncode(new.dataValue)}\" data-reduce=\"${new.reduce}\" />"
                    else -> ""
                }
            }
            is RichContent.EmbedContent.InStationContent -> VideoTagFormatter.buildVideoTag(content.dataValue)
            is RichContent.EmbedContent.YouTubeContent -> VideoTagFormatter.buildVideoTag(content.videoLink, content.dataType)
            is RichContent.HiddenContentPrompt -> "<hr />"
            else -> ""
        }

        /** Text with its spans as HTML, one [tag] a paragraph, alignment as `<div>`s around it. */
        private fun spannedToHtml(text: Spanned, tag: String): String {
            val out = StringBuilder()
            var start = 0
            // The loop also runs when start equals the length, so text ending in a newline, or
            // empty text, ends with an empty paragraph: "a" and a newline give <p>a</p><p></p>.
            while (start <= text.length) {
                val end = text.indexOf('\n', start).let { if (it < 0) text.length else it }
                val aligns = text.getSpans(start, end, ExtendedMarker::class.java)
                HtmlSpanConverter.openAlignDivs(out, aligns)
                out.append("<$tag>")
                var i = start
                while (i < end) {
                    // Runs are cut at each PriorityItem boundary; only spans covering the whole
                    // run are kept, in ascending priority.
                    val next = text.nextSpanTransition(i, end, PriorityItem::class.java)
                    val spans = text.getSpans(i, next, PriorityItem::class.java)
                        .filter { text.getSpanStart(it) <= i && text.getSpanEnd(it) >= next }
                        .sortedBy { it.priority }.toTypedArray()
                    // convertSpans may append opening markup. It returns the attribute text, the
                    // style text and whether the run is self-closing; a self-closing run's
                    // characters are not written.
                    val (attr, style, selfClosing) = HtmlSpanConverter.convertSpans(out, spans, text)
                    val realAttr = attr.trim().ifEmpty { null }
                    val realStyle = style.toString().ifEmpty { null }
                    HtmlSpanConverter.openSpan(realAttr, realStyle, out)
                    if (!selfClosing) {
                        // Zero-width spaces and byte-order marks are dropped before escaping.
                        out.append(TextUtils.htmlEncode(text.subSequence(i, next).toString().filter { it != '\u200B' && it != '\uFEFF' }))
                    }
                    HtmlSpanConverter.closeSpan(realAttr, realStyle, out)
                    HtmlSpanConverter.closeSpans(out, spans)
                    i = next
                }
                out.append("</$tag>")
                HtmlSpanConverter.closeAlignDivs(out, aligns)
                start = end + 1
            }
            return out.toString()
        }
    }
}
