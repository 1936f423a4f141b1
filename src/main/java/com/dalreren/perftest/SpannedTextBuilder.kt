/*
 * Builds one rich TextContent from appended text runs and closed paragraphs, keeping a plain
 * string and a SpannableStringBuilder in step. Callers append items or styled text, call addBlock
 * at the end of each paragraph, then build; run styles and block styles are stored as deferred
 * actions holding their offsets, and build applies them in recorded order once the text is
 * complete. lastParagraphEnd marks where the last block closed, so the next append first adds a
 * newline and, for a list item, a marker. Container spans are set at once by applyContainerSpan
 * instead.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import com.dalreren.perftest.AlignmentStyle.Alignment2.CENTER
import com.dalreren.perftest.AlignmentStyle.Alignment2.END
import com.dalreren.perftest.AlignmentStyle.Alignment2.START
import com.dalreren.perftest.RichContent.TextContent
import com.dalreren.perftest.SpanAttributes.ListItemStyle
import com.dalreren.perftest.SpanAttributes.StyleContainer
import com.oplus.richtext.core.spans.AlignSpan

class SpannedTextBuilder(
    private val context: Context,
    private val spanAction: ((Context, ClickableSpan) -> Unit)?,
) {
    private val plainText = StringBuilder()
    private val spannedText = SpannableStringBuilder()
    
    private val deferredActions = mutableListOf<() -> Unit>()
    
    /**
     * Offset just past the last closed block; when it equals the text length, a paragraph has
     * closed and nothing has been appended since.
     */
    private var lastParagraphEnd = 0
    /**
     * True only while the most recent appendItem was a LineBreakContent; the next appendStyledText
     * clears it, and while set, addBlock trims one trailing newline.
     */
    private var hasBlockElement = false
    
    private val containerTracking = mutableMapOf<StyleContainer<*>, Int>()
    
    fun markContainerStart(container: StyleContainer<*>) {
        // Anticipates the newline breakParagraphIfNeeded will insert on the next append: with "Hi"
        // just closed (lastParagraphEnd 2, length 2) the container starts at 3, where the new
        // paragraph's text will begin.
        val startPos = if (lastParagraphEnd > 0 && lastParagraphEnd == spannedText.length) {
            spannedText.length + 1
        } else {
            spannedText.length
        }
        containerTracking[container] = startPos
    }
    
    fun applyContainerSpan(container: StyleContainer<*>) {
        // Containers never marked are ignored, and a container with no text after its start gets
        // no span.
        val startPos = containerTracking[container] ?: return
        
        if (startPos < spannedText.length) {
            container.b(spannedText, startPos, spannedText.length)
        }
    }
    
    fun appendItem(textItem: TextContent): SpannedTextBuilder {
        val linkStyles = createLinkStyles(textItem)
        val listAttr = textItem.attrs?.firstOrNull()
        
        appendStyledText(textItem.text, linkStyles, listAttr)

        if (textItem is TextContent.LineBreakContent) {
            hasBlockElement = true
        }
        
        return this
    }
    
    fun appendStyledText(
        text: String,
        styles: List<TextStyle2>?,
        closestLi: ListItemStyle?
    ): SpannedTextBuilder {
        hasBlockElement = false
        
        // The paragraph break comes first so appendListMarker still sees lastParagraphEnd equal to
        // the length and adds a marker only for a paragraph's first run; startOffset is taken
        // after the marker, so styles skip it.
        breakParagraphIfNeeded()
        appendListMarker(closestLi)
        
        plainText.append(text)
        
        val startOffset = spannedText.length
        spannedText.append(text)
        val endOffset = spannedText.length
        
        // Offsets are captured now and used at build time, so the styles cover exactly this run
        // even after later text is appended.
        styles?.let {
            deferredActions.add {
                applyStyles(it, startOffset, endOffset)
            }
        }
        
        return this
    }
    
    fun addBlock(
        styles: List<StyleSpan2>,
        hasSelfRealAlignmentForDivAndP: Boolean = false,
    ) {
        // Nothing appended since the last block, so no empty paragraph is recorded and
        // lastParagraphEnd stays put.
        if (spannedText.length <= lastParagraphEnd) return
        
        trimTrailingNewline(spannedText.length - lastParagraphEnd)
        
        val blockStart = lastParagraphEnd
        val blockEnd = spannedText.length
        
        val listAttrs = styles.filterIsInstance<ListItemStyle>()
        // Only alignments whose b() is non-null count; normally the first such entry wins, with
        // hasSelfRealAlignmentForDivAndP the last one wins.
        val alignmentAttrs = styles.filterIsInstance<AlignmentStyle>()
        
        // todo 思考是否可以统一
        val list = if (hasSelfRealAlignmentForDivAndP) {
            alignmentAttrs.asReversed().firstOrNull { it.b() != null }
        } else {
            alignmentAttrs.firstOrNull { it.b() != null }
        }
        val alignment = list
        
        deferredActions.add {
            applyBlockStyles(
                listAttrs,
                blockStart,
                blockEnd,
                alignment
            )
        }
        
        lastParagraphEnd = spannedText.length
    }

    
    fun build(): TextContent {
        deferredActions.forEach { it() }
        return TextContent.create(plainText.toString(), spannedText, emptyList())
    }
    
    private fun appendChars(value: CharSequence): SpannedTextBuilder {
        plainText.append(value)
        spannedText.append(value)
        return this
    }
    
    private fun appendNewline(): SpannedTextBuilder {
        plainText.append("\n")
        spannedText.append("\n")
        return this
    }
    
    private fun breakParagraphIfNeeded() {
        if (lastParagraphEnd > 0 && lastParagraphEnd == spannedText.length) {
            appendNewline()
            lastParagraphEnd = spannedText.length
        }
    }
    
    private fun appendListMarker(listAttrs: ListItemStyle?) {
        if (listAttrs != null && lastParagraphEnd == spannedText.length) {
            val tag = listAttrs.f()
            val content = if (tag?.isOrdered() == true) ORDERED_MARKER else CONTENT_MARKER
            appendChars(content)
        }
    }
    
    
    private fun trimTrailingNewline(paragraphLength: Int) {
        if (paragraphLength > 0 && hasBlockElement) {
            if (plainText.endsWith("\n")) {
                plainText.deleteCharAt(plainText.length - 1)
            }
            if (spannedText.endsWith("\n")) {
                spannedText.delete(spannedText.length - 1, spannedText.length)
            }
        }
    }
    
    private fun createLinkStyles(item: TextContent): List<TextStyle2>? {
        return when (item) {
            is TextContent.StickerContent -> listOf(
                TextStyle2.LinkStyle(item.stickerId, item.url)
            )
            else -> null
        }
    }
    
    private fun applyStyles(
        styles: List<TextStyle2>,
        start: Int,
        end: Int
    ) {
        styles.forEach { style ->
            style.b(context, spannedText, start, end, spanAction)
        }
    }
    
    private fun applyBlockStyles(
        listAttrs: List<ListItemStyle>,
        paragraphStart: Int,
        paragraphEnd: Int,
        alignment: AlignmentStyle?
    ) {
        // List spans are stretched by one character to cover the newline the next paragraph
        // inserted: paragraph 0..5 in "Hello\nNext" (length 10) gets a list span 0..6, while
        // alignment keeps 0..5.
        val adjustedEnd = paragraphEnd.extendIfNotAtEnd(
            listAttrs.isNotEmpty(),
            spannedText.length
        )
        
        applyListAttrs(spannedText, listAttrs, paragraphStart, adjustedEnd)
        
        alignment?.b()?.let {
            applyAlignment(spannedText, it, paragraphStart, paragraphEnd)
        }
    }
    
    private fun applyAlignment(
        spannable: Spannable,
        alignment: AlignmentStyle.Alignment2,
        spanStart: Int,
        spanEnd: Int
    ) {
        when (alignment) {
            START -> spannable.setSpan(
                AlignSpan(Layout.Alignment.ALIGN_NORMAL),
                spanStart,
                spanEnd,
                FLAG
            )
            END -> spannable.setSpan(
                AlignSpan(Layout.Alignment.ALIGN_OPPOSITE),
                spanStart,
                spanEnd,
                FLAG
            )
            CENTER -> spannable.setSpan(
                AlignSpan(Layout.Alignment.ALIGN_CENTER),
                spanStart,
                spanEnd,
                FLAG
            )
        }
    }
    
    private fun applyListAttrs(
        spannable: Spannable,
        listAttrs: List<ListItemStyle>,
        spanStart: Int,
        spanEnd: Int
    ) {
        listAttrs.forEach { attr ->
            attr.b(spannable, spanStart, spanEnd)
        }
    }
    
    private fun Int.extendIfNotAtEnd(condition: Boolean, textLength: Int): Int {
        return if (condition && this < textLength) {
            this + 1
        } else {
            this
        }
    }
    
    companion object {
        // Invisible placeholders written before a list item's text when the paragraph is still empty
        private const val ORDERED_MARKER = "\u200B"
        private const val CONTENT_MARKER = "\uFEFF"

        /**
         * Exclusive at the start and inclusive at the end, so text inserted right after a span's
         * end falls inside it.
         */
        private const val FLAG = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    }
}
