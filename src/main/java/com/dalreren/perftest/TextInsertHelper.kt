/*
 * Inserts a snippet into an Editable with space padding and colours only the snippet, using the
 * given span or a foreground span in the primary colour.
 */
package com.dalreren.perftest

import android.text.Editable
import android.text.Spannable
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import com.oplus.community.resources.R

object TextInsertHelper {
    fun getHighlightColor() = AppComponent.instance.context.getColor(
        R.color.color_primary
    )

    fun insertSpannedText(
        insertData: InsertData,
        editable: Editable?,
        start: Int,
        span: CharacterStyle?
    ) {
        editable?.apply {
            val content = insertData.text
            val contentLength = content.length
            // A negative start becomes 0; a start past the text length is not clamped.
            val safeStart = if (start < 0) {
                0
            } else {
                start
            }
            with(safeStart - 1) {
                // this is the index before the insertion point. Example: "hi" with start 2 sees
                // 'i', so " tag " is inserted and the span starts at 3; at start 0 the index is
                // -1, so no leading space is added.
                val (pre, end) = if (this >= 0 && get(this) != ' ' && get(this) != '\n') {
                    // pad with a space before the content when the preceding char is not a separator
                    " $content " to (safeStart + 1)
                } else {
                    // preceding char is a separator or absent, only pad after the content
                    "$content " to safeStart
                }

                val spec = pre
                val specStart = end
                // The span covers just the content, not the padding: "tag" at 3 spans 3 to 6.
                val specEnd = end + contentLength

                insert(safeStart, spec)
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the snippet from taking
                // the span.
                setSpan(span ?: ForegroundColorSpan(getHighlightColor()), specStart, specEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
