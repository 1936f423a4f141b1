package com.dalreren.perftest

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Html text of the policy and about texts as styled text, with its links.
 */
object HtmlUtils {

    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    fun toSpanned(html: String): Spanned = fromHtml(html)

    /**
     * For text that starts with a marker character the caller strips again afterwards (a leading
     * link or space would otherwise be lost).
     */
    fun fromHtmlWithPrefix(html: String): Spanned = fromHtml(html)
}

/**
 * This text without the white space around it (Html.fromHtml ends paragraphs with line breaks),
 * its styles kept.
 */
fun Spanned.trimmed(): Spanned {
    var start = 0
    var end = length
    while (start < end && this[start].isWhitespace()) start++
    while (end > start && this[end - 1].isWhitespace()) end--
    return SpannableStringBuilder(this, start, end)
}
