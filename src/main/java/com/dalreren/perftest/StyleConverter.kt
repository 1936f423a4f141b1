package com.dalreren.perftest

/**
 * Turns an HTML element into the styles it gives what it holds and into the content it stands
 * for. The style call and the content call go under several names; each asks the next, so a
 * converter overrides whichever one it names.
 */
interface StyleConverter {
    fun getStyles(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? = createSpans(element, styles)
    fun createSpans(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? = spansFor(element, styles)
    fun spansFor(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? = resolveStyles(element, styles)
    fun resolveStyles(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? = null

    fun convert(element: HtmlElement, styles: List<StyleSpan2>): RichContent = createStyle(element, styles)
    fun createStyle(element: HtmlElement, styles: List<StyleSpan2>): RichContent = resolveStyleSpec(element, styles)
    /** Unless a converter says otherwise, an element stands for the list styles it sits in. */
    fun resolveStyleSpec(element: HtmlElement, styles: List<StyleSpan2>): RichContent = RichContent.AttributedContent.create(styles)

    companion object {
        private fun fixed(vararg spans: StyleSpan2) = object : StyleConverter {
            override fun resolveStyles(element: HtmlElement, styles: List<StyleSpan2>) = arrayOf(*spans)
        }

        /** `<a data-type=".." data-value="..">` (or a plain `href`): a link, mention, topic or file. */
        private val anchor = object : StyleConverter {
            override fun resolveStyles(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? {
                val value = element.getAttrOrNull("data-value") ?: element.getAttrOrNull("href") ?: return null
                return arrayOf(TextStyle2.Anchor(element.getAttrOrNull("data-type") ?: "link", value))
            }
        }

        /** `<ol>`/`<ul>`: a list one level below the lists it sits in. */
        private fun list(ordered: Boolean) = object : StyleConverter {
            override fun resolveStyles(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2> {
                val list = if (ordered) SpanAttributes.OrderedList(element.getAttrOrNull("start")?.toIntOrNull() ?: 1)
                else SpanAttributes.BulletList()
                list.applyGroupLevel(styles.count { it is SpanAttributes.StyleContainer<*> } + 1)
                return arrayOf(list)
            }
        }

        /** `<li>`: the next item of the innermost list, with the item's alignment if it has one. */
        private val listItem = object : StyleConverter {
            override fun resolveStyles(element: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2> {
                val list = styles.filterIsInstance<SpanAttributes.StyleContainer<*>>().lastOrNull()
                val item = SpanAttributes.ListItemStyle(list, list?.level() ?: 1, list?.nextNumber())
                return arrayOf<StyleSpan2>(item) + (ElementStyleHandler.createSpans(element, styles) ?: emptyArray())
            }

            /** An item holding an image or video keeps its marker as a content of its own. */
            override fun convert(element: HtmlElement, styles: List<StyleSpan2>): RichContent =
                ElementStyleResolver.createStyle(element, styles)
        }

        /** `<video data-type data-value>`: a video of the site's own (type "file") or a linked one. */
        private val video = object : StyleConverter {
            override fun convert(element: HtmlElement, styles: List<StyleSpan2>): RichContent =
                RichContent.EmbedContent.create(element.getAttrOrNull("data-type"), element.getAttrOrNull("data-value"), styles)
        }

        /** `<hr>`: where the hidden part of a thread begins. */
        private val hidden = object : StyleConverter {
            override fun convert(element: HtmlElement, styles: List<StyleSpan2>): RichContent = RichContent.HiddenContentPrompt
        }

        private val styleConverters: Map<String, StyleConverter> = mapOf(
            "p" to ElementStyleHandler, "div" to ElementStyleHandler,
            "span" to ClassStyleParser, "font" to ClassStyleParser,
            "strong" to fixed(TextStyle2.Bold), "b" to fixed(TextStyle2.Bold),
            "i" to fixed(TextStyle2.Italic), "em" to fixed(TextStyle2.Italic),
            "u" to fixed(TextStyle2.Underline), "ins" to fixed(TextStyle2.Underline),
            "s" to fixed(TextStyle2.StrikeThrough), "del" to fixed(TextStyle2.StrikeThrough), "strike" to fixed(TextStyle2.StrikeThrough),
            "mark" to fixed(TextStyle2.Highlight),
            "h1" to FallbackStyleProvider, "h2" to FallbackStyleProvider, "h3" to FallbackStyleProvider,
            "a" to anchor, "ol" to list(true), "ul" to list(false), "li" to listItem,
        )

        /**
         * The styles [node] gives what it holds: by its tag, or the default place-holding style for
         * a tag of no style of its own; null for the media tags.
         */
        fun toStyleSpans(node: HtmlElement, styles: List<StyleSpan2>): Array<StyleSpan2>? = when (node.tagName) {
            "img", "br", "hr", "video" -> null
            else -> (styleConverters[node.tagName] ?: ElementStyleProvider).getStyles(node, styles)
        }

        /** The content [node] stands for (an image, sticker, line break, video, hidden mark), or null for elements that only style text. */
        fun toRichContent(node: HtmlElement, styles: List<StyleSpan2>): RichContent? = when (node.tagName) {
            "img" -> StickerElementConverter.convert(node, styles)
            "br" -> DefaultStyleProvider.convert(node, styles)
            "video" -> video.convert(node, styles)
            "hr" -> hidden.convert(node, styles)
            "li" -> if (node.hasMediaContent() && node.children.none { it is HtmlTextNode && it.wholeText.isNotBlank() }) listItem.convert(node, styles) else null
            else -> null
        }
    }
}
