/*
 * Trims a SpannableStringBuilder in place, deleting leading and then trailing characters one at a
 * time while they belong to a fixed set of space and line-break characters. Deleting on the
 * builder keeps the spans on the text that remains. If a delete throws, it is logged and that
 * side's loop ends, leaving the rest untouched.
 */
package com.dalreren.perftest

import android.text.SpannableStringBuilder
import java.util.regex.Pattern

// Matches placeholders of the form {:5_<id>:}
val placeholderPattern: Pattern =
    Pattern.compile("\\{:(5)_([0-9a-zA-Z]+):\\}")
private val trimCharSet =
    hashSetOf(
        ' ',
        '\u200a',
        '\u00a0',
        ' ',
        '\u3000',
        '\n'
    )
val trimChars = arrayOf('\u2009', '\u200a', '\n')
private fun deleteHeadSpecialChar(builder: SpannableStringBuilder) {
    while (builder.startsWithSpecialChar()) {
        try {
            builder.delete(0, 1)
        } catch (e: Exception) {
            CommunityLog.d("deleteHeadSpecialChar", "error", e)
            break
        }
    }
}

fun SpannableStringBuilder.trimSpecialChars() {
    deleteHeadSpecialChar(this)
    deleteTailSpecialChar(this)
}

private fun deleteTailSpecialChar(
    builder: SpannableStringBuilder
) {
    while (builder.endsWithSpecialChar()) {
        try {
            builder.delete(builder.length - 1, builder.length)
        } catch (e: Exception) {
            CommunityLog.d("deleteTailSpecialChar", "error", e)
            break
        }
    }
}

private fun SpannableStringBuilder.endsWithSpecialChar(): Boolean =
    if (isEmpty()) false else trimCharSet.contains(get(length - 1))

private fun SpannableStringBuilder.startsWithSpecialChar(): Boolean =
    if (isEmpty()) false else trimCharSet.contains(get(0))
