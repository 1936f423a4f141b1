package com.dalreren.perftest

import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import com.oplus.richtext.core.spans.AlignSpan
import com.oplus.richtext.core.spans.BoldStyleSpan
import com.oplus.richtext.core.spans.ItalicStyleSpan
import com.oplus.richtext.core.spans.StrikethroughSpan
import com.oplus.richtext.core.spans.TextForegroundColorSpan
import com.oplus.richtext.core.spans.TextSizeSpan
import com.oplus.richtext.core.spans.UnderlineSpan

/**
 * Helpers to convert individual spans to their HTML representation.
 */
object HtmlSpanConverter {

    /**
     * Internal class representing the processing result of a span.
     *
     * @property attribute The updated CSS class attribute string after span processing.
     * @property selfClosing Flag indicating whether the corresponding HTML tag is a self-closing
     * tag.
     */
    private data class SpanProcessResult(val attribute: String, val selfClosing: Boolean)

    /** Encode [value] for use inside a double-quoted HTML attribute. */
    private fun attr(value: Any?): String = TextUtils.htmlEncode(value.toString())


    /**
     * Append the given [decor] keyword to the `text-decoration` of [style] (e.g. `underline` or
     * `line-through`).
     */
    private fun appendTextDecoration(style: StringBuilder, decor: String) {
        val SPACE = " "
        val CLOSER = ";"
        val TAG = "text-decoration:"
        val PLUS = TAG.length
        /**
         * A second decoration goes inside the existing rule. For example,
         * "text-decoration:underline;" plus line-through becomes "text-decoration:line-through
         * underline;".
         */
        val openTag = style.indexOf(TAG)
        if (openTag != -1) {
            style.insert(openTag + PLUS, decor + SPACE)
        } else {
            style.append(TAG + decor + CLOSER)
        }
    }

    /**
     * Convert a [StickerImageSpan] to its HTML representation.
     */
    private fun stickerToHtml(span: StickerImageSpan): String {
        // The src attribute is written only once the sticker has been drawn; otherwise only the
        // sticker id is emitted.
        return if (span.drawn) {
            "<img data-type=\"sticker_self\" data-value=\"${attr(span.stickerId)}\" " +
                "src=\"${attr(span.url)}\" />"
        } else {
            "<img data-type=\"sticker_self\" data-value=\"${attr(span.stickerId)}\" />"
        }
    }


    /**
     * Convert a single inline span to its HTML representation.
     *
     * @param span          The span to convert.
     * @param out           Output string builder for the leading tag.
     * @param style         Builder for the inline CSS style (decoration, color, font size).
     * @param currentAttribute Current internal CSS class attribute; may be updated and returned.
     * @return A SpanProcessResult internal data object containing the updated CSS class attribute
     * name and whether the span is self-closing.
     */
    private fun spanToHtml(
        span: PriorityItem,
        out: StringBuilder,
        style: StringBuilder,
        currentAttribute: String
    ): SpanProcessResult {
        var shouldAddSpanCloseTag = false
        var attribute = currentAttribute
        // Tag-producing branches append to out, while decoration, color and size go to style so
        // that they end up in one combined span tag.
        when (span) {
            is AttributeSpan -> {
                span.getAttribute()
                attribute += ""
            }

            is BoldStyleSpan -> {
                out.append("<strong>")
            }

            is ItalicStyleSpan -> {
                out.append("<i>")
            }

            is UnderlineSpan -> {
                appendTextDecoration(style, "underline")
            }

            is StrikethroughSpan -> {
                appendTextDecoration(style, "line-through")
            }

            is TextForegroundColorSpan -> {
                // Colors flagged as normal are skipped, so the default color produces no color
                // style.
                if (!span.isNormal) {
                    span.colorHexString?.let { style.append("color:$it;") }
                }
            }

            is TextSizeSpan -> {
                // This appends "font-size:" followed by the formatted size and "px".
                style.append("font-size:${TextSizeFormatter.format(span.getValue().toFloat())}px")
            }

            is HighlightSpan -> {
                // The contains check keeps the class from being added twice, and the trailing
                // space separates it from any class appended later.
                if (!attribute.contains("text-highlight-active")) {
                    attribute = "${attribute}text-highlight-active "
                }
            }

            is URLSpan -> {
                out.append("<a data-type=\"link\" data-value =\"${attr(span.getURL())}\">")
            }

            is SpanMarker -> {
                out.append("<a data-type=\"@\" data-value =\"${attr(span.getValue())}\">")
            }

            is StickerImageSpan -> {
                out.append(stickerToHtml(span))
                // The img tag is self-closing, so closeSpans emits no closing tag for stickers.
                shouldAddSpanCloseTag = true
            }

            is TopicSpan -> {
                out.append("<a data-type=\"topic\" data-value =\"${attr(span.getValue())}\">")
            }

            is FileSpan -> {
                out.append("<a data-type=\"file\" data-value =\"${attr(span.getValue())}\">")
            }
        }
        return SpanProcessResult(attribute, shouldAddSpanCloseTag)
    }


    /**
     * Convert a set of spans within a paragraph to HTML.
     *
     * @param out  Output builder for the opening HTML tags (e.g., `<strong>`, `<a ...>`).
     * @param priorities The spans to convert.
     * @param spanned The text with spans.
     * @return A Triple object containing:
     *  1. The updated internal CSS class attribute string after processing all spans.
     *  2. A StringBuilder containing the collected inline CSS style.
     *  3. A flag indicating whether any converted span produced a self-closing tag.
     */
    fun convertSpans(
        out: StringBuilder,
        priorities: Array<PriorityItem>,
        spanned: Spanned
    ): Triple<String, StringBuilder, Boolean> {
        var attribute = ""
        var shouldAddSpanCloseTag = false
        val styleBuilder = StringBuilder()
        // Iterate through existing spans and convert them to their HTML representation.
        for (span in priorities) {
            // Zero-length spans are skipped, so they add no tags, styles or classes.
            if (spanned.getSpanStart(span) == spanned.getSpanEnd(span)) continue
            val result = spanToHtml(span, out, styleBuilder, attribute)
            attribute = result.attribute
            // The flag is OR-ed, so it stays true once any span is self-closing.
            shouldAddSpanCloseTag = shouldAddSpanCloseTag || result.selfClosing
        }
        return Triple(attribute, styleBuilder, shouldAddSpanCloseTag)
    }

    /** Open a span tag containing class and/or style attributes if they are non-empty. */
    fun openSpan(realAttr: String?, realStyle: String?, out: StringBuilder) {
        // Nothing is written when both are null or empty. closeSpan uses the same test so that the
        // open and close tags stay paired.
        if ((!realAttr.isNullOrEmpty()) || (!realStyle.isNullOrEmpty())) {
            // Open a single combined span tag when either attribute or style exists.
            out.append("<span")
            // The class attribute is written whenever realAttr is non-null, independent of the
            // style check above.
            realAttr?.let {
                out.append(" class=\"$it\"")
            }
            realStyle?.let {
                out.append(" style=\"$it\"")
            }
            out.append(">")
        }
    }


    /** Open `<div>` tags for each `AlignSpan` to reflect text alignment. */
    fun openAlignDivs(out: StringBuilder, styles: Array<ExtendedMarker>) {
        for (span in styles) {
            if (span is AlignSpan) {
                // Each AlignSpan opens its own div, and closeAlignDivs closes one div per
                // AlignSpan in reverse order.
                when (span.alignment) {
                    Layout.Alignment.ALIGN_CENTER ->
                        out.append("<div style=\"text-align: center\">")

                    Layout.Alignment.ALIGN_OPPOSITE ->
                        out.append("<div style=\"text-align: right\">")

                    Layout.Alignment.ALIGN_NORMAL ->
                        out.append("<div style=\"text-align: left\">")

                    else -> Unit
                }
            }
        }
    }

    /** Close the tags opened by [convertSpans]. */
    fun closeSpans(out: StringBuilder, styles: Array<PriorityItem>) {
        // Close all opened tags in reverse order to match the opening order.
        for (index in styles.indices.reversed()) {
            // Only spans that open a tag in spanToHtml close one here. Decoration, color, size,
            // highlight and sticker spans produce nothing.
            val span = styles[index]
            when (span) {
                is SpanMarker -> out.append("</a>")
                is URLSpan -> out.append("</a>")
                is BoldStyleSpan -> out.append("</strong>")
                is ItalicStyleSpan -> out.append("</i>")
                is TopicSpan -> out.append("</a>")
                is FileSpan -> out.append("</a>")
                else -> Unit
            }
        }
    }

    /** Close the combined span tag if it was opened by [openSpan]. */
    fun closeSpan(realAttr: String?, realStyle: String?, out: StringBuilder) {
        if ((!realAttr.isNullOrEmpty()) || (!realStyle.isNullOrEmpty())) {
            out.append("</span>")
        }
    }

    /** Close all `<div>` tags opened by [openAlignDivs]. */
    fun closeAlignDivs(out: StringBuilder, styles: Array<ExtendedMarker>) {
        for (index in styles.indices.reversed()) {
            val span = styles[index]
            if (span is AlignSpan) {
                out.append("</div>")
            }
        }
    }
}
