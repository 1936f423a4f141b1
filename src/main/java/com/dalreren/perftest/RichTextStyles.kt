package com.dalreren.perftest

import android.content.Context
import android.graphics.Color as AndroidColor
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import com.oplus.richtext.core.spans.BoldStyleSpan
import com.oplus.richtext.core.spans.ItalicStyleSpan
import com.oplus.richtext.core.spans.NormalURLSpan
import com.oplus.richtext.core.spans.StrikethroughSpan
import com.oplus.richtext.core.spans.TextForegroundColorSpan
import com.oplus.richtext.core.spans.TextSizeSpan
import com.oplus.richtext.core.spans.UnderlineSpan

/**
 * A style that an HTML element gives the text and blocks inside it (the rich-text engine's
 * parse side: [StyleConverter] makes them, [RichTextBuilder] stacks them, [SpannedTextBuilder]
 * turns them into spans).
 */
abstract class StyleSpan2 {
    /** Whether the style is kept beside an outer one of its own kind (lists nest). */
    open fun isStackable(): Boolean = false
}

/** The name [ClassStyleParser] gives [StyleSpan2]. */
typealias StyleSpan = StyleSpan2

private const val SPAN_FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

/** A style of a run of text; [id] is what a [FilterStyleState] keeps it by. */
sealed class TextStyle2(private val id: Int) : StyleSpan2() {

    /** Sets this style's span on [start]..[end] of [spannable]. */
    abstract fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?)

    fun matches(id: Int): Boolean = this.id == id

    object Bold : TextStyle2(ID_BOLD) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(BoldStyleSpan(), start, end, SPAN_FLAG)
    }

    object Italic : TextStyle2(ID_ITALIC) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(ItalicStyleSpan(), start, end, SPAN_FLAG)
    }

    object Underline : TextStyle2(ID_UNDERLINE) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(UnderlineSpan(), start, end, SPAN_FLAG)
    }

    object StrikeThrough : TextStyle2(ID_STRIKE) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(StrikethroughSpan(), start, end, SPAN_FLAG)
    }

    object Highlight : TextStyle2(ID_HIGHLIGHT) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(HighlightSpan(), start, end, SPAN_FLAG)
    }

    /** A text size in sp. */
    class FontSize(val size: Float) : TextStyle2(ID_SIZE) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(TextSizeSpan(size), start, end, SPAN_FLAG)
    }

    class Color(val color: Int) : TextStyle2(ID_COLOR) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(TextForegroundColorSpan(color), start, end, SPAN_FLAG)
    }

    /** A sticker standing in the text (the text is its "[name]"). */
    class LinkStyle(val stickerId: Long, val url: String) : TextStyle2(ID_STICKER) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) =
            spannable.setSpan(StickerImageSpan(context, stickerId, url), start, end, SPAN_FLAG)
    }

    /** An `<a>`: a web link, a mention ("@", the user's id), a topic or a file, by [type]. */
    class Anchor(val type: String, val value: String) : TextStyle2(ID_LINK) {
        override fun b(context: Context, spannable: Spannable, start: Int, end: Int, spanAction: ((Context, ClickableSpan) -> Unit)?) {
            val span: Any = when (type) {
                "@" -> SpanMarker(spannable.subSequence(start, end).toString().removePrefix("@"), value.toLongOrNull() ?: 0L, spanAction)
                "topic" -> TopicSpan(value)
                "file" -> FileSpan(value)
                else -> NormalURLSpan(value, null, spanAction != null, spanAction)
            }
            spannable.setSpan(span, start, end, SPAN_FLAG)
        }
    }

    /** A size preset; [propertySetter] is the style that sets it. */
    class SizePreset(val propertySetter: StyleSpan2)

    companion object {
        const val ID_BOLD = 1
        const val ID_ITALIC = 2
        const val ID_UNDERLINE = 3
        const val ID_STRIKE = 4
        const val ID_HIGHLIGHT = 5
        const val ID_SIZE = 6
        const val ID_COLOR = 7
        const val ID_STICKER = 8
        const val ID_LINK = 9

        /** The size of headings. */
        val SIZE_LARGE = SizePreset(FontSize(20f))
    }
}

/** Which text styles an article's text keeps. */
sealed class FilterStyleState {
    /** The ids of the styles kept, or null when the state keeps all or none. */
    open fun ids(): List<Int>? = null

    object Unfiltered : FilterStyleState()

    /** Plain text: no style is kept. */
    object Hidden : FilterStyleState()

    /** Only the styles that carry meaning are kept (emphasis, links, mentions, stickers); sizes, colours and highlights go. */
    object Filtered : FilterStyleState() {
        override fun ids(): List<Int> = listOf(
            TextStyle2.ID_BOLD, TextStyle2.ID_ITALIC, TextStyle2.ID_UNDERLINE, TextStyle2.ID_STRIKE,
            TextStyle2.ID_STICKER, TextStyle2.ID_LINK,
        )
    }
}

/** A block's alignment ([b]); `<p>` and `<div>` carry it. */
sealed class AlignmentStyle(private val alignment: Alignment2?) : StyleSpan2() {
    enum class Alignment2 { START, CENTER, END }

    fun b(): Alignment2? = alignment

    class Paragraph(alignment: Alignment2?) : AlignmentStyle(alignment)

    class Div(alignment: Alignment2?) : AlignmentStyle(alignment)
}

/** The list styles: a list ([StyleContainer]) and its items ([ListItemStyle]). */
sealed class SpanAttributes : StyleSpan2() {

    override fun isStackable(): Boolean = true

    /**
     * A list, `<ol>` or `<ul>`, with its nesting level; [T] is the group span it sets over its
     * items, as the editor groups them.
     */
    abstract class StyleContainer<T : Any> : SpanAttributes() {
        private var level = 1
        private var count = 0

        abstract fun isOrdered(): Boolean

        protected abstract fun groupSpan(): T

        fun applyGroupLevel(level: Int) {
            this.level = level
        }

        fun level(): Int = level

        /** The number of the next item of the list. */
        open fun nextNumber(): Int = ++count

        /** Sets the group span over [start]..[end]. */
        fun b(spannable: Spannable, start: Int, end: Int) =
            spannable.setSpan(groupSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    class OrderedList(private val start: Int = 1) : StyleContainer<NumberGroupSpan>() {
        private var next = start
        override fun isOrdered() = true
        override fun groupSpan() = NumberGroupSpan()
        override fun nextNumber(): Int = next++
        fun start(): Int = start
    }

    class BulletList : StyleContainer<BulletGroupSpan>() {
        override fun isOrdered() = false
        override fun groupSpan() = BulletGroupSpan()
    }

    /** An `<li>`: its list ([f]), its level (1 for the outermost) and its number in the list. */
    class ListItemStyle(
        private val listType: StyleContainer<*>? = null,
        private val level: Int = 1,
        private val number: Int? = null,
    ) : SpanAttributes() {
        fun f(): StyleContainer<*>? = listType
        fun getListType(): StyleContainer<*>? = listType
        fun getLevel(): Int = level
        fun level(): Int = level
        fun number(): Int? = number
        fun isOrdered(): Boolean = listType?.isOrdered() == true

        /** Sets the item's number or bullet over [start]..[end]. */
        fun b(spannable: Spannable, start: Int, end: Int) = spannable.setSpan(
            if (isOrdered()) OrderedListSpan(number ?: 1) else UnorderedListSpan(),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}

object ListStyles {
    fun numberOrDefault(style: SpanAttributes.ListItemStyle): Int = style.nonNullNumber
}

/** The style an element with nothing of its own gives: it holds the element's place and sets nothing. */
object SpanStyles {
    object Default : StyleSpan2()
}

/** CSS colours as the articles write them: `#rgb`, `#rrggbb`, `#aarrggbb` or `rgb(r, g, b)`. */
object ColorParser {
    fun parse(value: String): Long? {
        val v = value.trim()
        if (v.startsWith("rgb", true)) {
            val parts = v.substringAfter('(').substringBefore(')').split(',').map { it.trim().toIntOrNull() ?: return null }
            if (parts.size < 3) return null
            return AndroidColor.rgb(parts[0], parts[1], parts[2]).toLong()
        }
        val hex = v.removePrefix("#").let { if (it.length == 3) it.map { c -> "$c$c" }.joinToString("") else it }
        return when (hex.length) {
            6 -> hex.toLongOrNull(16)?.or(0xFF000000L)
            8 -> hex.toLongOrNull(16)
            else -> null
        }
    }
}

/** Sizes as the articles write them (`font-size` in px) and as the text shows them (sp). */
object SizeConverter {
    /** A size in sp; no size gives the body text's 16. */
    fun toSp(size: Int?): Float = size?.toFloat() ?: 16f
}

object TextSizeFormatter {
    /** 16.0 gives "16", 14.5 gives "14.5". */
    fun format(size: Float): String = if (size % 1f == 0f) size.toInt().toString() else size.toString()
}

/** How an article's HTML turns into contents: [isJoinText] keeps the text between two media in one block. */
class RichTextConfig(val isJoinText: Boolean = true)

fun AppComponent.richTextConfig(): RichTextConfig = RichTextConfig()

/** Quoting a part of an article in a comment needs a signed-in reader. */
fun AppComponent.isQuoteEnabled(): Boolean = isLoggedIn()
