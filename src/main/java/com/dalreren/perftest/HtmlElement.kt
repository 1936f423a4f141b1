package com.dalreren.perftest

import android.text.TextUtils

/** Visits a parsed HTML tree depth first: [onEnter] before a node's children, [onExit] after them. */
interface HtmlNodeVisitor {
    fun onEnter(node: HtmlNode, depth: Int)
    fun onExit(node: HtmlNode, depth: Int)
}

/** Walks [node]'s children (depth 1 and below) with [visitor]. */
fun HtmlNode.traverse(visitor: HtmlNodeVisitor, depth: Int = 1) {
    for (child in children) {
        visitor.onEnter(child, depth)
        child.traverse(visitor, depth + 1)
        visitor.onExit(child, depth)
    }
}

/** A run of text of an article's HTML, entities decoded. */
class HtmlTextNode(val wholeText: String) : HtmlNode {
    override val children: List<HtmlNode> = emptyList()
    override fun toHtml(fillInLi: Boolean): String = TextUtils.htmlEncode(wholeText)
}

/** An element of an article's HTML with its attributes and children. */
class HtmlElement(val tagName: String, private val attributes: Map<String, String>) : HtmlNode {
    override val children: MutableList<HtmlNode> = mutableListOf()

    fun tagName(): String = tagName

    /** The attribute's value, "" when it is absent. */
    fun attr(key: String): String = attributes[key].orEmpty()

    /** The child elements (text left out). */
    fun children(): List<HtmlElement> = children.filterIsInstance<HtmlElement>()

    /** Whether the element ends the paragraph before it and its own. */
    fun isBlock(): Boolean = tagName in BLOCK_TAGS

    override fun toHtml(fillInLi: Boolean): String {
        val attrs = attributes.entries.joinToString("") { " ${it.key}=\"${TextUtils.htmlEncode(it.value)}\"" }
        return if (tagName in VOID_TAGS && children.isEmpty()) "<$tagName$attrs />"
        else "<$tagName$attrs>" + (if (children.isEmpty()) "" else renderChildren(fillInLi)) + "</$tagName>"
    }

    companion object {
        private val BLOCK_TAGS = setOf("p", "div", "li", "ol", "ul", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote")
        private val VOID_TAGS = setOf("img", "br", "hr", "video", "input", "meta", "link", "source")
        private val ENTITY = Regex("&(#x[0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);")
        private val NAMED = mapOf("amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00a0")
        private val ATTR = Regex("""([^\s=/>]+)(?:\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s>]+)))?""")

        private fun decode(text: String): String = ENTITY.replace(text) { m ->
            val name = m.groupValues[1]
            when {
                name.startsWith("#x") -> name.substring(2).toIntOrNull(16)?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) }
                name.startsWith("#") -> name.substring(1).toIntOrNull()?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) }
                else -> NAMED[name.lowercase()]
            } ?: m.value
        }

        /**
         * Parses an article's HTML into a tree under a `body` element. Text outside any tag is kept;
         * void tags (img, br, hr, video...) take no children; a closing tag closes up to its open
         * element, and one with no open element is dropped; whitespace-only runs that hold a line
         * break (the layout of the source) are dropped.
         */
        fun parse(html: String): HtmlElement {
            val root = HtmlElement("body", emptyMap())
            val open = ArrayDeque<HtmlElement>().apply { addLast(root) }
            var i = 0
            fun text(end: Int) {
                if (end <= i) return
                val raw = html.substring(i, end)
                if (raw.isBlank() && raw.contains('\n')) return
                open.last().children += HtmlTextNode(decode(raw))
            }
            while (i < html.length) {
                val lt = html.indexOf('<', i)
                if (lt < 0) { text(html.length); break }
                text(lt)
                if (html.startsWith("<!--", lt)) {
                    val end = html.indexOf("-->", lt)
                    i = if (end < 0) html.length else end + 3
                    continue
                }
                val gt = html.indexOf('>', lt)
                if (gt < 0) { i = lt; text(html.length); break }
                val tag = html.substring(lt + 1, gt).trim()
                i = gt + 1
                when {
                    tag.startsWith("/") -> {
                        val name = tag.substring(1).trim().lowercase()
                        if (open.drop(1).any { it.tagName == name }) {
                            while (open.last().tagName != name) open.removeLast()
                            open.removeLast()
                        }
                    }
                    tag.startsWith("!") || tag.startsWith("?") || tag.isEmpty() -> Unit
                    else -> {
                        val selfClosing = tag.endsWith("/")
                        val body = tag.removeSuffix("/").trim()
                        val name = body.takeWhile { !it.isWhitespace() }.lowercase()
                        val attrs = linkedMapOf<String, String>()
                        ATTR.findAll(body.substring(name.length)).forEach { m ->
                            val v = m.groups[2]?.value ?: m.groups[3]?.value ?: m.groups[4]?.value ?: ""
                            attrs[m.groupValues[1].lowercase()] = decode(v)
                        }
                        val element = HtmlElement(name, attrs)
                        open.last().children += element
                        if (!selfClosing && name !in VOID_TAGS) open.addLast(element)
                    }
                }
            }
            return root
        }
    }
}

/** A node of the tree [RichTextDocument.serialize] writes; [getParagraphStyle] is the content whose list styles it carries. */
interface StyledNode : HtmlNode {
    fun getParagraphStyle(): RichContent
}

fun RichContent.getListStyles(): List<SpanAttributes.ListItemStyle>? = getAttrs()

val RichContent.attrs: List<SpanAttributes.ListItemStyle>? get() = getAttrs()

/** One content written as HTML. */
class RichContentNode(val content: RichContent) : StyledNode {
    override val children: List<HtmlNode> = emptyList()
    override fun getParagraphStyle(): RichContent = content
    override fun toHtml(fillInLi: Boolean): String = RichTextDocument.contentToHtml(content, fillInLi)
}

/** A list (`<ol>`/`<ul>`) around the items of [style]; with an item style of no list its items stand as they are. */
class ListGroupNode(val style: SpanAttributes) : HtmlNode {
    override val children: MutableList<HtmlNode> = mutableListOf()

    fun addChild(node: HtmlNode) {
        children += node
    }

    override fun toHtml(fillInLi: Boolean): String {
        if (children.isEmpty()) return ""
        return when (style) {
            is SpanAttributes.OrderedList -> "<ol start=\"${style.start()}\">" + renderChildren(true) + "</ol>"
            is SpanAttributes.BulletList -> "<ul>" + renderChildren(true) + "</ul>"
            else -> renderChildren(false)
        }
    }
}
