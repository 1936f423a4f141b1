/*
 * Builds two 93-entry lookup tables for JSON escaping and uses the string table to write a quoted,
 * escaped string into a StringBuilder. It also parses "true" or "false" in any case to a Boolean,
 * and anything else to null.
 */
package com.dalreren.perftest

val escapeFlags: ByteArray = run {
    // Holds 1 for control characters, or the letter that follows the backslash in a short escape.
    val flags = ByteArray(93)
    for (c in 0 until 32) {
        flags[c] = 1
    }

    flags['"'.code] = '"'.code.toByte()
    flags['\\'.code] = '\\'.code.toByte()
    flags['\t'.code] = 't'.code.toByte()
    flags['\b'.code] = 'b'.code.toByte()
    flags['\n'.code] = 'n'.code.toByte()
    flags['\r'.code] = 'r'.code.toByte()
    flags['\u000C'.code] = 'f'.code.toByte()

    flags
}

val escapeStrings: Array<String?> = run {
    val escapes = arrayOfNulls<String>(93)

    for (c in 0 until 32) {
        escapes[c] = "\\u" + hexDigit(c shr 12) + hexDigit(c shr 8) + hexDigit(c shr 4) + hexDigit(c)
    }

    escapes['"'.code] = "\\\""
    escapes['\\'.code] = "\\\\"
    escapes['\t'.code] = "\\t"
    escapes['\b'.code] = "\\b"
    escapes['\n'.code] = "\\n"
    escapes['\r'.code] = "\\r"
    escapes['\u000C'.code] = "\\f"
    escapes
}

fun StringBuilder.appendEscaped(value: String) {
    val replacements = escapeStrings
    append('"')
    var last = 0
    for (i in value.indices) {
        val c = value[i]
        if (c.code < replacements.size && replacements[c.code] != null) {
            append(value, last, i)
            append(replacements[c.code])
            last = i + 1
        }
    }
    // With no replacements the whole string is appended at once; otherwise only the tail after the
    // last escape is appended.
    if (last != 0) append(value, last, value.length) else append(value)
    append('"')
}

fun String.parseBoolean() = if (equals("true", ignoreCase = true)) {
    true
} else if (equals("false", ignoreCase = true)) {
    false
} else {
    null
}

private fun hexDigit(x: Int): Char {
    val value = x and 0xF
    return if (value < 10) '0' + value else 'a' + value - 10
}
